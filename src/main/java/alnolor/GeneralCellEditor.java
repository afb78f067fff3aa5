/*
 * Edits table cells with one shared combo box or one shared text field, chosen for each row by
 * whether its TableEntry is a combo. getTableCellEditorComponent records the row and loads that
 * entry into the chosen widget, and getCellEditorValue writes the widget's state back into the
 * same entry. The row field ties these calls to the focus helpers, so every later call acts on the
 * row most recently handed out for editing. The text field also pushes each key release into the
 * entry and the table, strips three disallowed characters and offers a context menu with clipboard
 * and tab actions.
 */
package alnolor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableCellEditor;

public class GeneralCellEditor extends AbstractCellEditor implements TableCellEditor{
	/**
	 * Index into list of the row last given to getTableCellEditorComponent; getCellEditorValue,
	 * the focus helpers and the key listener all read the entry at this index.
	 */
	private int row;
	private Vector<TableEntry> list;
	private ComboBoxWithListener comboBox;
	private TextFieldWithListener textField;
	private JTable table;
	private ConfirmDialogue dialog;
	
	public GeneralCellEditor(Vector<TableEntry> list, JTable table, VariableForm varForm) {
		this.list=list;
		this.table=table;
		textField=new TextFieldWithListener();
		comboBox=new ComboBoxWithListener();
		dialog=new ConfirmDialogue(varForm,true);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.row=row;
		Component toReturn;
		// The table's row index is used directly as an index into list, so list must hold the
		// entries in the table's row order; elementAt throws if row is past its end.
		TableEntry entry=list.elementAt(row);
		if(entry.isCombo()) {
			// The items are rebuilt on every edit because one combo box serves all combo rows,
			// each with its own option list.
			setComboBoxItems(entry.getFormattedList());
			comboBox.setSelectedItem(value);
			toReturn=comboBox;
		}
		else {
			textField.setText(entry.getValue());
			toReturn=textField;
			// Focus is requested later because the field is not yet placed in the table when this
			// method returns.
			SwingUtilities.invokeLater(new EditorAdjuster());
		}
		return toReturn;
	}

	@Override
	public Object getCellEditorValue() {
		Object toReturn;
		TableEntry entry=list.elementAt(row);
		if(entry.isCombo()) {
			// The entry keeps the selected index, while the table cell receives the selected item
			// itself.
			entry.setSelectedIndex(comboBox.getSelectedIndex());
			toReturn=comboBox.getSelectedItem();
		}
		else {
			entry.setValue(textField.getText());
			// The entry stores the raw text, but the cell gets the entry's formatted form, which
			// may differ from what was typed.
			toReturn=entry.getFormattedValue();
		}
		return toReturn;
	}

	public Vector<TableEntry> getTableEntryDataVector(){
		return list;
	}

	private void setComboBoxItems(Vector<String> items) {
		comboBox.removeAllItems();
		for(int i=0; i<items.size(); i++) {
			comboBox.addItem(items.elementAt(i));
		}
	}

