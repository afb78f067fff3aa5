/*
 * Shows one dialog that either opens saved text files into the main window or saves the main
 * window's page or all of its pages to a file, chosen by which setup method is called.
 * setupForLoad and setupForSave set the labels, selection mode and the mode field, then refresh
 * the file list from the save folder and show the dialog. Enter, double-click and the Open/Save
 * button all go through doLoadSave, which checks mode to pick loadData or save. The fileList and
 * nameList arrays share indices with the rows of list1, so every handler turns a selected row into
 * a path and a display name through the same index.
 */
package alnolor;

import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;

import valrebex.LibraryFileFilter;
import valrebex.ReadFile;
import valrebex.WriteFile;

/**
 * Hidden rather than disposed after each use, so one instance keeps its last file name between
 * openings.
 */
public class LoadFileDialogue extends javax.swing.JDialog {
    //random gen main window
    private RandomGen parent;

    //load (0) or save (1) mode
    private int mode;
    //saveType (save page or all)
    private int saveType;
    
    //confirmation dialog to warn users about deleting, etc.
    private ConfirmDialogue diag;
    
    /**
     * Relative to the working directory; every path is made by putting this prefix in front of a
     * bare file name.
     */
    private String filesPath = "./save/";
    //holds file names
    private String[] fileList = {""};
    /**
     * Same length and order as fileList: nameList[i] is the display name of the file at
     * fileList[i], and row i of list1.
     */
    private String[] nameList = {""};
    
    //holds the filename last saved to
    private String defaultFileName;
    
  /** Creates new form loadFile */
    public LoadFileDialogue(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The cast requires the owner frame to be a RandomGen; any other Frame fails here with a
        // ClassCastException.
        this.parent = (RandomGen) parent;
        initComponents();
        jTextField1.setText("");
        mode = 0;
        // Must run after initComponents, because it fills the popup menus created there.
        setupPopupMenus();
        diag = new ConfirmDialogue(parent, true);
        defaultFileName = "";
        
		//Add app image
		setIconImage(new ImageIcon(getClass().getResource("/alnolor/rlogo32x32_bevel_button.gif")).getImage());
    }

    /**
     * Only hides, so fields and components stay as they are for the next setupForLoad or
     * setupForSave call.
     */
    private void hideWin() {
    //hides window
        setVisible(false);
    }

    /**
     * Opens one tab in the main window for each selected row, in selection order, and closes the
     * dialog once all of them are loaded.
     */
    private void loadData() {
    //loads selected items back into original tab, etc.
        String title = "";
        String text = "";
        ReadFile in = new ReadFile();
        int[] indices = list1.getSelectedIndices();
        // Guards against a null selection array so the empty case below handles it.
        if (indices == null) indices = new int[0];
        
        if (indices.length == 0) {
            diag.OkOnly("No Files Selected.");
        } else {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            for (int i=0; i<indices.length; i++) {
                int index = indices[i];
                title = nameList[index];
                text = "";
                try {
                    in = new ReadFile(fileList[index]);
                    text = in.readEntireFile();
                    in.close();
                } catch (Exception e) {
                    // A read failure still opens a tab, holding only the error note, so each
                    // selected file yields exactly one tab.
                    text += "\n\nError loading data from " + nameList[index] + "\n";
                    in.close();
                }
                parent.tabLoad(title, text);
            }
            
            // The first selected name becomes the suggested name for the next save, e.g. opening
            // "forest" then saving proposes "forest".
            defaultFileName = nameList[indices[0]];
            
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            hideWin();
        }
    }

    /**
     * Rebuilds both arrays and the list model from the folder's contents; callers catch any
     * exception it throws as a missing save folder.
     */
    private void updateFiles() throws Exception{
    //updates all files to load/open into the list
        File folder = new File(filesPath);
        // File.list returns null when the folder does not exist, so the next line throws a
        // NullPointerException, which reaches the caller's catch block.
        fileList = folder.list(new LibraryFileFilter());
        nameList = new String[fileList.length];
        
        for (int i=0; i<fileList.length; i++) {
            // Drops the last four characters, e.g. "forest.txt" becomes "forest"; this matches the
            // ".txt" suffix that save() appends.
            nameList[i] = fileList[i].substring(0, fileList[i].length() - 4);
        }
        
        for (int i=0; i<fileList.length; i++) {
            // Paths are prefixed only after nameList is filled, so display names stay bare, e.g.
            // "./save/forest.txt" with name "forest".
            fileList[i] = filesPath + fileList[i];
        }
        
        list1.removeAll();
        DefaultListModel listModel = new DefaultListModel();
        for (int i=0; i<nameList.length; i++) {
            listModel.addElement(nameList[i]);
        }
        // A new model replaces the old one, which also clears any previous selection.
        list1.setModel(listModel);
    }

