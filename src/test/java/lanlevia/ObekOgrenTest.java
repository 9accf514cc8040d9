/*
 * Tests the ObekOgren window, which appends report sentences to a corpus file and learns group
 * types from that file into the oge table. Each test starts from an empty database and no corpus
 * file, and the window is disposed after each one. The first test follows Gözat, Bitti and a
 * folder import; the second follows DosyadanAl and Ekle.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JLabel;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JLabelFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObekOgrenTest {

    /**
     * The corpus file the window writes and reads, deleted before each test so its line counts
     * start from zero.
     */
    static final File KORPUS = new File("C:\\obekCorpus.txt");

    Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
    ObekOgren pencere;
    FrameFixture f;

    @BeforeEach
    void ac() throws Exception {
        Ortam.vtTemizle();
        KORPUS.delete();
        pencere = GuiActionRunner.execute(() -> new ObekOgren());
        GuiActionRunner.execute(() -> pencere.setVisible(true));
        f = new FrameFixture(robot, pencere);
    }

    @AfterEach
    void kapat() {
        GuiActionRunner.execute(() -> pencere.dispose());
        robot.cleanUp();
    }

    void tikla(String dugme) {
        Arayuz.bas(f.button(JButtonMatcher.withText(dugme)));
    }

    @Test
    void gozatCumleleriKorpusaEklerBittiIlerler() throws Exception {
        File klasor = Ortam.klasor("obekRaporlari");
        File rapor = Ortam.rtfYaz(new File(klasor, "a.rtf"), "Klinik bilgi: Karın ağrısı.\nTeknik: BT.\n"
                + "Bulgular: Sağ böbrekte taş. Sol böbrek normal.\nSonuç: Nefrolitiazis.\nDr. Ayşe Yılmaz\n");
        Ortam.yaz(new File(klasor, "b.txt"), "Bulgular: Karaciğer normal.\n");

        // Picking one RTF report appends its five sentences in section order; a sentence followed
        // by another in the same section loses its dot.
        Arayuz.dosyaSec(f.button(JButtonMatcher.withText("Gözat..")), rapor);
        List<String> cumleler = List.of("Karın ağrısı.", "BT.", "Sağ böbrekte taş", "Sol böbrek normal.", "Nefrolitiazis.");
        assertEquals(cumleler, Arayuz.bekle(cumleler, () -> Files.readAllLines(KORPUS.toPath(), StandardCharsets.UTF_8)));

        JLabelFixture etiket = new JLabelFixture(robot, (JLabel) Arayuz.alan(pencere, "cumle"));
        // Each Bitti shows the next corpus sentence in the label, beginning with the first; after
        // the fifth the label is empty.
        tikla("Bitti");
        etiket.requireText("Karın ağrısı.");
        for (int i = 0; i < 4; i++) {
            tikla("Bitti");
        }
        etiket.requireText("Nefrolitiazis.");
        tikla("Bitti");
        etiket.requireText("");

        Arayuz.dosyaSec(f.button(JButtonMatcher.withText("Gözat..")), klasor);
        // Choosing the folder instead of a file grows the corpus from five lines to ten.
        assertEquals(10, Arayuz.bekle(10, () -> Files.readAllLines(KORPUS.toPath(), StandardCharsets.UTF_8).size()));
    }

    @Test
    void dosyadanAlVeEkleObekleriSayar() throws Exception {
        // The corpus is UTF-8 with a byte-order mark; each block is a sentence line, then pairs of
        // a count and a type, then a blank line.
        Ortam.yaz(KORPUS, "\uFEFFsağ böbrekte taş izlendi\n2 yer 4 hastalık\n\nkaraciğer normal\n1 yer 2 yuklem\n\n");

        tikla("DosyadanAl");

        // Rows are counted per type and polled, since the import may finish after the click; yer's
        // 3 adds the 2 and the 1 of the two blocks.
        List<String> beklenen = List.of("hastalık|4", "yer|3", "yuklem|1");
        assertEquals(beklenen, Arayuz.bekle(beklenen, () -> Ortam.satirlar("sonproje",
                "SELECT oge, COUNT(*) FROM oge GROUP BY oge ORDER BY oge")));

        Arayuz.yaz(f.textBox().target(), "sağ böbrekte");
        Arayuz.sec(f.comboBox(), "ozne");
        tikla("Ekle");
        tikla("Ekle");

        // Pressing Ekle twice with the same group and type leaves two ozne rows, each with sayi 2,
        // so the second press raises the count on the existing rows instead of adding more.
        List<String> ozne = List.of("ozne|2", "ozne|2");
        assertEquals(ozne, Arayuz.bekle(ozne, () -> Ortam.satirlar("sonproje", "SELECT oge, sayi FROM oge WHERE oge = 'ozne'")));
    }
}
