/*
 * Drives the AddUnknown window through three unknown words on the event thread and checks what it
 * leaves behind: the taught words appended to Zemberek's word file, the related words stored in
 * relatedsearch, and the caller's list cut down to the skipped word. The database and the learned
 * words are reset first, so the expected file content and rows depend on nothing earlier.
 */
package lanlevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class AddUnknownTest {

    /**
     * The robot is released after each test by kapat, so windows found in one test are not found
     * again in the next.
     */
    Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();

    @AfterEach
    void kapat() {
        robot.cleanUp();
    }

    @Test
    void devamVeBitirKelimeleriTanimlar() throws Exception {
        Ortam.vtTemizle();
        Ortam.ogrenilenleriSil();
        // A row for hidronefroz exists beforehand, and the final query expects exactly one
        // hidronefroz row holding böbrek,taş, so saving must not leave the old böbrek row beside
        // the new one.
        Ortam.calistir("sonproje", "INSERT INTO relatedsearch VALUES ('hidronefroz', 'böbrek')");
        ArrayList<String> kelimeler = new ArrayList<String>(List.of("hidronefroz", "piyelektazi", "xqwv"));
        AddUnknown pencere = GuiActionRunner.execute(() -> new AddUnknown(kelimeler));
        GuiActionRunner.execute(() -> pencere.setVisible(true));
        FrameFixture f = new FrameFixture(robot, pencere);

        Arayuz.yaz(Arayuz.alan(pencere, "txtiliskiliKelimeler"), "böbrek,taş");
        Arayuz.bas(f.button(JButtonMatcher.withText("Devam")));
        // After Devam on the first word, the counter label shows that 2 of the 3 words are left,
        // and the word field has moved on to piyelektazi.
        f.label(new org.assertj.swing.core.GenericTypeMatcher<javax.swing.JLabel>(javax.swing.JLabel.class) {
            protected boolean isMatching(javax.swing.JLabel l) {
                return l.getText().startsWith("Kalan");
            }
        }).requireText("Kalan tanımlanamamış kelime sayısı: 2");
        new JTextComponentFixture(robot, (JTextField) Arayuz.alan(pencere, "txtKelime")).requireText("piyelektazi");
        Arayuz.yaz(Arayuz.alan(pencere, "txtiliskiliKelimeler"), "pelvis");
        Arayuz.sec(f.comboBox(), "İsim");
        Arayuz.bas(f.button(JButtonMatcher.withText("Devam")));
        // xqwv gets the Bilmiyorum type before Bitir; the file has no line for it and the list
        // still holds it, so a word of that type is neither written nor removed.
        Arayuz.sec(f.comboBox(), "Bilmiyorum");
        Arayuz.bas(f.button(JButtonMatcher.withText("Bitir")));

        assertFalse(Arayuz.bekle(false, () -> GuiActionRunner.execute(() -> pencere.isDisplayable())));
        // Each taught word is written as a newline, the word and a type code: the first word kept
        // the combo's initial choice, which gives TIP, and İsim gives IS.
        assertEquals("\nhidronefroz TIP\npiyelektazi IS", Ortam.oku("C:/kaynaklar/tr/bilgi/logiciel.txt"));
        assertFalse(new java.io.File("C:/kaynaklar/tr/bilgi/kokler_tr.bin").exists());
        assertEquals(List.of("hidronefroz|böbrek,taş", "piyelektazi|pelvis"),
                Ortam.satirlar("sonproje", "SELECT words, relatedwords FROM relatedsearch ORDER BY words"));
        assertEquals(List.of("xqwv"), kelimeler);
        // An inflected form of a taught root now gives a non-empty analysis, so the new word
        // reached the analyser in this same JVM.
        assertTrue(new WordZemberek("hidronefrozda").length() > 0);
    }
}
