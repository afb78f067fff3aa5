/*
 * Runs the main window of the random generator. The constructor builds the shared dialogs and one
 * empty tab, and main then starts a reload of the libraries. The list, the Variables window and
 * the tabs react to selection changes. loadFiles and loadGenerate do their work in a SwingWorker's
 * background thread and touch the window only in done(), which runs on the event thread.
 * PageListener keeps the saved flag up to date, and it is switched off around each change the code
 * makes to page text itself, so that only the user's edits count. Each modal dialog is wrapped in
 * hideVarFormForModal and showVarFormForModal, and exit asks for confirmation only while the flag
 * is false.
 */
package alnolor;

import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;

import valrebex.Library;
import valrebex.LibraryFileFilter;
import valrebex.ValreBex;

/**
 * The main window: the list of loaded libraries with the selected one's description, Generate,
 * and a tab for each set of pages.
 */
public class RandomGen extends javax.swing.JFrame {
    //folder the libraries are loaded from
    private static final String LIBRARIES_PATH = "./libraries/";

    /**
     * Holds the loaded libraries. loadFiles fills it, reloadLibraries empties it, and done()
     * rebuilds the list from it.
     */
    private ValreBex valreBex;
    private LoadFileDialogue loadFileDialogue;
    /**
     * Starts both long tasks through startLoadFilesProcess and startGenerateProcess. loadFiles and
     * loadGenerate take a ProgressDialog and attach it as the worker's property listener.
     */
    private ProgressDialog progressDialog;
    private VariableForm varForm;
    /**
     * One dialog is reused for every message. It is modal, so OkOnly and YesNo return only after
     * it closes, and getResult then reflects the click.
     */
    private ConfirmDialogue diag;
    private PageListener pageListener;

    //the pane that was shown before the selected tab changed
    private DisplayPane shownPane;
    //false once any page is new, edited or renamed since the last Save All
    private boolean isSaved;
    //true while the Variables window is hidden for a modal dialog
    private boolean isVarFormHiddenForModal;

    /**
     * Clears the saved flag on every document change of a page while listening, and on every page
     * rename.
     */
    private class PageListener implements DisplayPaneListener {
        /**
         * Starts true, so the user's edits count from the moment the window opens.
         */
        private boolean isListening = true;

        public void stopListening() {
            isListening = false;
        }

        public void startListening() {
            isListening = true;
        }

        /**
         * Renames are not gated by isListening, so a rename clears the flag even while document
         * events are being ignored.
         */
        public void tabTitleChanged() {
            setSaved(false);
        }

        public void insertUpdate(DocumentEvent e) {
            changed();
        }

        public void removeUpdate(DocumentEvent e) {
            changed();
        }

        public void changedUpdate(DocumentEvent e) {
            changed();
        }

        /**
         * All three document events funnel through here, so a single check of isListening covers
         * every kind of edit.
         */
        private void changed() {
            if (isListening)
                setSaved(false);
        }
    }

    /** Creates new form RandomGen */
    public RandomGen() {
        // Must run first, because addTab below uses tabbedPane, which this creates.
        initComponents();
        setIconImage(new ImageIcon(getClass().getResource("/alnolor/rlogo32x32_bevel_button.gif")).getImage());

        valreBex = new ValreBex();
        pageListener = new PageListener();
        // Modal is true, so the YesNo in exit blocks until the user answers.
        diag = new ConfirmDialogue(this, true);
        loadFileDialogue = new LoadFileDialogue(this, true);
        progressDialog = new ProgressDialog(this);
        varForm = new VariableForm(this);
        // Set before addTab, which stops listening around its init, so the blank first page does
        // not count as unsaved.
        isSaved = true;

        addTab("New Page");
    }

