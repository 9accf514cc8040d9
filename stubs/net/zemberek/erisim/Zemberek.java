/*
 * Stand-in for the customised Zemberek 2 library that the project is written against; no registry
 * serves it. The analysis itself is handed on to Debian's libzemberek-java and libzemberek-tr-java
 * 2.1.1 (/usr/share/java/zemberek.jar, zemberek-tr.jar), loaded once in a class loader of their
 * own and reached by reflection. What the customised library added is kept here: oner with two
 * tolerances, the word type TIP, and the roots learnt from C:/kaynaklar/tr/bilgi/logiciel.txt
 * ("word TYPE" lines), which are kept in kokler_tr.bin until that file is deleted.
 */
package net.zemberek.erisim;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.zemberek.tr.yapi.TurkiyeTurkcesi;
import net.zemberek.yapi.Kelime;
import net.zemberek.yapi.KelimeTipi;
import net.zemberek.yapi.Kok;
import net.zemberek.yapi.ek.Ek;

public class Zemberek {

    private static final String BILGI = "C:/kaynaklar/tr/bilgi/";
    private static final String[] JARLAR = {"/usr/share/java/zemberek.jar", "/usr/share/java/zemberek-tr.jar"};

    private static ClassLoader yukleyici;
    /* Debian'in Zemberek nesnesi, kurulurken eklenen ogrenilmis kokler ve TIP kokleri */
    private static Object sunulan;
    private static List<String> sunulanKokler;
    private static Set<String> sunulanTipKokleri;

    private final Object zemberek;
    private final Set<String> tipKokleri;

    /**
     * The dil argument is ignored. Unlike Zemberek, whose constructor works on the language
     * settings passed to it, this stub builds one shared instance with its own TurkiyeTurkcesi
     * from Debian's jars and reuses it until the learnt roots change.
     */
    public Zemberek(TurkiyeTurkcesi dil) {
        try {
            List<String> kokler = ogrenilenKokler();
            if (sunulan == null || !kokler.equals(sunulanKokler)) {
                kur(kokler);
            }
            zemberek = sunulan;
            tipKokleri = sunulanTipKokleri;
        } catch (Exception e) {
            throw new IllegalStateException("Zemberek kurulamadi", e);
        }
    }

    /* kokler_tr.bin varsa ondan, yoksa logiciel.txt'den okur ve kokler_tr.bin'i yazar. */
    private static List<String> ogrenilenKokler() throws IOException {
        File bin = new File(BILGI + "kokler_tr.bin");
        List<String> kokler = new ArrayList<String>();
        if (bin.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(bin))) {
                int sayi = in.readInt();
                for (int i = 0; i < sayi; i++) {
                    kokler.add(in.readUTF());
                }
            }
            return kokler;
        }
        File txt = new File(BILGI + "logiciel.txt");
        if (txt.exists()) {
            for (String satir : Files.readAllLines(txt.toPath(), StandardCharsets.UTF_8)) {
                satir = satir.replace("\uFEFF", "").trim();
                if (satir.split("\\s+").length >= 2) {
                    kokler.add(satir);
                }
            }
        }
        bin.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(bin))) {
            out.writeInt(kokler.size());
            for (String kok : kokler) {
                out.writeUTF(kok);
            }
        }
        return kokler;
    }

    private static Class<?> sinif(String ad) throws Exception {
        if (yukleyici == null) {
            URL[] urller = new URL[JARLAR.length];
            for (int i = 0; i < JARLAR.length; i++) {
                urller[i] = new File(JARLAR[i]).toURI().toURL();
            }
            yukleyici = new URLClassLoader(urller, ClassLoader.getPlatformClassLoader());
        }
        return Class.forName(ad, true, yukleyici);
    }

    private static Object cagir(Object nesne, String metot, Object... argumanlar) throws Exception {
        for (Method m : nesne.getClass().getMethods()) {
            if (m.getName().equals(metot) && m.getParameterCount() == argumanlar.length) {
                return m.invoke(nesne, argumanlar);
            }
        }
        throw new NoSuchMethodException(metot);
    }

    /* Debian'in Zemberek'ini kurar; ogrenilen kokleri sozlugune ekler (TIP, ISIM olarak). */
    @SuppressWarnings("unchecked")
    private static void kur(List<String> kokler) throws Exception {
        Class<?> dilSinifi = sinif("net.zemberek.tr.yapi.TurkiyeTurkcesi");
        Object dil = dilSinifi.getConstructor().newInstance();
        Object yeni = sinif("net.zemberek.erisim.Zemberek").getConstructor(sinif("net.zemberek.yapi.DilAyarlari")).newInstance(dil);
        Map<String, Object> tipAdlari = (Map<String, Object>) cagir(dil, "kokTipiAdlari");
        Object sozluk = cagir(cagir(yeni, "dilBilgisi"), "kokler");
        Class<?> kokSinifi = sinif("net.zemberek.yapi.Kok");
        Method ekle = sinif("net.zemberek.bilgi.kokler.Sozluk").getMethod("ekle", kokSinifi);
        Constructor<?> yeniKok = kokSinifi.getConstructor(String.class, sinif("net.zemberek.yapi.KelimeTipi"));
        Set<String> tipler = new HashSet<String>();
        for (String satir : kokler) {
            String[] parcalar = satir.split("\\s+");
            boolean tip = parcalar[1].equals("TIP");
            Object kelimeTipi = tipAdlari.get(tip ? "IS" : parcalar[1]);
            if (kelimeTipi == null) {
                continue;
            }
            ekle.invoke(sozluk, yeniKok.newInstance(parcalar[0], kelimeTipi));
            if (tip) {
                tipler.add(parcalar[0]);
            }
        }
        sunulan = yeni;
        sunulanKokler = kokler;
        sunulanTipKokleri = tipler;
    }

    public boolean kelimeDenetle(String kelime) {
        try {
            return (Boolean) cagir(zemberek, "kelimeDenetle", kelime);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Kelime[] kelimeCozumle(String kelime) {
        try {
            Object[] sonuclar = (Object[]) cagir(zemberek, "kelimeCozumle", kelime);
            Kelime[] kelimeler = new Kelime[sonuclar.length];
            for (int i = 0; i < sonuclar.length; i++) {
                Object kok = cagir(sonuclar[i], "kok");
                String icerik = (String) cagir(kok, "icerik");
                String tip = cagir(kok, "tip").toString();
                if (tip.equals("ISIM") && tipKokleri.contains(icerik)) {
                    tip = "TIP";
                }
                List<Ek> ekler = new ArrayList<Ek>();
                for (Object ek : (List<?>) cagir(sonuclar[i], "ekler")) {
                    ekler.add(new Ek((String) cagir(ek, "ad")));
                }
                kelimeler[i] = new Kelime(new Kok(icerik, KelimeTipi.valueOf(tip)), (String) cagir(sonuclar[i], "icerikStr"), ekler);
            }
            return kelimeler;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the served suggester's words for kelime. The served suggester has one fixed distance
     * of its own, so kokTolerans and ekTolerans are accepted for the callers and not used.
     */
    public String[] oner(String kelime, int kokTolerans, int ekTolerans) {
        try {
            return (String[]) cagir(zemberek, "oner", kelime);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
