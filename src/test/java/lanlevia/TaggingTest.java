/*
 * Drives the Tagging window through AssertJ Swing and the Arayuz helpers as a user would. A report
 * is loaded with Gözat or SadoLLoTag, words are tagged, corrected or related, and the Tamam,
 * Database and close actions are checked by reading the database and logiciel.txt. Before each
 * test the database is reset, learnt words are removed, Tagging's static dictionaries are cleared
 * and a new robot is made. ac then builds and shows the frame on the event thread, and kapat
 * disposes it and releases the robot. liste, sayac and tagle read the tag list, read the sentence
 * counter and tag words with real clicks.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextPane;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.security.NoExitSecurityManagerInstaller;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TaggingTest {

    /**
     * Installed once for the whole class and removed after the last test.
     */
    static NoExitSecurityManagerInstaller cikisYok;

    Robot robot;
    Tagging tagging;
    FrameFixture f;
    JTextPane metin;

    @BeforeAll
    static void cikisiEngelle() {
        // closing the window ends the JVM (EXIT_ON_CLOSE); the test JVM must go on
        cikisYok = NoExitSecurityManagerInstaller.installNoExitSecurityManager();
    }

    @AfterAll
    static void cikisiBirak() {
        // Puts back the security manager that was in place before, so later test classes can exit
        // normally.
        cikisYok.uninstall();
    }

    @BeforeEach
    void temizle() throws Exception {
        Ortam.vtTemizle();
        Ortam.ogrenilenleriSil();
        // a new start of the program: the dictionaries read from the database are empty again
        Tagging.degerler.clear();
        Tagging.hatalilar.clear();
        Tagging.kayitliKelimeler.clear();
        // Each test gets its own robot; kapat calls cleanUp on it after the frame is disposed.
        robot = BasicRobot.robotWithCurrentAwtHierarchy();
    }

    void ac() {
        // The frame is built and shown on the event dispatch thread through GuiActionRunner, as
        // Swing requires.
        tagging = GuiActionRunner.execute(() -> new Tagging());
        GuiActionRunner.execute(() -> tagging.setVisible(true));
        f = new FrameFixture(robot, tagging);
        // metin is the component named textPane, where the current sentence appears and where
        // words are clicked.
        metin = Arayuz.alan(tagging, "textPane");
    }

    @AfterEach
    void kapat() {
        GuiActionRunner.execute(() -> tagging.dispose());
        robot.cleanUp();
    }

    void gozat(String rapor) throws Exception {
        // The report is written to tagging.rtf, and its absolute path is given to the file chooser
        // opened by Gözat.
        File dosya = Ortam.rtfYaz(new File("tagging.rtf"), rapor).getAbsoluteFile();
        Arayuz.dosyaSec(f.button(JButtonMatcher.withText("Gözat")), dosya);
    }

    List<String> liste() {
        // The list model is read on the event thread and copied into an immutable list of its
        // strings.
        return GuiActionRunner.execute(() -> {
            JList l = Arayuz.alan(tagging, "listIsaretlenmisler");
            String[] s = new String[l.getModel().getSize()];
            for (int i = 0; i < s.length; i++) {
                s[i] = l.getModel().getElementAt(i).toString();
            }
            return List.of(s);
        });
    }

    String sayac() {
        return GuiActionRunner.execute(() -> ((JLabel) Arayuz.alan(tagging, "labelSuanki")).getText());
    }

    void tagle(String tip, String... kelimeler) {
        for (int i = 0; i < kelimeler.length; i++) {
            // The first word is a plain click and each later one a Ctrl-click, so words such as
            // "sağ böbrekte" are selected together before the type is picked and Tag pressed.
            Arayuz.tikla(metin, Arayuz.kelime(metin, kelimeler[i]), InputEvent.BUTTON1_MASK | (i > 0 ? InputEvent.CTRL_MASK : 0));
        }
        Arayuz.sec(f.comboBox(), tip);
        Arayuz.bas(f.button(JButtonMatcher.withText("Tag")));
    }

    FrameFixture cerceve(String baslik) {
        // Matches only a showing JFrame with exactly this title, waiting up to 10000 ms for it.
        return WindowFinder.findFrame(new GenericTypeMatcher<JFrame>(JFrame.class) {
            protected boolean isMatching(JFrame c) {
                return c.isShowing() && baslik.equals(c.getTitle());
            }
        }).withTimeout(10000).using(robot);
    }

    @Test
    void gozatCumleleriGosterirVeYeniKelimeyiOgretir() throws Exception {
        // With "sağ böbrekte" already tagged yer, loading the report lists that phrase for the
        // first sentence without any user tagging.
        Ortam.calistir("sonproje", "INSERT INTO tags VALUES ('sağ böbrekte', 'yer')");
        ac();
        gozat("Ad Soyad: Ali Veli\nKlinik bilgi: Karın ağrısı.\nBulgular: Sağ böbrekte nefrokalsinoz izlendi. Sol böbrek normal.\n"
                + "Sonuç: Sağ böbrekte taş.\nDr. Ayşe Yılmaz\n");

        // nefrokalsinoz has no analysis, so a dialog with a Devam button asks for its type, with
        // Tıp Terimi preselected.
        DialogFixture yeniKelime = Arayuz.dialog(robot, "Devam");
        yeniKelime.textBox().requireText("nefrokalsinoz");
        yeniKelime.comboBox().requireSelection("Tıp Terimi");
        Arayuz.bas(yeniKelime.button(JButtonMatcher.withText("Devam")));

        // The counter shows current/total sentences; here the first of four.
        assertEquals("1/4", Arayuz.bekle("1/4", this::sayac));
        // The sentence is shown lower-cased and without its full stop.
        assertEquals("sağ böbrekte nefrokalsinoz izlendi", GuiActionRunner.execute(() -> metin.getText()));
        assertEquals(List.of("sağ böbrekte   >>>   yer"), liste());
        // Accepting Tıp Terimi appends the word with type TIP to logiciel.txt, preceded by a line
        // break and with none after it.
        assertEquals("\nnefrokalsinoz TIP", Ortam.oku("C:/kaynaklar/tr/bilgi/logiciel.txt"));
        // The stored analyses for the three words include TIP[ISIM_KOK], so the word just learnt
        // is analysed with type TIP at once.
        assertEquals(List.of("FIIL[FIIL_KOK]", "ISIM[ISIM_KOK]", "ISIM[ISIM_KOK, ISIM_KALMA_DE]", "TIP[ISIM_KOK]"),
                Ortam.satirlar("sonproje", "SELECT ekler FROM ekler WHERE eklerid IN (SELECT eklerid FROM wz"
                        + " WHERE kelime IN ('sağ', 'böbrekte', 'nefrokalsinoz')) ORDER BY eklerid"));
    }

    @Test
    void etiketlerTamamlaOgrenilirKapanistaYazilir() throws Exception {
        ac();
        gozat("Bulgular: Sağ böbrekte taş izlendi. Sol böbrek normal.\nSonuç: Karaciğer normal.\n");
        assertEquals("1/3", Arayuz.bekle("1/3", this::sayac));

        tagle("yer", "sağ", "böbrekte");
        tagle("hastalık", "taş");
        tagle("önemsiz", "izlendi");
        // User tags have three spaces around the arrows and no öneri suffix.
        assertEquals(List.of("sağ böbrekte   >>>   yer", "taş   >>>   hastalık", "izlendi   >>>   önemsiz"), liste());
        GuiActionRunner.execute(() -> ((JList) Arayuz.alan(tagging, "listIsaretlenmisler")).setSelectedIndex(2));
        Arayuz.bas(f.button(JButtonMatcher.withText("Sil")));
        assertEquals(List.of("sağ böbrekte   >>>   yer", "taş   >>>   hastalık"), liste());

        Arayuz.bas(f.button(JButtonMatcher.withText("Tamam")));
        List<String> sayilar = List.of("hastalık|2", "yer|2");
        // After Tamam, oge holds two rows for each of the two tagged types; the deleted önemsiz
        // item adds none.
        assertEquals(sayilar, Arayuz.bekle(sayilar, () -> Ortam.satirlar("sonproje", "SELECT oge, COUNT(*) FROM oge GROUP BY oge ORDER BY oge")));

        // Three Sonraki presses from 1/3 stop at 3/3; the counter does not pass the last sentence.
        for (int i = 0; i < 3; i++) {
            Arayuz.bas(f.button(JButtonMatcher.withText("Sonraki")));
        }
        assertEquals("3/3", Arayuz.bekle("3/3", this::sayac));
        assertEquals("karaciğer normal", GuiActionRunner.execute(() -> metin.getText()));
        Arayuz.bas(f.button(JButtonMatcher.withText("Önceki")));
        assertEquals("2/3", Arayuz.bekle("2/3", this::sayac));

        // Closing the window saves the tags: the two remaining phrases with their types, and
        // nothing for the deleted önemsiz item.
        f.close();
        List<String> etiketler = List.of("sağ böbrekte|yer", "taş|hastalık");
        assertEquals(etiketler, Arayuz.bekle(etiketler, () -> Ortam.satirlar("sonproje", "SELECT kelime, type FROM tags ORDER BY kelime")));
    }

    @Test
    void kelimeDuzeltilirVeIliskilendirilir() throws Exception {
        // normal already relates to olağan, so the test can show how an existing list is extended.
        Ortam.calistir("sonproje", "INSERT INTO relatedsearch VALUES ('normal', 'olağan')");
        ac();
        gozat("Bulgular: Sağ böbrk normal.\nSonuç: Sol böbrk normal.\n");
        DialogFixture yeniKelime = Arayuz.dialog(robot, "Devam");
        // Bilmiyorum leaves böbrk unlearnt, so it stays in the text to be corrected below.
        Arayuz.sec(yeniKelime.comboBox(), "Bilmiyorum");
        Arayuz.bas(yeniKelime.button(JButtonMatcher.withText("Devam")));

        Arayuz.tikla(metin, Arayuz.kelime(metin, "böbrk"), InputEvent.BUTTON1_MASK);
        // The correction is chosen from the text pane's popup menu for the clicked word, and opens
        // a separate frame found by its title.
        Arayuz.menudenSec(robot, metin, Arayuz.kelime(metin, "böbrk"), "Kelimeyi Düzelt");
        FrameFixture duzelt = cerceve("Hatalı Kelime Düzelt");
        Arayuz.sec(duzelt.comboBox(), "böbrek");
        Arayuz.bas(duzelt.button(JButtonMatcher.withText("Düzelt")));
        assertEquals("sağ böbrek normal", Arayuz.bekle("sağ böbrek normal", () -> GuiActionRunner.execute(() -> metin.getText())));
        Arayuz.bas(f.button(JButtonMatcher.withText("Sonraki")));
        // böbrek came with the correction: the analyser is asked about it too
        yeniKelime = Arayuz.dialog(robot, "Devam");
        yeniKelime.textBox().requireText("böbrek");
        Arayuz.bas(yeniKelime.button(JButtonMatcher.withText("Devam")));
        // The next sentence comes up with böbrk already replaced by the correction made in the
        // previous one.
        assertEquals("sol böbrek normal", Arayuz.bekle("sol böbrek normal", () -> GuiActionRunner.execute(() -> metin.getText())));

        Arayuz.tikla(metin, Arayuz.kelime(metin, "normal"), InputEvent.BUTTON1_MASK);
        Arayuz.menudenSec(robot, metin, Arayuz.kelime(metin, "normal"), "Kelimeyi İlişkilendir");
        FrameFixture iliskilendir = cerceve("Kelime İlişkilendir");
        Arayuz.yaz(Arayuz.alan(tagging, "txtYeniKelimeler"), "doğal,olağan");
        // the window opens narrower than its button row; the user widens it
        GuiActionRunner.execute(() -> iliskilendir.target().pack());
        Arayuz.bas(iliskilendir.button(JButtonMatcher.withText("Tamam")));
        // olağan stays once and doğal is added after it, so entering "doğal,olağan" gives
        // "olağan,doğal".
        List<String> iliskili = List.of("normal|olağan,doğal");
        assertEquals(iliskili, Arayuz.bekle(iliskili, () -> Ortam.satirlar("sonproje", "SELECT * FROM relatedsearch")));
        // a word with no row of its own does not take the previous word's list
        Arayuz.tikla(metin, Arayuz.kelime(metin, "sol"), InputEvent.BUTTON1_MASK);
        Arayuz.menudenSec(robot, metin, Arayuz.kelime(metin, "sol"), "Kelimeyi İlişkilendir");
        Arayuz.yaz(Arayuz.alan(tagging, "txtYeniKelimeler"), "sağ");
        // The same Kelime İlişkilendir frame found before serves the second relation.
        Arayuz.bas(iliskilendir.button(JButtonMatcher.withText("Tamam")));
        iliskili = List.of("normal|olağan,doğal", "sol|sağ");
        assertEquals(iliskili, Arayuz.bekle(iliskili, () -> Ortam.satirlar("sonproje", "SELECT * FROM relatedsearch ORDER BY words")));

        f.close();
        // The correction reaches hatalikelimeler only when the window closes.
        List<String> hatali = List.of("böbrk|böbrek");
        assertEquals(hatali, Arayuz.bekle(hatali, () -> Ortam.satirlar("sonproje", "SELECT * FROM hatalikelimeler")));
    }

    @Test
    void sadolloOnerilerKabulVeDatabase() throws Exception {
        // kelimeleriDatabaseEkle stores the words' analyses in wz so ogret can find their ids.
        // istatistik in the proje database holds the sentences SadoLLoTag offers, each with a
        // count.
        Sorgula.kelimeleriDatabaseEkle(new String[] {"sağ", "böbrekte", "taş", "izlenmedi", "karaciğer", "normal"});
        SorgulaTest.ogret("sağ böbrekte", "yer", 1);
        Ortam.calistir("proje", "INSERT INTO istatistik VALUES ('karaciğer normal', 1), ('Sağ böbrekte taş izlenmedi.', 3)");
        ac();

        Arayuz.bas(f.button(JButtonMatcher.withText("SadoLLoTag")));
        // Two istatistik sentences make 1/2, and the one counted 3 is shown first, ahead of the
        // one counted 1.
        assertEquals("1/2", Arayuz.bekle("1/2", this::sayac));
        assertEquals("sağ böbrekte taş izlenmedi", GuiActionRunner.execute(() -> metin.getText()));
        // Suggested phrases end in "   >>>   öneri" and have four spaces before the first arrows,
        // unlike user tags with three.
        assertEquals(List.of("sağ böbrekte    >>>   yer   >>>   öneri"), liste());

        JList etiketler = Arayuz.alan(tagging, "listIsaretlenmisler");
        GuiActionRunner.execute(() -> etiketler.setSelectedIndex(0));
        // Kabul Et from the list's popup menu drops the öneri suffix but keeps the four-space
        // form.
        Arayuz.menudenSec(robot, etiketler, new Point(5, 5), "Kabul Et");
        assertEquals(List.of("sağ böbrekte    >>>   yer"), Arayuz.bekle(List.of("sağ böbrekte    >>>   yer"), this::liste));

        GuiActionRunner.execute(() -> etiketler.setSelectedIndex(0));
        Arayuz.bas(f.button(JButtonMatcher.withText("Sil")));
        tagle("yer", "sağ", "böbrekte");
        tagle("hastalık", "taş");
        tagle("yüklem", "izlenmedi");
        Arayuz.bas(f.button(JButtonMatcher.withText("Database")));
        // One row for the clause: yer sağ böbrekte, hastalık taş, and olumlu false because the
        // yüklem is izlenmedi.
        List<String> sonuc = List.of("1|1|sağ böbrekte|taş|null|null|false|1|izlenmedi");
        assertEquals(sonuc, Arayuz.bekle(sonuc, () -> Ortam.satirlar("sonproje", "SELECT * FROM sonuclar")));
    }

    @Test
    void bilinmeyenKelimelerSorgulanirSonOgelerKaydedilir() throws Exception {
        Sorgula.kelimeleriDatabaseEkle(new String[] {"sağ", "böbrekte", "taş", "izlenmedi"});
        SorgulaTest.ogret("sağ böbrekte", "yer", 1);
        // izlenmedi is a tagged yüklem, so it is listed from tags while the words before it are
        // asked of Sorgula.
        Ortam.calistir("sonproje", "INSERT INTO tags VALUES ('izlenmedi', 'yüklem')");
        Ortam.calistir("proje", "INSERT INTO istatistik VALUES ('Sağ böbrekte taş izlenmedi.', 1)");
        ac();
        // unknown words before a known one are asked of Sorgula too
        Arayuz.bas(f.button(JButtonMatcher.withText("SadoLLoTag")));
        List<String> liste = List.of("sağ böbrekte    >>>   yer   >>>   öneri", "izlenmedi   >>>   yüklem");
        assertEquals(liste, Arayuz.bekle(liste, this::liste));

        // the last clause ends in an adverb and is closed by an unaccepted suggestion
        GuiActionRunner.execute(() -> {
            javax.swing.DefaultListModel<String> m = Arayuz.alan(tagging, "modelIsaretlenmisler");
            m.removeAllElements();
            for (String s : new String[] {"taş   >>>   hastalık", "izlenmedi   >>>   yüklem", "kist   >>>   hastalık",
                    "belki   >>>   belirteç", "kum   >>>   hastalık   >>>   öneri"}) {
                m.addElement(s);
            }
        });
        Arayuz.bas(f.button(JButtonMatcher.withText("Database")));
        // Two rows are saved: taş with izlenmedi and olumlu false, and kist with no yüklem and
        // olumlu true. belki and the kum item still marked öneri give no row.
        List<String> sonuc = List.of("null|kist|true|null", "null|taş|false|izlenmedi");
        assertEquals(sonuc, Arayuz.bekle(sonuc, () -> Ortam.satirlar("sonproje", "SELECT yer, hastalik, olumlu, yuklem FROM sonuclar ORDER BY hastalik")));
    }
}