    public void setupForLoad() {
    //set window for load/open mode
    	setLocationRelativeTo(parent);
    	setTitle("Open Files");
    	setName("Open Files");
    	label1.setText("Choose Files to Open:");
        list1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jTextField1.setEditable(false);
        jButton2.setText("Open");
        mode = 0;
        
        try {
            updateFiles();
            jTextField1.setText("");
            // Selecting the first file means Enter opens it straight away; with no files, focus
            // goes to Cancel instead.
            if (list1.getModel().getSize() > 0) {
                list1.setSelectedIndex(0);
                list1.requestFocusInWindow();
            } else {
                jButton1.requestFocusInWindow();
            }
            setVisible(true);
        } catch (Exception e) {
            // Reached when updateFiles throws, and the dialog is not shown.
            diag.OkOnly("Error: no save folder");
        }
    }

    public void setupForSave(int saveType) {
    //set window for save mode
    	setLocationRelativeTo(parent);
        // 0 saves the current page; any other value saves all pages and marks the main window as
        // saved after writing.
        this.saveType = saveType;
        if (saveType == 0) {
        	setTitle("Save Page to File");
        	setName("Save Page to File");
        	label1.setText("Save Page as:");
        } else {
        	setTitle("Save All to File");
        	setName("Save All to File");
        	label1.setText("Save All as:");
        }
    	// Only one row can be picked in save mode, so clicking a file puts just its name in the
    	// text field.
    	list1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTextField1.setEditable(true);
        jButton2.setText("Save");
        mode = 1;
        
        try {
            updateFiles();
            // Suggests the last loaded or saved name and selects it so typing replaces it.
            jTextField1.setText(defaultFileName);
            jTextField1.selectAll();
            jTextField1.requestFocusInWindow();
            setVisible(true);
        } catch (Exception e) {
            diag.OkOnly("Error: no save folder");
        }
    }
    
	/**
	 * Builds the path from the typed name, asks before replacing an existing file, and closes on
	 * success or reselects the name for another try.
	 */
	private void save() {
	//does general procedure needed before saving
		boolean isSuccess = false;
		String name = jTextField1.getText();
	    // For example, typing "forest" gives "./save/forest.txt".
	    String fileName = filesPath + name + ".txt";
	    
	    File saveFile = new File(fileName);
	    if (saveFile.exists()) {
	    	// Declining leaves isSuccess false, so the dialog stays open with the name selected.
	    	diag.YesNo("Overwrite existing file?");
	    	if (diag.getResult()) {
	    		isSuccess = doSave(name, fileName);
	    	}
	    } else {
	    	isSuccess = doSave(name, fileName);
	    }
	    
	    if (isSuccess)
	    	hideWin();
	    else {
        	jTextField1.selectAll();
        	jTextField1.requestFocusInWindow();
	    }
	}
    
	/**
	 * Writes the chosen content and reports the result; returns false after showing "Invalid file
	 * name" for an empty name or any exception while writing.
	 */
	private boolean doSave(String name, String fileName) {
	//does actual saving operation
    	boolean toReturn = true;
	    try {
	    	// An empty name is routed into the catch block on purpose, so it gets the same message
	    	// as a failed write.
	    	if (name.equalsIgnoreCase("")) throw new Exception();
	    	WriteFile fileout = new WriteFile(fileName);
	    	if (saveType == 0)
	    		fileout.writeString(parent.getSavePageString());
	    	else
	    		fileout.writeString(parent.getSaveAllString());
	    	fileout.close();
	    	// Only a save-all marks the main window's content as saved; saving one page does not.
	    	if (saveType == 1)
	    		parent.setSaved(true);
	    	// Remembered so the next setupForSave proposes the same name.
	    	defaultFileName = name;
	    	diag.OkOnly("File saved successfully");
	    	hideWin();
	    } catch (Exception e) {
	    	diag.OkOnly("Invalid file name");
	    	toReturn = false;
	    }
	    return toReturn;
	}

