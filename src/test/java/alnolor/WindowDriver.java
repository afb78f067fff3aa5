/*
 * Runs every query on the event dispatch thread through onEdt. Clicks, menu items and key presses
 * are queued with later, so the test thread goes on even when the action opens a modal dialog;
 * waitFor and waitIdle then poll until the effect shows. start resets the libraries/ and save/
 * folders in the working directory, disposes leftover frames and runs main. The page helpers
 * always read the selected DisplayPane tab.
 */
package alnolor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program's real windows for the tests: starts RandomGen through main in a folder of
 * the test's own libraries, finds components as a user sees them and clicks them with mouse events.
 */
class WindowDriver {
    /**
     * Relative to the working directory; with the folder missing, the load report names it as
     * ./libraries/.
     */
    static final File LIBRARIES = new File("libraries");
    static final File SAVE = new File("save");

    final RandomGen window;

    private WindowDriver(RandomGen window) {
        this.window = window;
    }

    /**
     * Writes the libraries (name, text, name, text...), with none removes libraries/, empties
     * save/, starts main and waits for the load.
     */
    static WindowDriver start(String... nameAndText) throws Exception {
        // Emptying first leaves only this test's libraries. With no arguments, the now empty
        // folder is deleted so that none are found.
        emptyFolder(LIBRARIES);
        emptyFolder(SAVE);
        if (nameAndText.length == 0)
            LIBRARIES.delete();
        // Names and texts alternate, so an odd count of arguments fails on nameAndText[i + 1].
        for (int i = 0; i < nameAndText.length; i += 2)
            Files.writeString(new File(LIBRARIES, nameAndText[i]).toPath(), nameAndText[i + 1]);
        // Disposed frames are no longer showing, so the poll below can only pick the new
        // RandomGen.
        for (Frame frame : Frame.getFrames())
            frame.dispose();

        // main gives no handle to the window, so the frame is found by polling for a showing
        // RandomGen; waitIdle then lets the start-up load finish.
        RandomGen.main(new String[0]);
        AtomicReference<RandomGen> started = new AtomicReference<>();
        waitFor(() -> {
            for (Frame frame : Frame.getFrames())
                if (frame instanceof RandomGen && frame.isShowing())
                    started.set((RandomGen) frame);
            return started.get() != null;
        });
        WindowDriver driver = new WindowDriver(started.get());
        driver.waitIdle();
        return driver;
    }

    static void emptyFolder(File folder) {
        // mkdirs first, so listFiles does not return null on a fresh run; a subfolder that still
        // holds files is not removed.
        folder.mkdirs();
        for (File file : folder.listFiles())
            file.delete();
    }

    /**
     * Disposing the main frame also disposes the windows it owns, such as the Variables window.
     */
    void close() throws Exception {
        onEdt(() -> { window.dispose(); return null; });
    }

    /** Waits until no progress dialog shows and the event queue has run. */
    void waitIdle() throws Exception {
        // The fixed sleep gives a queued action time to open its progress dialog before the poll
        // checks that none shows. The last empty onEdt runs after every event already queued.
        Thread.sleep(500);
        waitFor(() -> showing(ProgressDialog.class) == null);
        onEdt(() -> null);
    }

    static <T> T onEdt(Callable<T> call) throws Exception {
        // On the event thread the call runs directly, because invokeAndWait from that thread
        // throws an Error.
        if (SwingUtilities.isEventDispatchThread())
            return call.call();
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    static void later(Runnable run) {
        SwingUtilities.invokeLater(run);
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms and fails with an AssertionError after 15 seconds; the condition runs
        // on the calling thread, not the event thread.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first search that returns the first match in child order, or null. A JMenu's items are
     * reached through getMenuComponents, because they sit in its popup and not among its children.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component child : root instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) root).getMenuComponents() : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static <T extends Window> T showing(Class<T> type) {
        // Returns the first showing window of the type, in Window.getWindows order, or null.
        for (Window window : Window.getWindows())
            if (type.isInstance(window) && window.isShowing())
                return type.cast(window);
        return null;
    }

    /** Presses and releases the left button on the component, later on the event thread. */
    static void click(Component component) {
        // Sends pressed, released and clicked at the component's centre, as a real left click
        // would, so listeners on any of the three fire; it returns before they run.
        later(() -> {
            long now = System.currentTimeMillis();
            int x = component.getWidth() / 2;
            int y = component.getHeight() / 2;
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, now, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
            component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    static void pressKey(Component component, int keyCode, char keyChar, int eventId) {
        // Sends a single event of the given id with no modifiers; tests choose KEY_PRESSED or
        // KEY_RELEASED to match the listener they target.
        later(() -> component.dispatchEvent(new KeyEvent(component, eventId, System.currentTimeMillis(), 0, keyCode, keyChar)));
    }

    void menu(String text) throws Exception {
        // Matches the exact item text anywhere under the menu bar, including inside submenus.
        JMenuItem item = onEdt(() -> find(window.getJMenuBar(), JMenuItem.class, i -> i.getText().equals(text)));
        later(item::doClick);
    }

    static AbstractButton button(Container root, String textOrTip) throws Exception {
        // Matches on text or tool tip, because the tests name the page buttons by their tool tips.
        return onEdt(() -> find(root, AbstractButton.class,
                b -> textOrTip.equals(b.getText()) || textOrTip.equals(b.getToolTipText())));
    }

    /** Waits for a ConfirmDialogue, checks its message, and clicks the named button. */
    static void answer(String message, String buttonText) throws Exception {
        // Only the dialog's first JLabel is read as its message; a mismatch fails before any
        // button is clicked.
        waitFor(() -> showing(ConfirmDialogue.class) != null);
        ConfirmDialogue dialog = showing(ConfirmDialogue.class);
        JLabel label = onEdt(() -> find(dialog.getContentPane(), JLabel.class, l -> true));
        String shown = onEdt(label::getText);
        if (!shown.equals(message))
            throw new AssertionError("dialog said \"" + shown + "\", expected \"" + message + "\"");
        later(button(dialog.getContentPane(), buttonText)::doClick);
        // The same dialog may show the next message at once.
        waitFor(() -> !dialog.isShowing() || !label.getText().equals(message));
    }

    void generate() throws Exception {
        // waitIdle waits through any progress dialog, so the page holds the result when this
        // returns.
        later(button(window.getContentPane(), "Generate")::doClick);
        waitIdle();
    }

    JTabbedPane tabs() throws Exception {
        return onEdt(() -> find(window.getContentPane(), JTabbedPane.class, t -> true));
    }

    DisplayPane pane() throws Exception {
        // The selected tab of the first JTabbedPane, cast to DisplayPane, so every page helper
        // follows tab switches.
        JTabbedPane tabs = tabs();
        return onEdt(() -> (DisplayPane) tabs.getSelectedComponent());
    }

    String text() throws Exception {
        DisplayPane pane = pane();
        return onEdt(pane::getText);
    }

    String title() throws Exception {
        DisplayPane pane = pane();
        return onEdt(pane::getTabTitle);
    }

    /** The page field, "current/count". */
    JTextField pageField() throws Exception {
        DisplayPane pane = pane();
        return onEdt(() -> find(pane, JTextField.class, f -> true));
    }

    String pages() throws Exception {
        // Gives the page field's text, such as 2/3 for the second of three pages.
        JTextField field = pageField();
        return onEdt(field::getText);
    }

    void pageButton(String tip) throws Exception {
        click(button(pane(), tip));
        // Runs after the queued click, so the page has already moved when this returns.
        onEdt(() -> null);
    }
}
