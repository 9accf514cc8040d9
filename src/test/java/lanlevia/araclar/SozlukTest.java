/*
 * Tests Sozluk's dictionary files, which hold "word TYPE" lines, and checks through KelimeAraclari
 * that words written by sozlukOlustur and sozlukGenislet are analysed afterwards. The learnt-roots
 * files are deleted once before the tests, so earlier runs leave nothing known.
 */
package lanlevia.araclar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import lanlevia.KelimeAraclari;

class SozlukTest {

    @BeforeAll
    static void unut() {
        // logiciel.txt holds the learnt roots, and kokler_tr.bin keeps them until it is deleted,
        // so both go.
        new File("C:/kaynaklar/tr/bilgi/logiciel.txt").delete();
        new File("C:/kaynaklar/tr/bilgi/kokler_tr.bin").delete();
    }

    private static File yaz(String ad, String metin) throws Exception {
        File f = new File(ad);
        Files.write(f.toPath(), metin.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static List<String> oku(String ad) throws Exception {
        return Files.readAllLines(new File(ad).toPath(), StandardCharsets.UTF_8);
    }

    @Test
    void sozlukOlusturBilinmeyenleriYazarVeOgretir() throws Exception {
        yaz("kelimeler.txt", "böbrek atelektazi karaciğer bronş-ektazi atelektazi\n");
        assertFalse(KelimeAraclari.kelimeDenetle("atelektazi"));

        // böbrek and karaciğer are known and are not written. atelektazi is written once although
        // it appears twice. The hyphenated word also gets OZEL_IC_KARAKTER and comes first in the
        // file.
        Sozluk.sozlukOlustur("kelimeler.txt", "sozluk.txt", true, 1);

        assertEquals(List.of("bronş-ektazi TIP OZEL_IC_KARAKTER", "atelektazi TIP"), oku("sozluk.txt"));
        assertTrue(KelimeAraclari.kelimeDenetle("atelektazi"));
        // The learnt root now takes suffixes, so the locative form is known as well.
        assertTrue(KelimeAraclari.kelimeDenetle("atelektazide"));
    }

    @Test
    void sozlukBirlestirHerKelimeyiBirKezYazar() throws Exception {
        yaz("birinci.txt", "lenfadenopati TIP\ntrombozit\n");
        yaz("ikinci.txt", "trombozit TIP\nnefrolitiazis\n");

        // trombozit is in both files and comes out once, and lines without a type get TIP, as
        // nefrolitiazis shows.
        Sozluk.sozlukBirlestir("birinci.txt", "ikinci.txt", "birlesik.txt");

        List<String> birlesik = oku("birlesik.txt");
        // The order of the merged lines is not what is being tested, so they are sorted first.
        birlesik.sort(null);
        assertEquals(List.of("lenfadenopati TIP", "nefrolitiazis TIP", "trombozit TIP"), birlesik);
    }

    @Test
    void sozlukGenisletYeniKelimeleriEskiyeEkler() throws Exception {
        yaz("eski.txt", "kolanjit TIP\n");
        yaz("yeni.txt", "pnömotoraks\nsplenomegali\n");

        Sozluk.sozlukGenislet("yeni.txt", "eski.txt");

        // New words are appended to the old file with TIP, here splenomegali before pnömotoraks,
        // and become known at once.
        assertEquals(List.of("kolanjit TIP", "splenomegali TIP", "pnömotoraks TIP"), oku("eski.txt"));
        assertTrue(KelimeAraclari.kelimeDenetle("pnömotoraks"));
    }
}
