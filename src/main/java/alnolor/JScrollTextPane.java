/*
 * Wraps a plain text area in a scroll pane, gives it four-column tabs and a context menu for cut,
 * copy and paste, and exposes text, caret, selection, focus and document-listener operations
 * through its own methods. Callers work only through these methods and never reach the inner text
 * area.
 */
package alnolor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentListener;

public class JScrollTextPane extends JScrollPane{
	private JTextArea textArea;
	private JPopupMenu textAreaPopup;

	public JScrollTextPane() {
		textArea=new JTextArea();
		textArea.setTabSize(4);
		setViewportView(textArea);
		
		textAreaPopup=new JPopupMenu();
		JMenuItem cut=new JMenuItem("cut");
		JMenuItem copy=new JMenuItem("copy");
		JMenuItem paste=new JMenuItem("paste");
		// Each menu item acts on a left-button mouse release over it, not on an action event.
		cut.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				if(evt.getButton()==MouseEvent.BUTTON1) {
					textArea.cut();
				}
			}
		});
		copy.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				if(evt.getButton()==MouseEvent.BUTTON1) {
					textArea.copy();
				}
			}
		});
		paste.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				if(evt.getButton()==MouseEvent.BUTTON1) {
					textArea.paste();
				}
			}
		});
		// Setting the Ctrl shortcuts makes the menu show them beside each entry.
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
		textAreaPopup.add(cut);
		textAreaPopup.add(copy);
		textAreaPopup.add(paste);
		textArea.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				// The menu opens on the platform's popup trigger, and also on any right-button
				// release where that is not the trigger.
				if(evt.isPopupTrigger()) {
					textAreaPopup.show(evt.getComponent(), evt.getX(), evt.getY());
				}
				else if(evt.getButton()==MouseEvent.BUTTON3) {
					textAreaPopup.show(evt.getComponent(), evt.getX(), evt.getY());
				}
			}
		});
	}

	/**
	 * After the text is replaced the caret is put at offset 0, so the view shows the beginning of
	 * the new text.
	 */
	public void setText(String text) {
		textArea.setText(text);
		textArea.setCaretPosition(0);
	}

	public String getText() {
		return textArea.getText();
	}

	/**
	 * The listener is attached to the area's current document, so it hears every insert and
	 * removal, including those made by setText.
	 */
	public void addDocumentListener(DocumentListener listener) {
		textArea.getDocument().addDocumentListener(listener);
	}

	public int getCaretPosition() {
		return textArea.getCaretPosition();
	}

	public void setCaretPosition(int value) {
		textArea.setCaretPosition(value);
	}

	public int getSelectionStartIndex() {
		return textArea.getSelectionStart();
	}

	public int getSelectionEndIndex() {
		return textArea.getSelectionEnd();
	}

	/**
	 * Start is set before end; both are character offsets into the area's text.
	 */
	public void setSelectionIndices(int start, int end) {
		textArea.setSelectionStart(start);
		textArea.setSelectionEnd(end);
	}

	public void setFocus() {
		textArea.requestFocusInWindow();
	}
}
