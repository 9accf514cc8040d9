/*
 * Tests the CumleTanimla window, which lists a sentence's words, moves chosen words into a group,
 * tags the group with a type and lists the tagged groups. Each test clears the database first, and
 * the static Tagging.degerler list is cleared after each one so values added in one test do not
 * carry into the next. The first test also reopens the same sentence to check that a group tagged
 * and finished is stored and then suggested.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javax.swing.JList;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.FrameFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CumleTanimlaTest {

    Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();

    @AfterEach
    void kapat() {
        robot.cleanUp();
        Tagging.degerler.clear();
    }

    /**
     * Reads a JList field of the window by name on the event thread and returns the toString of
     * its items in model order.
     */
    static String[] ogeler(CumleTanimla c, String liste) {
        return GuiActionRunner.execute(() -> {
            javax.swing.ListModel m = ((JList) Arayuz.alan(c, liste)).getModel();
            String[] s = new String[m.getSize()];
            for (int i = 0; i < s.length; i++) {
                s[i] = m.getElementAt(i).toString();
            }
            return s;
        });
    }

    @Test
    void obekIsaretlenirOgrenilirVeOnerilir() throws Exception {
        Ortam.vtTemizle();
        String cumle = "sağ böbrekte taş izlendi";
        CumleTanimla ilk = GuiActionRunner.execute(() -> new CumleTanimla(cumle));
        FrameFixture f = new FrameFixture(robot, ilk);
        // A fresh database has no known groups, so nothing is tagged when the window opens.
        assertEquals(0, ogeler(ilk, "lstTagliKelimeler").length);

        JList kelimeler = Arayuz.alan(ilk, "lstDBkelimeler");
        GuiActionRunner.execute(() -> kelimeler.setSelectedValue("böbrekte", false));
        Arayuz.bas(f.button(JButtonMatcher.withText("Ekle >>")));
        GuiActionRunner.execute(() -> kelimeler.setSelectedValue("sağ", false));
        Arayuz.bas(f.button(JButtonMatcher.withText("Ekle >>")));
        Arayuz.sec(f.comboBox(), "yer");
        Arayuz.bas(f.button(JButtonMatcher.withText("İşaretle")));
        // böbrekte was added before sağ, yet the group reads 'sağ böbrekte', so it keeps the
        // sentence's word order, not the order of adding.
        assertEquals(List.of("sağ böbrekte   >>>  yer"), List.of(ogeler(ilk, "lstTagliKelimeler")));
        // Grouped words leave the word list; only taş and izlendi remain.
        assertEquals(List.of("taş", "izlendi"), List.of(ogeler(ilk, "lstDBkelimeler")));
        Arayuz.bas(f.button(JButtonMatcher.withText("Bitti")));

        // Finishing stores two oge rows, both yer with count 1; the query is polled because rows
        // may appear after the click has been handled.
        List<String> sayilar = List.of("yer|1", "yer|1");
        assertEquals(sayilar, Arayuz.bekle(sayilar, () -> Ortam.satirlar("sonproje", "SELECT oge, sayi FROM oge")));
        GuiActionRunner.execute(() -> ilk.dispose());

        CumleTanimla ikinci = GuiActionRunner.execute(() -> new CumleTanimla(cumle));
        // A new window for the same sentence finds 'sağ böbrekte' tagged as yer from the stored
        // rows and lists only the other words.
        assertEquals(List.of("sağ böbrekte   >>>  yer"), List.of(ogeler(ikinci, "lstTagliKelimeler")));
        assertEquals(List.of("taş", "izlendi"), List.of(ogeler(ikinci, "lstDBkelimeler")));
        GuiActionRunner.execute(() -> ikinci.dispose());
    }

    @Test
    void tekrarlananKelimeObekteBirKezYerAlir() throws Exception {
        Ortam.vtTemizle();
        // böbrekte occurs twice in the sentence but enters the group once, and it comes before taş
        // as in the sentence, although taş was added first.
        CumleTanimla c = GuiActionRunner.execute(() -> new CumleTanimla("böbrekte taş ve böbrekte kist"));
        FrameFixture f = new FrameFixture(robot, c);
        JList kelimeler = Arayuz.alan(c, "lstDBkelimeler");
        for (String kelime : new String[] {"taş", "böbrekte"}) {
            GuiActionRunner.execute(() -> kelimeler.setSelectedValue(kelime, false));
            Arayuz.bas(f.button(JButtonMatcher.withText("Ekle >>")));
        }
        Arayuz.sec(f.comboBox(), "yer");
        Arayuz.bas(f.button(JButtonMatcher.withText("İşaretle")));
        assertEquals(List.of("böbrekte taş   >>>  yer"), List.of(ogeler(c, "lstTagliKelimeler")));
        GuiActionRunner.execute(() -> c.dispose());
    }

    @Test
    void mainSozluktekiObekleriIsaretler() throws Exception {
        Ortam.vtTemizle();
        // Tags are seeded directly: one two-word group and one one-word group.
        Ortam.calistir("sonproje", "INSERT INTO tags VALUES ('sol böbrekte', 'yer'), ('taş', 'hastalık')");
        // main takes the sentence as separate word arguments and shows the window, which is found
        // here by its class.
        CumleTanimla.main(new String[] {"sol", "böbrekte", "taş", "izlendi"});
        CumleTanimla c = (CumleTanimla) WindowFinder.findFrame(CumleTanimla.class).using(robot).target();
        // Both seeded groups are found, taş listed before sol böbrekte, and only the untagged
        // izlendi remains.
        assertEquals(List.of("taş   >>>  hastalık", "sol böbrekte   >>>  yer"), List.of(ogeler(c, "lstTagliKelimeler")));
        assertEquals(List.of("izlendi"), List.of(ogeler(c, "lstDBkelimeler")));
        GuiActionRunner.execute(() -> c.dispose());
    }
}