    /**
     * Loads every library in the libraries folder, in name order, with the dialog following the
     * progress.
     */
    public void loadFiles(ProgressDialog dialog) {
        SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {
            @Override
            protected String doInBackground() throws Exception {
                // File.list returns null when the folder does not exist or cannot be read. That
                // case becomes a one-line report, not an exception.
                String[] fileList = new File(LIBRARIES_PATH).list(new LibraryFileFilter());
                if (fileList == null)
                    return "No libraries folder found: " + LIBRARIES_PATH + "\n";

                // The order from File.list is not specified, so sorting fixes the order in which
                // libraries are added to valreBex.
                Arrays.sort(fileList);
                String report = "";
                for (int i = 0; i < fileList.length; i++) {
                    // Tells the listeners (the dialog) which file is about to load, before its
                    // progress is set.
                    firePropertyChange("fileName", null, fileList[i]);
                    // Each call's returned text is appended. An empty total means nothing to
                    // report, which is tested in done().
                    report += valreBex.addLibrary(LIBRARIES_PATH + fileList[i]);
                    // Integer percent after each file. For example, with 3 files it goes 33, 66,
                    // 100, and the last file always gives 100.
                    setProgress((i + 1) * 100 / fileList.length);
                }
                return report;
            }

            @Override
            protected void done() {
                String report;
                try {
                    // get() rethrows a failure from doInBackground wrapped in an exception. Its
                    // toString becomes the report, so a failure is always shown.
                    report = get();
                } catch (Exception e) {
                    report = e.toString();
                }

                // The list is rebuilt from what valreBex holds, not from fileList, so libraries
                // that failed to load are not listed.
                DefaultListModel listModel = new DefaultListModel();
                Library[] libraries = valreBex.getLibraryList();
                for (int i = 0; i < libraries.length; i++) {
                    listModel.addElement(libraries[i]);
                }
                libraryList.setModel(listModel);
                descriptionArea.setText("");
                // Selecting the first entry fires libraryListValueChanged, which refills the
                // description and hands the library to the Variables window.
                if (libraries.length > 0)
                    libraryList.setSelectedIndex(0);

                if (!report.equals(""))
                    getCurrentPane().setText("Load Report", report);
            }
        };
        worker.addPropertyChangeListener(dialog);
        worker.execute();
    }

    /**
     * Writes the Variables window's values into the selected library, then runs its main table;
     * the output goes to the current tab.
     */
    public void loadGenerate(ProgressDialog dialog) {
        // Read on the event thread before the worker starts, and final so both worker methods use
        // the same library.
        final Library library = (Library) libraryList.getSelectedValue();
        // Runs on the event thread before writeValues reads the form's values in the background.
        varForm.stopEditing();
        SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {
            @Override
            protected String doInBackground() throws Exception {
                varForm.writeValues(library);
                // Runs the library's "&main" commands, and the resulting text is the tab's new
                // content.
                return valreBex.doCmds("&main", library);
            }

            @Override
            protected void done() {
                String output;
                try {
                    output = get();
                } catch (Exception e) {
                    // get() wraps the background exception, so getCause gives the underlying error
                    // to show in the tab.
                    output = e.getCause().toString();
                }
                // The output page is titled with the library's toString.
                getCurrentPane().setText(library.toString(), output);
                getCurrentPane().setFocus();
            }
        };
        worker.addPropertyChangeListener(dialog);
        worker.execute();
    }

    /**
     * Hides the Variables window while a modal dialog is up; a library selected meanwhile shows
     * its rows when showVarFormForModal brings the window back.
     */
    public void hideVarFormForModal() {
        varForm.setVisible(false);
        // While this is true, libraryListValueChanged does not reshow the window, although it
        // still loads the new library's rows.
        isVarFormHiddenForModal = true;
    }

    public void showVarFormForModal() {
        // Only undoes a hide made by hideVarFormForModal, so a call without an earlier hide does
        // nothing.
        if (isVarFormHiddenForModal) {
            isVarFormHiddenForModal = false;
            varForm.showIfAny();
        }
    }

    /**
     * Opens text in the save format of DisplayPane (page count, then each page's name, line count
     * and lines) as one tab of those pages. Other text becomes a single page holding it as it is.
     */
    public void tabLoad(String title, String text) {
        DisplayPane pane = getCurrentPane();
        // An empty current tab is reused. Otherwise the text opens in a new tab named after the
        // title.
        if (!pane.isTabEmpty())
            pane = addTab(title);

        // Off while the loaded text goes into the pane, so opening a file does not mark it
        // unsaved. The catch covers all failures, so listening always resumes.
        pageListener.stopListening();
        // The limit of -1 keeps trailing empty strings, so blank lines at the end of a page stay
        // counted.
        String[] lines = text.split("\n", -1);
        try {
            // For example, "2\nA\n1\nx\nB\n2\ny\nz" gives page A at index 1 with 1 line "x", then
            // index 4, and page B with 2 lines "y\nz", then index 8.
            int numPages = Integer.parseInt(lines[0].trim());
            if (numPages < 1)
                throw new Exception("No pages");

            String[] names = new String[numPages];
            String[] pages = new String[numPages];
            int index = 1;
            for (int i = 0; i < numPages; i++) {
                names[i] = lines[index];
                int numLines = Integer.parseInt(lines[index + 1].trim());
                // Each page needs at least one line, and all of them must exist. A missing name or
                // count line throws ArrayIndexOutOfBoundsException, which also leads to the
                // fallback. Lines after the last page are ignored.
                if (numLines < 1 || index + 2 + numLines > lines.length)
                    throw new Exception("Page " + (i + 1) + " is cut short");
                pages[i] = String.join("\n", Arrays.copyOfRange(lines, index + 2, index + 2 + numLines));
                index += 2 + numLines;
            }

            // The pane is touched only after every page has parsed, so a bad file never leaves
            // some pages loaded.
            pane.init(names[0], pages[0]);
            for (int i = 1; i < numPages; i++) {
                pane.setTextForcingNewPage(names[i], pages[i]);
            }
        } catch (Exception e) {
            // On any parse failure the whole text becomes one page, named after the title.
            pane.init(title, text);
        }
        pageListener.startListening();
    }

