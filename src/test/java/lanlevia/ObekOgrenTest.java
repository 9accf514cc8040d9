package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JLabelFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObekOgrenTest {

    static final File KORPUS = new File("C:\\obekCorpus.txt");

    Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
    ObekOgren pencere;
    FrameFixture f;

    @BeforeEach
    void ac() throws Exception {
        Ortam.vtTemizle();
        KORPUS.delete();
        pencere = GuiActionRunner.execute(() -> new ObekOgren());
        f = new FrameFixture(robot, pencere);
        f.show();
        Arayuz.hazir(robot);
    }

    @AfterEach
    void kapat() {
        GuiActionRunner.execute(() -> pencere.dispose());
        robot.cleanUp();
    }

    /** Clicks a button of the window (its own doClick: the label above the buttons moves them). */
    void tikla(String dugme) {
        javax.swing.JButton b = f.button(JButtonMatcher.withText(dugme)).target();
        GuiActionRunner.execute(() -> b.doClick());
    }

    void gozat(File secilen) {
        // the button's own click, posted to the event queue: the chooser it opens is modal
        javax.swing.JButton gozat = f.button(JButtonMatcher.withText("Gözat..")).target();
        javax.swing.SwingUtilities.invokeLater(() -> gozat.doClick());
        JFileChooserFinder.findFileChooser().withTimeout(30000).using(robot).selectFile(secilen.getAbsoluteFile()).approve();
        robot.waitForIdle();
    }

    @Test
    void gozatCumleleriKorpusaEklerBittiIlerler() throws Exception {
        File klasor = Ortam.klasor("obekRaporlari");
        File rapor = Ortam.rtfYaz(new File(klasor, "a.rtf"), "Klinik bilgi: Karın ağrısı.\nTeknik: BT.\n"
                + "Bulgular: Sağ böbrekte taş. Sol böbrek normal.\nSonuç: Nefrolitiazis.\nDr. Ayşe Yılmaz\n");
        Ortam.yaz(new File(klasor, "b.txt"), "Bulgular: Karaciğer normal.\n");

        gozat(rapor);
        List<String> cumleler = List.of("Karın ağrısı.", "BT.", "Sağ böbrekte taş", "Sol böbrek normal.", "Nefrolitiazis.");
        assertEquals(cumleler, Arayuz.bekle(cumleler, () -> Files.readAllLines(KORPUS.toPath(), Charset.defaultCharset())));

        JLabelFixture etiket = new JLabelFixture(robot, (JLabel) Arayuz.alan(pencere, "cumle"));
        tikla("Bitti");
        etiket.requireText("BT.");
        for (int i = 0; i < 4; i++) {
            tikla("Bitti");
        }
        etiket.requireText("");

        gozat(klasor);
        assertEquals(10, Arayuz.bekle(10, () -> Files.readAllLines(KORPUS.toPath(), Charset.defaultCharset()).size()));
    }

    @Test
    void dosyadanAlVeEkleObekleriSayar() throws Exception {
        Ortam.yaz(KORPUS, "\uFEFFsağ böbrekte taş izlendi\n2 yer 4 hastalık\n\nkaraciğer normal\n1 yer 2 yuklem\n\n");

        tikla("DosyadanAl");

        List<String> beklenen = List.of("hastalık|4", "yer|3", "yuklem|1");
        assertEquals(beklenen, Arayuz.bekle(beklenen, () -> Ortam.satirlar("sonproje",
                "SELECT oge, COUNT(*) FROM oge GROUP BY oge ORDER BY oge")));

        f.textBox().enterText("sağ böbrekte");
        f.comboBox().selectItem("ozne");
        tikla("Ekle");
        tikla("Ekle");

        List<String> ozne = List.of("ozne|2", "ozne|2");
        assertEquals(ozne, Arayuz.bekle(ozne, () -> Ortam.satirlar("sonproje", "SELECT oge, sayi FROM oge WHERE oge = 'ozne'")));
    }
}
