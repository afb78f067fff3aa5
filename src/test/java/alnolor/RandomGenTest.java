/*
 * Drives the main window end to end through WindowDriver, with no mocks. Each test writes its own
 * library files, starts the program through main, works its menus, buttons and lists as a user
 * would, and reads back page text, titles and the "current/count" page field. Every Swing read or
 * write goes through onEdt. Actions that may open a dialog are queued with later or click, so the
 * test thread stays free to answer that dialog. The driver field holds the running window, and
 * close disposes it after each test.
 */
package alnolor;

import static alnolor.WindowDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * What the main window does, run in the real window as main builds it.
 */
class RandomGenTest {
    /**
     * Main adds 1 to n and prints "page n", and n carries over between Generates, so pages read
     * "page 1", "page 2" and so on; the tests tell pages apart by that text.
     */
    static final String COUNTER = "#name Counter\n#define n 0\n:main\n- #add n 1;page $n\n:\n";

    WindowDriver driver;

    /**
     * Runs after a failed test too, so no window is left for the next test; driver stays null if
     * start itself threw.
     */
    @AfterEach
    void close() throws Exception {
        if (driver != null)
            driver.close();
    }

    /**
     * Reads the first JList in the main window as the library list, using each element's toString:
     * a library with #name shows that name, and one without shows its file name.
     */
    List<String> libraryNames() throws Exception {
        JList list = onEdt(() -> find(driver.window.getContentPane(), JList.class, l -> true));
        // The size and the elements are read in one event-thread call, so they match each other.
        return onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++)
                names.add(list.getModel().getElementAt(i).toString());
            return names;
        });
    }

    /**
     * Setting the selection fires the list's selection listeners, as a user's click would, which
     * updates the description and the Variables window.
     */
    void select(int index) throws Exception {
        JList list = onEdt(() -> find(driver.window.getContentPane(), JList.class, l -> true));
        onEdt(() -> { list.setSelectedIndex(index); return null; });
    }

    /**
     * menu only queues the click, so this polls until the LoadFileDialogue shows and then returns
     * it.
     */
    LoadFileDialogue fileDialog(String menuItem) throws Exception {
        driver.menu(menuItem);
        waitFor(() -> showing(LoadFileDialogue.class) != null);
        return showing(LoadFileDialogue.class);
    }

    /**
     * Types the name and presses Save. The caller answers the message that follows, because it
     * differs for a plain save, an existing file and an empty name.
     */
    void save(String menuItem, String name) throws Exception {
        LoadFileDialogue dialog = fileDialog(menuItem);
        JTextField field = onEdt(() -> find(dialog.getContentPane(), JTextField.class, f -> true));
        onEdt(() -> { field.setText(name); return null; });
        click(button(dialog.getContentPane(), "Save"));
    }

    /**
     * Selects each list entry equal to one of the names, ignores names that are not listed, then
     * presses Open and waits for the load; clearSelection first drops any earlier selection.
     */
    void open(String... names) throws Exception {
        LoadFileDialogue dialog = fileDialog("Open...");
        JList list = onEdt(() -> find(dialog.getContentPane(), JList.class, l -> true));
        onEdt(() -> {
            list.clearSelection();
            for (String name : names)
                for (int i = 0; i < list.getModel().getSize(); i++)
                    if (list.getModel().getElementAt(i).equals(name))
                        list.addSelectionInterval(i, i);
            return null;
        });
        click(button(dialog.getContentPane(), "Open"));
        driver.waitIdle();
    }

    /**
     * OK is clicked on the event thread. The test then waits for the dialog to close and for one
     * more event-thread turn, so the new title is in place before the caller reads it.
     */
    void rename(String menuItem, String title) throws Exception {
        driver.menu(menuItem);
        waitFor(() -> inputDialog() != null);
        JDialog dialog = inputDialog();
        onEdt(() -> { find(dialog.getContentPane(), JTextField.class, f -> true).setText(title); return null; });
        later(button(dialog.getContentPane(), "OK")::doClick);
        waitFor(() -> !dialog.isShowing());
        onEdt(() -> null);
    }

    /**
     * Tells the rename input dialog apart from the program's own dialogs by the JOptionPane inside
     * it; returns null while none is showing.
     */
    static JDialog inputDialog() {
        for (Window window : Window.getWindows())
            if (window instanceof JDialog && window.isShowing()
                    && find(((JDialog) window).getContentPane(), JOptionPane.class, p -> true) != null)
                return (JDialog) window;
        return null;
    }

    @Test
    void startLoadsEveryLibraryReportsProblemsAndReloads() throws Exception {
        // The first library has four faults: a stray line, a second main table, a bad range and a
        // table not closed with ":". The second has a #name and the third has neither. All three
        // still load, and the report names each fault.
        driver = start("a_bad.txt", "&stray\n:main\n- a\n:\n:main\n- b\n:\n:bad\nx-2 nope\n:\n:open\n- z\n",
                "b_good.txt", "#name Good Lib\n:main\n- Hello\n:\n",
                "c_plain.txt", ":main\n- plain\n:\n");

        assertEquals(List.of("a_bad.txt", "Good Lib", "c_plain.txt"), libraryNames());
        assertEquals("Load Report", driver.title());
        String report = driver.text();
        assertTrue(report.contains("\"&stray\" ignored"), report);
        assertTrue(report.contains("already contains a Table named main"), report);
        assertTrue(report.contains("Invalid range given at line 1"), report);
        assertTrue(report.contains("not closed with a \":\""), report);

        // The progress dialog stays among the window's owned windows after loading. Its bar ends
        // at 100 and its label at c_plain.txt, the last of the three files by name.
        ProgressDialog progress = (ProgressDialog) java.util.Arrays.stream(driver.window.getOwnedWindows())
                .filter(w -> w instanceof ProgressDialog).findFirst().get();
        assertEquals(100, (int) onEdt(() -> find(progress.getContentPane(), JProgressBar.class, b -> true).getValue()));
        assertEquals("c_plain.txt", onEdt(() -> find(progress.getContentPane(), JLabel.class, l -> true).getText()));

        // A file written after start appears only after Reload Libraries, and it comes last.
        Files.writeString(new File(LIBRARIES, "d_new.txt").toPath(), "#name New\n:main\n- n\n:\n");
        driver.menu("Reload Libraries");
        driver.waitIdle();
        assertEquals(List.of("a_bad.txt", "Good Lib", "c_plain.txt", "New"), libraryNames());
    }

    @Test
    void selectingALibraryShowsItsDescription() throws Exception {
        // Each #desc line ends with a newline in the description area. That area is found as the
        // one JTextArea that is not editable, and the first library is already selected at start.
        driver = start("a.txt", "#desc About a.\n:main\n- a\n:\n",
                "b.txt", "#desc First line.\n#desc Second line.\n:main\n- b\n:\n");
        JTextArea description = onEdt(() -> find(driver.window.getContentPane(), JTextArea.class, a -> !a.isEditable()));

        assertEquals("About a.\n", onEdt(description::getText));
        select(1);
        assertEquals("First line.\nSecond line.\n", onEdt(description::getText));
    }

    @Test
    void generateFillsAnEmptyPageThenAddsPagesOrOverwrites() throws Exception {
        driver = start("a.txt", COUNTER,
                "b.txt", "#name Fails\n:main\n- ok;#bogus;never\n:\n",
                "c.txt", "#name Slow\n:main\n- &t (60000)\n:\n:t\n- x\n:\n");

        // On the blank first page, Generate fills that page instead of adding one, so the count
        // stays 1/1 and the tab takes the library's name.
        driver.generate();
        assertEquals("page 1", driver.text());
        assertEquals("Counter", driver.title());
        assertEquals("1/1", driver.pages());
        assertEquals("Counter", onEdt(() -> driver.tabs().getTitleAt(0)));

        driver.generate();
        assertEquals("page 2", driver.text());
        assertEquals("2/2", driver.pages());

        // With Overwrite current page pressed, Generate replaces the current page: the count stays
        // 2/2 while n goes on to 3.
        click(button(driver.pane(), "Overwrite current page"));
        driver.generate();
        assertEquals("page 3", driver.text());
        assertEquals("2/2", driver.pages());

        // A failing command ends the page at the error. Text before it stays, the error message
        // follows, and the text after it, "never", is not produced.
        select(1);
        driver.generate();
        String failed = driver.text();
        assertTrue(failed.startsWith("ok\nError in command: #bogus"), failed);
        assertTrue(failed.contains("Command not found") && !failed.contains("never"), failed);

        // The Slow library's page must come out 60000 characters long. The run lasts long enough
        // for the progress dialog to show, so Generate is queued with later and the test waits to
        // see the dialog before it waits for the run to end.
        select(2);
        later(button(driver.window.getContentPane(), "Generate")::doClick);
        waitFor(() -> showing(ProgressDialog.class) != null);
        driver.waitIdle();
        assertEquals(60000, driver.text().length());
    }

    @Test
    void withoutLibrariesTheReportSaysSoAndGenerateRefuses() throws Exception {
        // With no arguments, start deletes libraries/, so the report names the missing folder and
        // Generate shows a message instead of a page.
        driver = start();

        assertEquals("No libraries folder found: ./libraries/\n", driver.text());
        later(button(driver.window.getContentPane(), "Generate")::doClick);
        answer("No Library Selected.", "OK");
    }

    @Test
    void pagesMoveDiscardComeBackAndAreRenamed() throws Exception {
        driver = start("a.txt", COUNTER);
        driver.generate();
        driver.generate();
        driver.generate();
        assertEquals("3/3", driver.pages());

        driver.pageButton("Go to first page");
        assertEquals("1/3 page 1", driver.pages() + " " + driver.text());
        driver.pageButton("Go to next page");
        assertEquals("2/3 page 2", driver.pages() + " " + driver.text());
        driver.pageButton("Go to last page");
        assertEquals("3/3 page 3", driver.pages() + " " + driver.text());
        driver.pageButton("Go to previous page");
        assertEquals("2/3 page 2", driver.pages() + " " + driver.text());

        // Typing a number and pressing Enter jumps to that page; the empty onEdt lets the queued
        // key event run before the check.
        JTextField field = driver.pageField();
        onEdt(() -> { field.setText("1"); return null; });
        pressKey(field, KeyEvent.VK_ENTER, '\n', KeyEvent.KEY_PRESSED);
        onEdt(() -> null);
        assertEquals("1/3 page 1", driver.pages() + " " + driver.text());

        // A new page goes right after the current one, so 1/3 becomes 2/4. Discarding it returns
        // to page 1, and undo puts it back in the same place with its title.
        driver.pageButton("Open new page in this tab");
        assertEquals("2/4 New Page", driver.pages() + " " + driver.title());
        assertEquals("", driver.text());
        driver.pageButton("Discard current page");
        assertEquals("1/3 page 1", driver.pages() + " " + driver.text());
        driver.pageButton("Undo discard page");
        assertEquals("2/4 New Page", driver.pages() + " " + driver.title());

        // Rename Page changes both the page title and the tab title. Rename All Pages changes
        // every page, checked here on the first page.
        rename("Rename Page...", "Mine");
        assertEquals("Mine", driver.title());
        assertEquals("Mine", onEdt(() -> driver.tabs().getTitleAt(0)));
        rename("Rename All Pages...", "All");
        driver.pageButton("Go to first page");
        assertEquals("All", driver.title());
    }

    @Test
    void saveWritesPagesAndAsksBeforeOverwriting() throws Exception {
        driver = start("a.txt", COUNTER);
        driver.generate();
        // The assertions show the save format: the page count, then for each page its title, its
        // line count and its lines.
        save("Save Page...", "one");
        answer("File saved successfully", "OK");
        assertEquals("1\nCounter\n1\npage 1\n", Files.readString(new File(SAVE, "one.txt").toPath()));

        // Answering No leaves the file as it was and keeps the save dialog open, so the dialog is
        // cancelled before the second try.
        driver.generate();
        save("Save All...", "one");
        answer("Overwrite existing file?", "No");
        assertEquals("1\nCounter\n1\npage 1\n", Files.readString(new File(SAVE, "one.txt").toPath()));
        LoadFileDialogue dialog = showing(LoadFileDialogue.class);
        assertNotNull(dialog);
        click(button(dialog.getContentPane(), "Cancel"));
        waitFor(() -> !dialog.isShowing());

        save("Save All...", "one");
        answer("Overwrite existing file?", "Yes");
        answer("File saved successfully", "OK");
        assertEquals("2\nCounter\n1\npage 1\nCounter\n1\npage 2\n", Files.readString(new File(SAVE, "one.txt").toPath()));
    }

    @Test
    void saveWithAnEmptyNameIsRefused() throws Exception {
        driver = start("a.txt", COUNTER);
        // An empty name is refused with a message and nothing is written to save/; the save dialog
        // stays open and is cancelled.
        save("Save Page...", "");
        answer("Invalid file name", "OK");
        assertArrayEquals(new String[] {}, SAVE.list());
        click(button(showing(LoadFileDialogue.class).getContentPane(), "Cancel"));
    }

    @Test
    void openMakesATabOfEachFileAndDeleteKeepsABackup() throws Exception {
        driver = start("a.txt", COUNTER);
        // two.txt holds two pages in the save format, the second with two lines. junk.txt is not
        // in that format, yet it opens as one page titled by its file name that holds its whole
        // text.
        Files.writeString(new File(SAVE, "two.txt").toPath(), "2\nA\n1\nalpha\nB\n2\nbeta\ngamma\n");
        Files.writeString(new File(SAVE, "junk.txt").toPath(), "not a save file\n");

        open("two", "junk");
        // The tab of the last file opened is the one selected.
        assertEquals(2, (int) onEdt(() -> driver.tabs().getTabCount()));
        assertEquals("junk 1/1 not a save file\n", driver.title() + " " + driver.pages() + " " + driver.text());
        onEdt(() -> { driver.tabs().setSelectedIndex(0); return null; });
        assertEquals("B 2/2 beta\ngamma", driver.title() + " " + driver.pages() + " " + driver.text());
        driver.pageButton("Go to first page");
        assertEquals("A alpha", driver.title() + " " + driver.text());

        // Open with nothing selected only shows a message. Delete leaves a copy of the file with
        // .bak added, and the list drops the file.
        LoadFileDialogue dialog = fileDialog("Open...");
        JList list = onEdt(() -> find(dialog.getContentPane(), JList.class, l -> true));
        onEdt(() -> { list.clearSelection(); return null; });
        click(button(dialog.getContentPane(), "Open"));
        answer("No Files Selected.", "OK");

        onEdt(() -> { list.setSelectedIndex(((javax.swing.ListModel) list.getModel()).getSize() - 1); return null; });
        String name = onEdt(() -> (String) list.getSelectedValue());
        click(button(dialog.getContentPane(), "Delete"));
        answer("Delete selected files?", "Yes");
        assertFalse(new File(SAVE, name + ".txt").exists());
        assertTrue(new File(SAVE, name + ".txt.bak").exists());
        assertEquals(1, (int) onEdt(() -> list.getModel().getSize()));
        click(button(dialog.getContentPane(), "Cancel"));
    }

    @Test
    void eachTabKeepsItsPagesAndPlace() throws Exception {
        driver = start("a.txt", COUNTER);
        // Each tab keeps its own pages and current page: x opens with two pages, y with one, and
        // Generate adds a Counter page to the selected y tab.
        Files.writeString(new File(SAVE, "x.txt").toPath(), "2\nX1\n1\nx one\nX2\n1\nx two\n");
        Files.writeString(new File(SAVE, "y.txt").toPath(), "1\nY1\n1\ny one\n");
        open("x");
        open("y");
        driver.generate();
        assertEquals("2/2 page 1", driver.pages() + " " + driver.text());

        // Going to the first page in tab 0, switching away and switching back must land on X1 at
        // 1/2 again.
        onEdt(() -> { driver.tabs().setSelectedIndex(0); return null; });
        driver.pageButton("Go to first page");
        assertEquals("X1 1/2 x one", driver.title() + " " + driver.pages() + " " + driver.text());

        onEdt(() -> { driver.tabs().setSelectedIndex(1); return null; });
        assertEquals("Counter 2/2 page 1", driver.title() + " " + driver.pages() + " " + driver.text());
        onEdt(() -> { driver.tabs().setSelectedIndex(0); return null; });
        assertEquals("X1 1/2 x one", driver.title() + " " + driver.pages() + " " + driver.text());
        assertEquals("X1", onEdt(() -> driver.tabs().getTitleAt(0)));
        assertEquals("Counter", onEdt(() -> driver.tabs().getTitleAt(1)));
    }

    @Test
    @SuppressWarnings("removal")
    void exitAsksOnlyWhenThereAreUnsavedChanges() throws Exception {
        // checkExit records the exit and throws, so System.exit never ends the test process;
        // checkPermission allows everything else.
        AtomicBoolean exited = new AtomicBoolean();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited.set(true);
                throw new SecurityException("exit caught by the test");
            }
        });
        try {
            driver = start("a.txt", COUNTER);
            // Generating leaves unsaved changes, so Exit asks, and No keeps the window open.
            driver.generate();
            driver.menu("Exit");
            answer("Exit without saving?", "No");
            assertFalse(exited.get());
            assertTrue(driver.window.isShowing());

            // After Save All, moving between pages is not a change, so Exit quits without asking.
            save("Save All...", "all");
            answer("File saved successfully", "OK");
            JTextField field = driver.pageField();
            onEdt(() -> { field.setText("1"); return null; });
            pressKey(field, KeyEvent.VK_ENTER, '\n', KeyEvent.KEY_PRESSED);
            driver.menu("Exit");
            waitFor(exited::get);
            assertNull(showing(ConfirmDialogue.class));

            exited.set(false);
            // A rename counts as a change again, so closing the window asks too.
            rename("Rename Page...", "Renamed");
            later(() -> driver.window.dispatchEvent(new WindowEvent(driver.window, WindowEvent.WINDOW_CLOSING)));
            answer("Exit without saving?", "Yes");
            waitFor(exited::get);
        } finally {
            // Removed in finally, so later tests run without the SecurityManager even after a
            // failed assertion.
            System.setSecurityManager(null);
        }
    }
}
