package decrypt;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Starts the program as its main does, and drives its windows as a user would: presses buttons, answers dialogs and choosers. */
final class WindowDriver {

    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Presses the button later on the event thread, so that a modal dialog it opens does not block the test. */
    static void press(AbstractButton b) {
        SwingUtilities.invokeLater(() -> b.doClick());
    }

    static void onEventThread(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the event thread has handled everything queued before. */
    static void settle() throws Exception {
        onEventThread(() -> { });
    }

    static <T extends Window> T waitForWindow(Class<T> type, Class<? extends Component> holding) throws Exception {
        for (int i = 0; i < 3000; i++) {
            settle();
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing() && !find(w, holding).isEmpty()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(10);
        }
        fail("no window holding a " + holding.getSimpleName());
        return null;
    }

    static void runBatch() throws Exception {
        Crypto_Design.main(new String[0]);
        settle();
    }

    /** Closes the daily log files that the batch run's LogUtil opened on the root logger. */
    static void closeLogFiles() {
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            if (handler instanceof FileHandler) {
                root.removeHandler(handler);
                handler.close();
            }
        }
    }

    static JFrame openMainWindow() throws Exception {
        Crypto_Design.main(new String[] {"gui"});
        return waitForWindow(JFrame.class, Crypto_Design.class);
    }

    /** Answers the message dialog with OK and gives its message. */
    static String closeMessage() throws Exception {
        JDialog dialog = waitForWindow(JDialog.class, JOptionPane.class);
        JOptionPane pane = find(dialog, JOptionPane.class).get(0);
        AbstractButton ok = button(pane, "OK");
        onEventThread(() -> ok.doClick());
        settle();
        return String.valueOf(pane.getMessage());
    }

    /** Picks the file in the open chooser and gives the chooser's selection mode. */
    static int choose(File file) throws Exception {
        JDialog dialog = waitForWindow(JDialog.class, JFileChooser.class);
        JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
        onEventThread(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        settle();
        return chooser.getFileSelectionMode();
    }

    static void closeAllWindows() throws Exception {
        onEventThread(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

}