    /**
     * Files are not removed: each selected file is renamed to a backup name that does not exist
     * yet, which also takes it out of the list because it no longer passes the file filter.
     */
    private void doDelete() {
    //handles delete function
    	int[] indices = list1.getSelectedIndices();
        if (indices == null) indices = new int[0];
        
        if (indices.length == 0) {
            diag.OkOnly("No Files Selected.");
        } else {
        	diag.YesNo("Delete selected files?");
        	if (diag.getResult()) {
        		for (int i=0; i<indices.length; i++) {
        			int index = indices[i];
        			String filename = fileList[index];
		        	File oldFile = new File(filename);
		        	// For example, "./save/forest.txt" first tries "./save/forest.txt.bak".
		        	String newFilename = filename + ".bak";
		        	
		        	//find filename that does not exist
		        	int counter = 1;
		        	int maxTries = 9999;
		        	File newFile = new File(newFilename);
		        	
		        	// If ".bak" is taken, tries ".bak1", ".bak2" and so on; counter reaches 9999
		        	// after ".bak9998" has been tried.
		        	while (newFile.exists() && counter < maxTries) {
		        		newFilename = filename + ".bak" + counter;
		        		newFile = new File(newFilename);
		        		counter++;     
		        	}
		        	// Once the counter has run out the file is left alone and only reported, and
		        	// the loop moves on to the next selected file.
		        	if (counter >= maxTries) {
		        		diag.OkOnly("Could not delete \"" + nameList[index] + "\"");
		        	} else {
				        try {
				        	// renameTo signals failure by returning false rather than throwing, so
				        	// both paths show the same message.
				        	if (!oldFile.renameTo(newFile)) {
				        		diag.OkOnly("Could not delete \"" + nameList[index] + "\"");
				        	}
				        } catch (SecurityException e) {
				        	diag.OkOnly("Access denied by system");
				        	diag.OkOnly("Could not delete \"" + nameList[index] + "\"");
		        		} catch (Exception e) {
				        	diag.OkOnly("Could not delete \"" + nameList[index] + "\"");
				        }
		        	}
        		}
        		// Reloads the list so renamed files disappear; since row indices change, the
        		// arrays must be rebuilt before any other row lookup.
        		try {
        			updateFiles();
        		} catch (Exception e) {
        			diag.OkOnly("Strange internal error");
        			hideWin();
        		}
        	}
        }
    }
    
    /**
     * Shows the selected names joined by ", ", e.g. rows "cave" and "forest" give "cave, forest";
     * with no selection the field is cleared.
     */
    private void updateTextField() {
    //updates textfield to show selected files
        String selected;
        int[] indices = list1.getSelectedIndices();
        if (indices == null || indices.length == 0) {
            jTextField1.setText("");
        } else {
            selected = nameList[indices[0]];
            for (int i=1; i<indices.length; i++) {
                selected += (", " + nameList[indices[i]]);
            }
            jTextField1.setText(selected);
        }
        
        // In save mode the new name is selected and focused, so typing overwrites it.
        if (mode == 1) {
            jTextField1.selectAll();
            jTextField1.requestFocusInWindow();
        }
    }
    
    /**
     * Save mode gets cut, copy and paste; load mode gets only copy, because the field is read-only
     * there.
     */
    private void setupPopupMenus() {
    //builds the right-click menus for the text field
        JMenuItem cut = new JMenuItem("cut");
        JMenuItem copy = new JMenuItem("copy");
        JMenuItem paste = new JMenuItem("paste");
        
        // Actions run on mouse release over the item, not through an action listener.
        cut.addMouseListener(new MouseAdapter() {
	    	public void mouseReleased(MouseEvent evt) {jTextField1.cut();}
		});
        copy.addMouseListener(new MouseAdapter() {
	    	public void mouseReleased(MouseEvent evt) {jTextField1.copy();}
		});
        paste.addMouseListener(new MouseAdapter() {
	    	public void mouseReleased(MouseEvent evt) {jTextField1.paste();}
		});
        
        cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
        copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
        
        textFieldPopupSave.add(cut);
        textFieldPopupSave.add(copy);
        textFieldPopupSave.add(paste);
        
        // A menu item can belong to only one menu, so load mode needs its own copy item.
        JMenuItem copy1 = new JMenuItem("copy");
        copy1.addMouseListener(new MouseAdapter() {
	    	public void mouseReleased(MouseEvent evt) {jTextField1.copy();}
		});
        copy1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        
        textFieldPopupLoad.add(copy1);
    }
    
    /**
     * Single entry point for Enter, double-click and the Open/Save button.
     */
    private void doLoadSave() {
    //loads or saves files
    	if (mode == 0)
    		loadData();
    	else
    		save();
    }
    
