/*
 * Tests the Variables window as the running program shows it next to the main window. The
 * library's three #uservar lines give a plain text value, a choice list in braces and a range
 * list. The tests edit these in the table, generate, and check what reaches the page. edit starts
 * editing a value cell and returns the component the table puts there: a JTextField for text rows
 * and a JComboBox for choices.
 */
package alnolor;

import static alnolor.WindowDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The Variables window beside the main window, as RandomGen joins it.
 */
class VariableFormTest {
    /**
     * who is plain text, pick shows its first item, red, at start, and each Generate draws roll
     * from its list anew.
     */
    static final String LIBRARY = "#name Vars\n#uservar who Ann\n#uservar pick {red, green ,blue}\n"
            + "#uservar roll 1-4,x\n:main\n- $(who)/$(pick)/$(roll)\n:\n";

    WindowDriver driver;

    @AfterEach
    void close() throws Exception {
        if (driver != null)
            driver.close();
    }

    JTable table() throws Exception {
        return onEdt(() -> find(showing(VariableForm.class).getContentPane(), JTable.class, t -> true));
    }

    Component edit(int row) throws Exception {
        JTable table = table();
        return onEdt(() -> {
            table.editCellAt(row, 1);
            return table.getEditorComponent();
        });
    }

    @Test
    void userVariablesShowBesideTheWindowAndReachTheNextGenerate() throws Exception {
        driver = start("vars.txt", LIBRARY);
        VariableForm form = showing(VariableForm.class);
        assertNotNull(form);
        // The window opens against the main window's right edge.
        assertEquals(driver.window.getX() + driver.window.getWidth(), form.getX());
        JTable table = table();
        assertEquals("who=Ann pick=red roll=1-4,x", onEdt(() -> table.getValueAt(0, 0) + "=" + table.getValueAt(0, 1)
                + " " + table.getValueAt(1, 0) + "=" + table.getValueAt(1, 1) + " " + table.getValueAt(2, 0) + "=" + table.getValueAt(2, 1)));

        // Ctrl+B, on key release, puts a tab at the caret, so "Bob" with the caret after "Bo"
        // becomes "Bo\tb". The table cell shows the tab as spaces, while the page gets the tab
        // itself.
        JTextField who = (JTextField) edit(0);
        onEdt(() -> { who.setText("Bob"); who.setCaretPosition(2); return null; });
        later(() -> who.dispatchEvent(new KeyEvent(who, KeyEvent.KEY_RELEASED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_B, 'b')));
        onEdt(() -> null);
        assertEquals("Bo\tb", onEdt(who::getText));
        assertEquals("Bo      b", onEdt(() -> table.getValueAt(0, 1)));

        JComboBox pick = (JComboBox) edit(1);
        onEdt(() -> { pick.setSelectedIndex(2); return null; });
        driver.generate();
        assertTrue(driver.text().matches("Bo\tb/blue/[1-4x]"), driver.text());

        // The Variables window hides while the save dialog shows and returns once that dialog is
        // cancelled.
        driver.menu("Save Page...");
        waitFor(() -> showing(LoadFileDialogue.class) != null);
        assertFalse(form.isShowing());
        click(button(showing(LoadFileDialogue.class).getContentPane(), "Cancel"));
        waitFor(form::isShowing);
    }

    @Test
    void rangesGiveOnlyTheirValuesAndForbiddenCharactersAreRefused() throws Exception {
        driver = start("vars.txt", LIBRARY, "zero.txt", "#name Plain\n:main\n- plain\n:\n");

        Set<String> rolls = new HashSet<>();
        click(button(driver.pane(), "Overwrite current page"));
        // With overwrite on, thirty Generates must give only values listed in 1-4,x, and more than
        // one of them.
        for (int i = 0; i < 30; i++) {
            driver.generate();
            rolls.add(driver.text().substring("Ann/red/".length()));
        }
        assertTrue(Set.of("1", "2", "3", "4", "x").containsAll(rolls), rolls.toString());
        assertTrue(rolls.size() > 1, rolls.toString());

        // Typing $ is refused with a message, and the character is taken out of the field.
        JTextField who = (JTextField) edit(0);
        onEdt(() -> { who.setText("Bo$b"); return null; });
        pressKey(who, KeyEvent.VK_4, '$', KeyEvent.KEY_RELEASED);
        answer("Characters $, !, ; are not allowed", "OK");
        assertEquals("Bob", onEdt(who::getText));

        // A library without user variables hides the window, and selecting back shows it. After
        // the reload, a_plain.txt sorts first and is selected, so the window stays hidden.
        JTable table = table();
        onEdt(() -> { table.getCellEditor().stopCellEditing(); return null; });
        JList list = onEdt(() -> find(driver.window.getContentPane(), JList.class, l -> true));
        onEdt(() -> { list.setSelectedIndex(1); return null; });
        assertNull(showing(VariableForm.class));
        onEdt(() -> { list.setSelectedIndex(0); return null; });
        assertNotNull(showing(VariableForm.class));

        Files.writeString(new File(LIBRARIES, "a_plain.txt").toPath(), ":main\n- plain\n:\n");
        driver.menu("Reload Libraries");
        driver.waitIdle();
        assertEquals("a_plain.txt", onEdt(() -> list.getSelectedValue().toString()));
        assertNull(showing(VariableForm.class));
    }
}