    public String getSavePageString() {
        return getCurrentPane().getSavePageString();
    }

    public String getSaveAllString() {
        return getCurrentPane().getSaveAllString();
    }

    public void setSaved(boolean isSaved) {
        this.isSaved = isSaved;
    }

    /**
     * Never null once the constructor has added the first tab.
     */
    private DisplayPane getCurrentPane() {
        return (DisplayPane) tabbedPane.getSelectedComponent();
    }

    /**
     * Adds a tab holding one empty page and selects it.
     */
    private DisplayPane addTab(String title) {
        DisplayPane pane = new DisplayPane(tabbedPane);
        // Attached before init, so the stopListening around init is what keeps the empty page from
        // clearing the flag.
        pane.addDocumentListener(pageListener);
        tabbedPane.addTab(title, pane);
        // Selecting fires tabbedPaneStateChanged, which restores the new pane and records it as
        // shownPane.
        tabbedPane.setSelectedComponent(pane);
        pageListener.stopListening();
        pane.init(title, "");
        pageListener.startListening();
        return pane;
    }

    private void reloadLibraries() {
        // Cleared first so the reloaded libraries replace the old ones rather than being added to
        // them.
        valreBex.clearLibraries();
        progressDialog.startLoadFilesProcess();
    }

    private void showMessage(String message) {
        // The same hide, modal, reshow order wraps every dialog, so the Variables window never
        // sits over a modal dialog.
        hideVarFormForModal();
        diag.OkOnly(message);
        showVarFormForModal();
    }

    private void exit() {
        if (!isSaved) {
            hideVarFormForModal();
            diag.YesNo("Exit without saving?");
            showVarFormForModal();
            // Clicking No or closing the dialog leaves the result false, which keeps the program
            // running.
            if (!diag.getResult())
                return;
        }
        System.exit(0);
    }