	/**
	 * Runs after pending events, and acts only if the table is still editing, the current row is a
	 * combo row and the combo lacks focus; it then focuses the combo and opens its list.
	 */
	public void setComboBoxFocus(){
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(table.isEditing() && list.elementAt(row).isCombo() && !comboBox.hasFocus()) {
					comboBox.requestFocusInWindow();
					comboBox.setPopupVisible(true);
				}
			}
		});
	}

	/**
	 * The row type is checked now, but focusing and selecting all text happen later, so typing
	 * afterwards replaces the whole value.
	 */
	public void highlightTextField(){
		if(!list.elementAt(row).isCombo()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textField.requestFocusInWindow();
					textField.selectAll();
				}
			});
		}
	}

	// Gives the text field focus once the editor has been placed in the table.
	private class EditorAdjuster implements Runnable{
		public EditorAdjuster() {}

		public void run() {
			if(!list.elementAt(row).isCombo() && !textField.hasFocus()) {
				textField.requestFocusInWindow();
			}
		}
	}

	private class ComboBoxWithListener extends JComboBox implements PopupMenuListener{
		public ComboBoxWithListener() {
			super();
			addPopupMenuListener(this);
			setAutoscrolls(true);
		}
		public void popupMenuCanceled(PopupMenuEvent e) {}

		/**
		 * Any closing of the list, whether by choosing an item or dismissing it, ends the edit, so
		 * the table reads getCellEditorValue straight away.
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
			fireEditingStopped();
		}

		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
	}

	private class TextFieldWithListener extends JTextField implements KeyListener{
		private JPopupMenu textFieldPopup;

		public TextFieldWithListener() {
			super();
			addKeyListener(this);
			addPopupMenu();
		}

		public void keyPressed(KeyEvent e) {}

		public void keyReleased(KeyEvent e) {
			// All three characters are removed from the whole text, not only the one just typed;
			// for example "a;b$" becomes "ab" once ';' is released.
			if(e.getKeyChar()==';' || e.getKeyChar()=='$' || e.getKeyChar()=='!') {
				dialog.OkOnly("Characters $, !, ; are not allowed");
				setText(getText().replace(";", ""));
				setText(getText().replace("$", ""));
				setText(getText().replace("!", ""));
			}
			else if(e.getKeyCode()==KeyEvent.VK_B && e.isControlDown()) {
				insertTab();
			}
			// Keep the entry and the table cell in step with the typed text.
			list.elementAt(row).setValue(getText());
			// Column 1 is the column written back, and it changes on every key release, so the
			// cell follows the text while editing continues.
			table.setValueAt(list.elementAt(row).getFormattedValue(), row, 1);
		}

		public void keyTyped(KeyEvent e) {}

		/**
		 * Replaces the selection, or inserts at the caret if nothing is selected, with a tab; for
		 * example "abcd" with "bc" selected (start 1, end 3) becomes "a\td", and the caret moves
		 * to 2, just after the tab.
		 */
		private void insertTab() {
			String text=getText();
			int index=getSelectionStart();
			setText(text.substring(0, index)+"\t"+text.substring(getSelectionEnd()));
			if(index<getText().length()) {
				setCaretPosition(index+1);
			}
		}

		private void addPopupMenu() {
			textFieldPopup=new JPopupMenu();
			JMenuItem selectAll=new JMenuItem("select all");
			JMenuItem cut=new JMenuItem("cut");
			JMenuItem copy=new JMenuItem("copy");
			JMenuItem paste=new JMenuItem("paste");
			JMenuItem insertTab=new JMenuItem("insert tab");
			// Each menu item acts on a left-button mouse release over it, not on an action event.
			selectAll.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent evt) {
					if(evt.getButton()==MouseEvent.BUTTON1) {
						selectAll();
					}
				}
			});
			cut.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent evt) {
					if(evt.getButton()==MouseEvent.BUTTON1) {
						cut();
					}
				}
			});
			copy.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent evt) {
					if(evt.getButton()==MouseEvent.BUTTON1) {
						copy();
					}
				}
			});
			paste.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent evt) {
					if(evt.getButton()==MouseEvent.BUTTON1) {
						paste();
					}
				}
			});
			insertTab.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent evt) {
					if(evt.getButton()==MouseEvent.BUTTON1) {
						insertTab();
					}
				}
			});
			// The Ctrl shortcuts are set on the menu items, so the menu shows them next to each
			// entry.
			selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK));
			cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
			copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
			paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
			insertTab.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK));
			textFieldPopup.add(selectAll);
			textFieldPopup.addSeparator();
			textFieldPopup.add(cut);
			textFieldPopup.add(copy);
			textFieldPopup.add(paste);
			textFieldPopup.addSeparator();
			textFieldPopup.add(insertTab);
			addMouseListener(new MouseListener(){
				public void mouseClicked(MouseEvent e) {}

				public void mouseEntered(MouseEvent e) {}

				public void mouseExited(MouseEvent e) {}

				public void mousePressed(MouseEvent e) {}

				public void mouseReleased(MouseEvent e) {
					// The menu opens on the platform's popup trigger, and also on any right-button
					// release where that is not the trigger.
					if(e.isPopupTrigger()) {
						textFieldPopup.show(e.getComponent(), e.getX(), e.getY());
					}
					else if(e.getButton()==MouseEvent.BUTTON3) {
						textFieldPopup.show(e.getComponent(), e.getX(), e.getY());
					}
				}	
			});
		}
	} 
}
