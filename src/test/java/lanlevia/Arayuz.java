package lanlevia;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.MouseButton;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JPopupMenuFixture;
import org.assertj.swing.timing.Pause;

/** Helpers for driving the Swing windows under Xvfb. */
class Arayuz {

    /** A component field of a window, read as its value. */
    static <T> T alan(Object nesne, String ad) {
        return GuiActionRunner.execute(() -> {
            Field f = nesne.getClass().getDeclaredField(ad);
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            T deger = (T) f.get(nesne);
            return deger;
        });
    }

    /** Waits until a window just shown takes clicks: under Xvfb it is mapped a little later. */
    static void hazir(Robot robot) {
        robot.waitForIdle();
        Pause.pause(1000);
    }

    /** Clicks the word that starts at the given text position, ctrl held when asked. */
    static void kelimeyeTikla(Robot robot, JTextComponent metin, String kelime, boolean ctrl, MouseButton dugme) {
        int yer = GuiActionRunner.execute(() -> metin.getText().indexOf(kelime));
        if (yer < 0) {
            throw new AssertionError(kelime + " yok: " + GuiActionRunner.execute(() -> metin.getText()));
        }
        Rectangle r = GuiActionRunner.execute(() -> metin.modelToView2D(yer + 1).getBounds());
        if (ctrl) {
            robot.pressModifiers(InputEvent.CTRL_MASK);
        }
        robot.click(metin, new Point(r.x, r.y + r.height / 2), dugme, 1);
        if (ctrl) {
            robot.releaseModifiers(InputEvent.CTRL_MASK);
        }
        robot.waitForIdle();
    }

    /** Right-clicks a word and returns the popup menu it opens. */
    static JPopupMenuFixture sagTikla(Robot robot, JTextComponent metin, String kelime) {
        kelimeyeTikla(robot, metin, kelime, false, MouseButton.RIGHT_BUTTON);
        return new JPopupMenuFixture(robot, robot.findActivePopupMenu());
    }

    /** The modal dialog that shows a button with this text. */
    static DialogFixture dialog(Robot robot, String dugme) {
        return WindowFinder.findDialog(new GenericTypeMatcher<JDialog>(JDialog.class) {
            protected boolean isMatching(JDialog d) {
                return d.isShowing() && ((Dialog) d).isModal() && icindeDugme(d, dugme);
            }
        }).withTimeout(20000).using(robot);
    }

    static boolean icindeDugme(Component c, String metin) {
        if (c instanceof JButton && metin.equals(((JButton) c).getText())) {
            return true;
        }
        if (c instanceof java.awt.Container) {
            for (Component alt : ((java.awt.Container) c).getComponents()) {
                if (icindeDugme(alt, metin)) {
                    return true;
                }
            }
        }
        return false;
    }

    interface Okuyucu<T> {
        T oku() throws Exception;
    }

    /** Reads until the value is the expected one (events reach the window late), for 15 s at most. */
    static <T> T bekle(T beklenen, Okuyucu<T> okuyucu) throws Exception {
        for (int i = 0; i < 150; i++) {
            try {
                if (beklenen.equals(okuyucu.oku())) {
                    break;
                }
            } catch (Exception e) {
                // not there yet
            }
            Pause.pause(100);
        }
        return okuyucu.oku();
    }
}