    private void renamePage(boolean isAllPages) {
        DisplayPane pane = getCurrentPane();
        hideVarFormForModal();
        // Returns null on Cancel, which leaves the titles unchanged. The current tab title is the
        // initial text.
        String title = (String) JOptionPane.showInputDialog(this, isAllPages ? "Name of all pages:" : "Page name:",
                isAllPages ? "Rename All Pages" : "Rename Page", JOptionPane.PLAIN_MESSAGE, null, null, pane.getTabTitle());
        showVarFormForModal();
        if (title != null) {
            if (isAllPages)
                pane.setAllTitles(title);
            else
                pane.setTitle(title);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        libraryList = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        generateButton = new javax.swing.JButton();
        tabbedPane = new javax.swing.JTabbedPane();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        openMenuItem = new javax.swing.JMenuItem();
        savePageMenuItem = new javax.swing.JMenuItem();
        saveAllMenuItem = new javax.swing.JMenuItem();
        reloadMenuItem = new javax.swing.JMenuItem();
        exitMenuItem = new javax.swing.JMenuItem();
        pageMenu = new javax.swing.JMenu();
        renamePageMenuItem = new javax.swing.JMenuItem();
        renameAllMenuItem = new javax.swing.JMenuItem();

        // The close box does nothing by itself. It goes through formWindowClosing to exit, which
        // may refuse to quit.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Random Generator");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        libraryList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        libraryList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                libraryListValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(libraryList);

        descriptionArea.setEditable(false);
        descriptionArea.setColumns(20);
        descriptionArea.setLineWrap(true);
        descriptionArea.setRows(5);
        descriptionArea.setWrapStyleWord(true);
        jScrollPane2.setViewportView(descriptionArea);

        generateButton.setText("Generate");
        generateButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateButtonActionPerformed(evt);
            }
        });

        tabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabbedPaneStateChanged(evt);
            }
        });

        fileMenu.setText("File");

        openMenuItem.setText("Open...");
        openMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(openMenuItem);

        savePageMenuItem.setText("Save Page...");
        savePageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                savePageMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(savePageMenuItem);

        saveAllMenuItem.setText("Save All...");
        saveAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveAllMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(saveAllMenuItem);

        reloadMenuItem.setText("Reload Libraries");
        reloadMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reloadMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(reloadMenuItem);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        jMenuBar1.add(fileMenu);

        pageMenu.setText("Page");

        renamePageMenuItem.setText("Rename Page...");
        renamePageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                renamePageMenuItemActionPerformed(evt);
            }
        });
        pageMenu.add(renamePageMenuItem);

        renameAllMenuItem.setText("Rename All Pages...");
        renameAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                renameAllMenuItemActionPerformed(evt);
            }
        });
        pageMenu.add(renameAllMenuItem);

        jMenuBar1.add(pageMenu);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                    .addComponent(generateButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(generateButton))
                    .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 440, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        exit();
    }//GEN-LAST:event_formWindowClosing

    private void libraryListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_libraryListValueChanged
        Library library = (Library) libraryList.getSelectedValue();
        // Skips the intermediate events of a drag, and the null selection that occurs while the
        // list model is being replaced.
        if (evt.getValueIsAdjusting() || library == null)
            return;

        descriptionArea.setText(library.description());
        descriptionArea.setCaretPosition(0);
        try {
            // setLibrary can throw. Its message is shown through showMessage, which hides and
            // reshows the form itself.
            varForm.setLibrary(library);
        } catch (Exception e) {
            showMessage(e.getMessage());
        }
        // While a modal dialog is up, the window stays hidden, and showVarFormForModal brings it
        // back later.
        if (!isVarFormHiddenForModal)
            varForm.showIfAny();
    }//GEN-LAST:event_libraryListValueChanged

    private void generateButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_generateButtonActionPerformed
        // Generation starts only with a library selected, so loadGenerate has one to read.
        if (libraryList.getSelectedValue() == null)
            showMessage("No Library Selected.");
        else
            progressDialog.startGenerateProcess();
    }//GEN-LAST:event_generateButtonActionPerformed

    private void tabbedPaneStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabbedPaneStateChanged
        DisplayPane pane = getCurrentPane();
        // stateChanged can fire without the selected tab changing, so work is done only when the
        // pane actually changes.
        if (pane == shownPane)
            return;

        // Listening is off while goDormant and restore run, so switching tabs does not mark pages
        // unsaved.
        pageListener.stopListening();
        // Null on the first selection, when no pane was shown before.
        if (shownPane != null)
            shownPane.goDormant();
        pane.restore(tabbedPane);
        pageListener.startListening();
        shownPane = pane;
    }//GEN-LAST:event_tabbedPaneStateChanged

    private void openMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_openMenuItemActionPerformed
        hideVarFormForModal();
        loadFileDialogue.setupForLoad();
        showVarFormForModal();
    }//GEN-LAST:event_openMenuItemActionPerformed

    private void savePageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_savePageMenuItemActionPerformed
        hideVarFormForModal();
        // 0 here and 1 in Save All tell setupForSave which of the two menu items chose it.
        loadFileDialogue.setupForSave(0);
        showVarFormForModal();
    }//GEN-LAST:event_savePageMenuItemActionPerformed

    private void saveAllMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveAllMenuItemActionPerformed
        hideVarFormForModal();
        loadFileDialogue.setupForSave(1);
        showVarFormForModal();
    }//GEN-LAST:event_saveAllMenuItemActionPerformed

    private void reloadMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reloadMenuItemActionPerformed
        reloadLibraries();
    }//GEN-LAST:event_reloadMenuItemActionPerformed

    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItemActionPerformed
        exit();
    }//GEN-LAST:event_exitMenuItemActionPerformed

    private void renamePageMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_renamePageMenuItemActionPerformed
        renamePage(false);
    }//GEN-LAST:event_renamePageMenuItemActionPerformed

    private void renameAllMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_renameAllMenuItemActionPerformed
        renamePage(true);
    }//GEN-LAST:event_renameAllMenuItemActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The window is built and shown on the event thread, where all of this class's Swing work
        // runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                RandomGen randomGen = new RandomGen();
                randomGen.setLocationByPlatform(true);
                randomGen.setVisible(true);
                // The libraries load after the window is visible, so the progress has a window to
                // follow.
                randomGen.reloadLibraries();
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JButton generateButton;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Holds Library objects, which are cast back wherever the selection is read.
     */
    private javax.swing.JList libraryList;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenu pageMenu;
    private javax.swing.JMenuItem reloadMenuItem;
    private javax.swing.JMenuItem renameAllMenuItem;
    private javax.swing.JMenuItem renamePageMenuItem;
    private javax.swing.JMenuItem saveAllMenuItem;
    private javax.swing.JMenuItem savePageMenuItem;
    /**
     * Every tab is a DisplayPane, which is why getCurrentPane can cast the selected component.
     */
    private javax.swing.JTabbedPane tabbedPane;
    // End of variables declaration//GEN-END:variables
}