 /** Creates the dialog's components and lays them out. */
    private void initComponents() {
        // Builds the controls, wires their listeners to the handler methods below and lays them
        // out.
        textFieldPopupSave = new javax.swing.JPopupMenu();
        textFieldPopupLoad = new javax.swing.JPopupMenu();
        jPanel1 = new javax.swing.JPanel();
        label1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        list1 = new javax.swing.JList();
        jPanel2 = new javax.swing.JPanel();
        jButton2 = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();

        setTitle("Open Files");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setIconImage(null);
        setIconImages(null);
        setLocationByPlatform(true);
        setName("Choose Files");
        jPanel1.setPreferredSize(new java.awt.Dimension(309, 122));
        label1.setText("Chose Files to Open:");

        // Only the initial value; setupForLoad and setupForSave each set the selection mode they
        // need.
        list1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        list1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                list1MouseClicked(evt);
            }
        });

        // Keeps the text field in step with the selection through updateTextField.
        list1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                list1ValueChanged(evt);
            }
        });

        list1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                list1KeyPressed(evt);
            }
        });

        jScrollPane1.setViewportView(list1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(label1, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(149, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(label1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE))
        );

        // Relabelled "Open" or "Save" by the setup methods; it always calls doLoadSave.
        jButton2.setText("Open");
        jButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButton2MouseReleased(evt);
            }
        });

        jButton2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jButton2KeyPressed(evt);
            }
        });

        jButton1.setText("Cancel");
        jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButton1MouseReleased(evt);
            }
        });

        jButton1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jButton1KeyPressed(evt);
            }
        });

        // The Delete button works in both modes.
        jButton3.setText("Delete");
        jButton3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jButton3MouseReleased(evt);
            }
        });

        jButton3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jButton3KeyPressed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButton1)
                .addComponent(jButton3)
                .addComponent(jButton2))
        );
        jTextField1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jTextField1MouseReleased(evt);
            }
        });

        jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextField1KeyPressed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jTextField1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pack();
    }

    private void list1ValueChanged(javax.swing.event.ListSelectionEvent evt) {
        updateTextField();
    }

    /**
     * Escape closes; Enter or Space runs the delete with its confirmation.
     */
    private void jButton3KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            hideWin();
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE)
            doDelete();
    }

    private void jButton3MouseReleased(java.awt.event.MouseEvent evt) {

        // Only the left button triggers; other buttons are ignored.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            doDelete();
        }
    }

    private void jTextField1KeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            hideWin();
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            doLoadSave();
    }

    private void list1MouseClicked(java.awt.event.MouseEvent evt) {

        // A left double-click acts like the Open/Save button on the current selection.
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2)
            doLoadSave();
    }

    private void jTextField1MouseReleased(java.awt.event.MouseEvent evt) {

        // Platforms differ on whether the popup trigger fires on release, so a right-button
        // release is also accepted as a fallback.
        if (evt.isPopupTrigger()) {
            if (mode == 0) {
                textFieldPopupLoad.show(evt.getComponent(), evt.getX(), evt.getY()); 
            } else {
                textFieldPopupSave.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            if (mode == 0) {
                textFieldPopupLoad.show(evt.getComponent(), evt.getX(), evt.getY());
            } else {
                textFieldPopupSave.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }

    private void list1KeyPressed(java.awt.event.KeyEvent evt) {

        // Escape closes; Enter opens or saves the current selection.
        if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            hideWin();
        else if (evt.getKeyCode() == KeyEvent.VK_ENTER)
            doLoadSave();
    }

    private void jButton1KeyPressed(java.awt.event.KeyEvent evt) {

        // Enter or Space cancels.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE)
            hideWin();
    }

    private void jButton1MouseReleased(java.awt.event.MouseEvent evt) {

        if (evt.getButton() == MouseEvent.BUTTON1)
            hideWin();
    }

    private void jButton2KeyPressed(java.awt.event.KeyEvent evt) {

        // Enter or Space acts like clicking the button.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER || evt.getKeyCode() == KeyEvent.VK_SPACE)
            doLoadSave();
    }

    private void jButton2MouseReleased(java.awt.event.MouseEvent evt) {

        if (evt.getButton() == MouseEvent.BUTTON1) {
            doLoadSave();
        }
    }
    
    // Variables declaration
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JLabel label1;
    private javax.swing.JList list1;
    private javax.swing.JPopupMenu textFieldPopupLoad;
    private javax.swing.JPopupMenu textFieldPopupSave;
    // End of variables declaration
}
