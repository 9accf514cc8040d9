package lanlevia;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JFileChooserFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.assertj.swing.fixture.JButtonFixture;
import org.assertj.swing.fixture.JComboBoxFixture;
import org.assertj.swing.fixture.JPopupMenuFixture;
import org.assertj.swing.timing.Pause;

/**
 * Helpers for driving the Swing windows under Xvfb. Every step goes to the component on the event
 * thread (doClick, setSelectedItem, setText, mouse events dispatched to it), never through the
 * robot's mouse and keyboard, whose input Xvfb may drop; the windows' own listeners do the work.
 */
class Arayuz {

    /** A component field of a window, read as its value. */
    static <T> T alan(Object nesne, String ad) {
        // Read on the event thread; getDeclaredField does not look in superclasses, so the field
        // must be declared by the window's own class.
        return GuiActionRunner.execute(() -> {
            Field f = nesne.getClass().getDeclaredField(ad);
            f.setAccessible(true);
            @SuppressWarnings("unchecked")
            T deger = (T) f.get(nesne);
            return deger;
        });
    }

    /** Presses a button with its own doClick, posted to the event queue: it may open a modal window. */
    static void bas(JButtonFixture dugme) {
        JButton b = dugme.target();
        // invokeLater, not execute: when the click opens a modal window, doClick returns only
        // after that window closes, and execute would block with it.
        SwingUtilities.invokeLater(() -> b.doClick());
        // Lets the click, and whatever it queued, run before the caller reads the window.
        dugme.robot().waitForIdle();
    }

    /** Picks an item of a combo box and checks that it took. */
    static void sec(JComboBoxFixture kutu, String oge) {
        GuiActionRunner.execute(() -> kutu.target().setSelectedItem(oge));
        // With a non-editable box, an item the model does not hold is ignored, so this catches a
        // misspelt item.
        kutu.requireSelection(oge);
    }

    /** Types the text into a field. */
    static void yaz(JTextComponent alan, String metin) {
        GuiActionRunner.execute(() -> alan.setText(metin));
    }

    /** Gözat: presses the button, picks the file in the chooser it opens and approves it. */
    static void dosyaSec(JButtonFixture gozat, File secilen) {
        bas(gozat);
        // The chooser opens from the posted click, so it is waited for, for up to 30 s.
        JFileChooser fc = JFileChooserFinder.findFileChooser().withTimeout(30000).using(gozat.robot())
                .selectFile(secilen.getAbsoluteFile()).target();
        // Approving fires the chooser's approve action, the way its open button would.
        GuiActionRunner.execute(() -> fc.approveSelection());
        gozat.robot().waitForIdle();
    }

    /** A click (press, release, click) of the mouse button in dugmeler at p, dispatched to c. */
    static void tikla(Component c, Point p, int dugmeler) {
        // The button follows the mask: BUTTON3_MASK gives a right click, any other mask a left
        // one.
        int dugme = (dugmeler & InputEvent.BUTTON3_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        GuiActionRunner.execute(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                // All three events are sent because a listener may act on any one of them; each
                // carries a click count of 1.
                c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), dugmeler, p.x, p.y, 1, false, dugme));
            }
        });
    }

    /** The point of a text pane inside the word. */
    static Point kelime(JTextComponent metin, String kelime) {
        int yer = GuiActionRunner.execute(() -> metin.getText().indexOf(kelime));
        if (yer < 0) {
            throw new AssertionError(kelime + " yok: " + GuiActionRunner.execute(() -> metin.getText()));
        }
        // yer + 1 lies inside the word rather than on its left edge, so the point cannot fall on
        // the character before it. For example, a word at 13 gives the box of offset 14, and the
        // point is that box's x at mid-height.
        Rectangle r = GuiActionRunner.execute(() -> metin.modelToView2D(yer + 1).getBounds());
        return new Point(r.x, r.y + r.height / 2);
    }

    /** Right-clicks c at p and presses the item of the popup menu that this opens. */
    static void menudenSec(Robot robot, Component c, Point p, String oge) {
        // The popup is looked up only after the right click, when it is the active one.
        tikla(c, p, InputEvent.BUTTON3_MASK);
        // Point (1, 1) lies inside the menu item.
        tikla(new JPopupMenuFixture(robot, robot.findActivePopupMenu()).menuItemWithPath(oge).target(),
                new Point(1, 1), InputEvent.BUTTON1_MASK);
    }

    /** The modal dialog that shows a button with this text. */
    static DialogFixture dialog(Robot robot, String dugme) {
        return WindowFinder.findDialog(new GenericTypeMatcher<JDialog>(JDialog.class) {
            protected boolean isMatching(JDialog d) {
                // Only a showing modal dialog matches, so a hidden dialog with the same button is
                // not taken.
                return d.isShowing() && ((Dialog) d).isModal() && icindeDugme(d, dugme);
            }
        }).withTimeout(20000).using(robot);
    }

    /**
     * Depth-first search of c and all of its children for a JButton with exactly this text.
     */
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
        // 150 tries, 100 ms apart, give the 15 s.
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
        // The last read is returned even when it never matched, so the caller's assertEquals shows
        // the real value; an exception from it propagates.
        return okuyucu.oku();
    }
}
