package alnolor;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.table.DefaultTableModel;

import valrebex.Library;
import valrebex.UservarInfo;

/**
 * Non-modal window beside the main window that lists the selected library's user variables and
 * lets the user edit their values before each Generate.
 */
public class VariableForm extends javax.swing.JDialog {
    //random gen main window
    private java.awt.Frame parent;
    //edits column 1 and holds the rows' entries
    private GeneralCellEditor editor;

    /** Creates new form VariableForm */
    public VariableForm(java.awt.Frame parent) {
        // Non-modal, so the main window stays usable while this one is open.
        super(parent, false);
        this.parent = parent;
        initComponents();
        // Made after initComponents because it needs jTable1. Its entry vector and the model's
        // rows stay in step: entry i is row i.
        editor = new GeneralCellEditor(new Vector<TableEntry>(), jTable1, this);
        jTable1.getColumnModel().getColumn(1).setCellEditor(editor);
    }

    /**
     * Rebuilds the rows from the library's user variables.
     */
    public void setLibrary(Library library) throws Exception {
        // Commits an edit in progress before its row is removed, so the editor is not left
        // pointing at a row that no longer exists.
        stopEditing();
        Vector<TableEntry> entries = editor.getTableEntryDataVector();
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // The entries and the model rows are cleared together to keep entry i matched with row i.
        entries.clear();
        model.setRowCount(0);

        Vector<UservarInfo> uservars = library.getUservars();
        for (int i = 0; i < uservars.size(); i++) {
            UservarInfo info = uservars.elementAt(i);
            TableEntry entry = new TableEntry(info, library.getVarValue(info.name()));
            entries.add(entry);
            model.addRow(new Object[] {entry.getName(), entry.getFormattedValue()});
        }
    }

    /**
     * Shows the window beside the main window if there is at least one row, else hides it.
     */
    public void showIfAny() {
        if (editor.getTableEntryDataVector().isEmpty()) {
            setVisible(false);
        } else {
            // Placed beside the main window only on first showing, so a window the user has moved
            // stays where it is.
            if (!isVisible())
                setLocation(parent.getX() + parent.getWidth(), parent.getY());
            setVisible(true);
        }
    }

    public void stopEditing() {
        if (jTable1.isEditing())
            jTable1.getCellEditor().stopCellEditing();
    }

    /**
     * Writes each row into the library: a choice gives its selected item, a text one random value
     * of what it lists, so "1-4,x" gives one of 1, 2, 3, 4, x.
     */
    public void writeValues(Library library) throws Exception {
        Vector<TableEntry> entries = editor.getTableEntryDataVector();
        for (int i = 0; i < entries.size(); i++) {
            TableEntry entry = entries.elementAt(i);
            // A text value is parsed again on every call, so each Generate draws a fresh random
            // value.
            if (entry.isCombo())
                library.setVar(entry.getName(), entry.getValue());
            else
                library.setVar(entry.getName(), new RandomInputParser(entry.getValue()).getRandomValue());
        }
    }

    /** Creates the dialog's components and lays them out. */
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();

        setTitle("Variables");

        jTable1.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {"Variable", "Value"}
        ) {
            // Names in column 0 are fixed. Only the value in column 1 can be edited.
            boolean[] canEdit = new boolean [] {false, true};

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jTable1MouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
        );
        pack();
    }

    private void jTable1MouseReleased(java.awt.event.MouseEvent evt) {
        // A click that starts an edit opens a choice's list or selects a text value.
        if (jTable1.isEditing()) {
            editor.setComboBoxFocus();
            editor.highlightTextField();
        }
    }

    // Variables declaration
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    // End of variables declaration
}
