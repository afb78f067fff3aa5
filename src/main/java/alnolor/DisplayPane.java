/*
 * Holds several text pages inside one tab of a JTabbedPane and shows one at a time in a single
 * JScrollTextPane, with a toolbar of page buttons and an "n/m" page field above it. Each page is a
 * PageParameters record in pageList, and currPage is its 1-based position. Every page switch first
 * runs storePage, which copies the view's text, scroll and selection into the current record. It
 * then runs updateView, which loads the target record, refreshes the buttons and field, and
 * renames the parent's selected tab. Closed pages are stacked in undoList for restoring, and the
 * save methods write records out as name, line count and text.
 */
package alnolor;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Create it with the parent tabbed pane, then call addDocumentListener and init before any
 * navigation or title change, since those methods call docListener directly.
 */
public class DisplayPane extends javax.swing.JPanel {

    /*
     * The innner class to hold the properties of each page
     */
    private class PageParameters {
        public  String  name;
        public  String  text;
        public  int     hScrollPos;
        public  int     vScrollPos;
        public int selectionStart;
        public int selectionEnd;

        /**
         * Blank page with empty title and text, used for the single page a new pane starts with.
         */
        public PageParameters ()
        {
            name        = "";
            text        = "";
            hScrollPos  = 0;
            vScrollPos  = 0;
            selectionStart = 0;
            selectionEnd = 0;
        }

        /**
         * Starts the page with both scroll values and both selection indices at 0.
         */
        public PageParameters (String name, String text)
        {
            this.name       = name;
            this.text       = text;
            this.hScrollPos = 0;
            this.vScrollPos = 0;
            selectionStart = 0;
            selectionEnd = 0;
        }
    }

    /**
     * The one view that every page is loaded into in turn; only the shown page's live state is
     * here, the rest sit in pageList.
     */
    private JScrollTextPane scrollPane;
    /**
     * Never empty: it starts with one page, and closePage is reached only while the close button
     * is enabled, which updateToolBar allows only with two or more pages.
     */
    private Vector <PageParameters> pageList;
    /**
     * Stack of closed pages; undoClosePage takes the most recently closed one first.
     */
    private Vector <PageParameters> undoList;
    /**
     * Only its selected tab is renamed by updateView, so this pane must be in that tab whenever
     * the view is updated.
     */
    private JTabbedPane parent;
    /**
     * 1-based number of the shown page; page n is pageList element n-1.
     */
    private int currPage;

    /**
     * Set by addDocumentListener; the page switches call stopListening before loading another
     * page's text and startListening after it.
     */
    private DisplayPaneListener docListener;

    public DisplayPane(JTabbedPane parent)
    {
        // Must run first: it installs the BorderLayout that the CENTER constraint below relies on,
        // and creates the buttons that updateToolBar reads.
        initComponents();

        pageList = new Vector <PageParameters> ();
        undoList = new Vector <PageParameters> ();
        this.parent = parent;
        currPage = 1;

        scrollPane = new JScrollTextPane();
        this.add(scrollPane, BorderLayout.CENTER);
        // Seeds the single starting page; the tab title and page field are filled in only later by
        // init.
        pageList.add(new PageParameters());

        setupPopUpMenu();
    }

    /**
     * Fills the seeded first page and shows it; updateView(1) also rewrites the page field and the
     * parent tab title.
     */
    public void init ( String tabName, String text )
    {
        jTextField1.setText("1/1");
        pageList.elementAt(0).text     = text;
        pageList.elementAt(0).name     = tabName;

        updateView(1);
    }

    /**
     * Registers the listener on the text view and keeps it for the stop, start and title-change
     * calls made in this class.
     */
    public void addDocumentListener ( DisplayPaneListener listener )
    {
        scrollPane.addDocumentListener(listener);
        this.docListener = listener;
    }

    public void setText ( String tabName, String text )
    {
        setText(new PageParameters(tabName, text));
    }

    /**
     * With the shown page empty or overwrite selected, the record at currPage is replaced outright
     * and its old content is neither stored nor put on undoList; otherwise the new page is
     * inserted after the current one. Example: two pages, page 1 holding text, overwrite off, so
     * newPage puts the incoming page at position 2 and the old page 2 becomes page 3.
     */
    private void setText ( PageParameters pageInfo )
    {
        if ( isPageEmpty() || overwriteButton.isSelected() )
        {
            pageList.setElementAt(pageInfo, currPage - 1);
            updateView(currPage);
        }
        else
        {
            newPage(pageInfo);
        }
    }

    /**
     * Inserts after the current page whatever the overwrite toggle or the emptiness of the shown
     * page.
     */
    public void setTextForcingNewPage ( String tabName, String text )
    {
        newPage(tabName, text);
    }

    public String getTabTitle ()
    {
        return  pageList.elementAt(currPage - 1).name;
    }

    /**
     * storePage comes first because updateView reloads the view from the record, which would
     * otherwise replace unsaved edits with the stored text.
     */
    public void setTitle ( String title )
    {
        storePage();

        pageList.elementAt(currPage - 1).name = title;
        // The listener is told of the change before updateView pushes the new name to the parent
        // tab.
        this.docListener.tabTitleChanged();

        updateView(currPage);
    }

    /**
     * Renames every page, not only the shown one.
     */
    public void setAllTitles ( String title )
    {
        storePage();

        int listSize = pageList.size();

        for ( int i = 0; i < listSize; i++ )
        {
            pageList.elementAt(i).name = title;
        }
        this.docListener.tabTitleChanged();

        updateView(currPage);
    }

    /**
     * Copies the live view into pageList element currPage-1, so it must run before currPage
     * changes or the view is reloaded; the goto methods, newPage, closePage, the title setters,
     * the save methods and goDormant call it first.
     */
    private void storePage ()
    {
        // Store data for current page
        int pageIndex = currPage - 1;
        PageParameters pageInfo = pageList.elementAt(pageIndex);
        pageInfo.text       = getText();
        pageInfo.hScrollPos = scrollPane.getHorizontalScrollBar().getValue();
        pageInfo.vScrollPos = scrollPane.getVerticalScrollBar().getValue();
        pageInfo.selectionStart = scrollPane.getSelectionStartIndex();
        pageInfo.selectionEnd = scrollPane.getSelectionEndIndex();
        
    }

    /**
     * Reads the view, not the stored record, so it includes edits that storePage has not yet
     * saved.
     */
    public String getText ()
    {
        return  scrollPane.getText();
    }

    /**
     * Each goto method uses the same order: pause the listener, save the view into the current
     * page, load the target, resume.
     */
    private void gotoFirstPage ()
    {
        docListener.stopListening();

        storePage();
        
        updateView(1);

        docListener.startListening();
    }

    /**
     * Needs currPage above 1; its handlers call it only while the previous button is enabled,
     * which updateToolBar allows from page 2 on.
     */
    private void gotoPrevPage ()
    {
        docListener.stopListening();

        storePage();

        updateView(currPage - 1);

        docListener.startListening();
    }

    /**
     * Needs currPage below the page count, which the next button's enabled state guarantees to its
     * handlers.
     */
    private void gotoNextPage ()
    {
        docListener.stopListening();

        storePage();

        updateView(currPage + 1);

        docListener.startListening();
    }

    private void gotoLastPage ()
    {
        docListener.stopListening();

        storePage();

        // pageList.size() is the number of the last page, since numbering is 1-based.
        updateView(pageList.size());

        docListener.startListening();
    }

    private int getNumPages ()
    {
        return  pageList.size();
    }

    private void newPage ( String tabName, String text )
    {
        newPage(new PageParameters(tabName, text));
    }

    /**
     * Inserts at 0-based index currPage, right after the shown page. Example: pages 1 to 3 with
     * currPage 2, so the new record lands at index 2, becomes page 3, the old page 3 becomes 4,
     * and currPage moves to 3.
     */
    private void newPage ( PageParameters pageInfo )
    {
        // Saves the outgoing page before the insert shifts the records behind it.
        storePage();

        pageList.insertElementAt(pageInfo, currPage);
        currPage++;

        updateView(currPage);
    }

    /**
     * Moves the shown page onto undoList, then shows the page before it, or the new first page if
     * the first was closed. Example: closing page 3 of 4 shows page 2; closing page 1 of 3 shows
     * what was page 2, now page 1.
     */
    private void closePage ()
    {
        // Stored first so the record pushed onto undoList keeps its latest text, scroll and
        // selection.
        storePage();

        int pageIndex = currPage - 1;
        undoList.add(pageList.remove(pageIndex));

        if ( pageIndex == 0 )
        {
            updateView(1);
        }
        else
        {
            updateView(pageIndex);
        }
    }

    /**
     * Expects undoList to be non-empty, which its button's enabled state ensures.
     */
    private void undoClosePage ()
    {
        // Placement follows setText, so the restored page may replace the shown page or land right
        // after it rather than at its old position.
        setText(undoList.remove(undoList.size() - 1));
    }

    /**
     * Sets currPage before updateToolBar, because the button states and the tracker text read it.
     * pageNumber must lie in 1..pageList.size().
     */
    private void updateView ( int pageNumber )
    {
        currPage = pageNumber;

        updateToolBar();

        PageParameters pageInfo = pageList.elementAt(pageNumber - 1);

        // Only text, title and selection are set directly; scroll values wait for the deferred
        // step below.
        scrollPane.setText(pageInfo.text);

        // Subsitute tabs with 6 spaces
        parent.setTitleAt(parent.getSelectedIndex(), 
                pageInfo.name.replace("\t", "      "));
        
        // Applied after the text is in place, since the offsets refer to that text.
        scrollPane.setSelectionIndices(pageInfo.selectionStart, pageInfo.selectionEnd);

        // Scroll values are set later on the event queue, after events already queued by the text
        // and selection changes above; the runnable rereads currPage when it runs instead of using
        // the record fetched here.
        SwingUtilities.invokeLater(new java.lang.Runnable ()
        {
            public void run ()
            {
                PageParameters pageInfo = pageList.elementAt(currPage - 1);
                scrollPane.getHorizontalScrollBar().setValue(pageInfo.hScrollPos);
                scrollPane.getVerticalScrollBar().setValue(pageInfo.vScrollPos);
            }
        });
    }

    /**
     * Picks one of four states: first of several pages, sole page, last of several, or in between;
     * buttons toward a missing neighbour are disabled, and close is disabled only for a sole page.
     * When a button that holds focus has just been disabled, focus moves to overwriteButton so the
     * keyboard stays on an enabled control.
     */
    private void updateToolBar ()
    {
        int numPages = getNumPages();
        if (currPage == 1 && 
            numPages > 1)
        {
            firstPageButton.setEnabled(false);
            prevPageButton.setEnabled(false);
            nextPageButton.setEnabled(true);
            lastPageButton.setEnabled(true);
            closePageButton.setEnabled(true);

            if ( firstPageButton.hasFocus() ||
                prevPageButton.hasFocus() )
            {
                overwriteButton.requestFocusInWindow();
            }

        }

        else if ( currPage == 1 &&
                  numPages == 1 )
        {
            firstPageButton.setEnabled(false);
            prevPageButton.setEnabled(false);
            nextPageButton.setEnabled(false);
            lastPageButton.setEnabled(false);
            closePageButton.setEnabled(false);
            
            // With one page every page button is off, so focus goes to overwriteButton
            // unconditionally.
            overwriteButton.requestFocusInWindow();
        }

        else if ( currPage == numPages )
        {
            // Reached only with at least two pages, because the single-page case matched above.
            firstPageButton.setEnabled(true);
            prevPageButton.setEnabled(true);
            nextPageButton.setEnabled(false);
            lastPageButton.setEnabled(false);
            closePageButton.setEnabled(true);

            if ( nextPageButton.hasFocus() ||
                 lastPageButton.hasFocus() )
            {
                overwriteButton.requestFocusInWindow();
            }
        }

        else    // Not first page nor last page
        {
            firstPageButton.setEnabled(true);
            prevPageButton.setEnabled(true);
            nextPageButton.setEnabled(true);
            lastPageButton.setEnabled(true);
            closePageButton.setEnabled(true);
        }

        // Undo is enabled exactly while undoList holds a closed page.
        if ( undoList.size() > 0 )
        {
            undoClosePageButton.setEnabled(true);
        }
        else
        {
            undoClosePageButton.setEnabled(false);
            if ( undoClosePageButton.hasFocus() )
            {
                overwriteButton.requestFocusInWindow();
            }
        }

        setPageTracker();
    }

    private void setPageTracker ()
    {
        // Example: the third of five pages shows "3/5".
        jTextField1.setText(currPage + "/" + getNumPages());
    }

    /**
     * Checks the live view text, so a page with unsaved typing counts as non-empty.
     */
    public boolean isPageEmpty ()
    {
        return  getText().isEmpty();
    }

    public boolean isTabEmpty ()
    {
        // True only for a single page whose view text is empty.
        return  isPageEmpty() && getNumPages() == 1;
    }

    /**
     * Same layout as getSaveAllString, with a count of 1 and only the shown page.
     */
    public String getSavePageString ()
    {
        storePage();

        String toReturn = "1\n";
        toReturn += pageList.elementAt(currPage - 1).name + "\n";

        // Get text and count lines
        String page = pageList.elementAt(currPage - 1).text;
        toReturn += this.countLines(page) + "\n";
        toReturn += page + "\n";

        return  toReturn;
    }

    /**
     * Layout: page count, then for each page its name, its line count and its text, each ending in
     * a newline. Example: pages "A" with text "x\ny" and "B" with empty text give
     * "2\nA\n2\nx\ny\nB\n1\n\n".
     */
    public String getSaveAllString ()
    {
        storePage();

        int numPages = pageList.size();
        String toReturn = numPages + "\n";

        for ( int i = 0; i < numPages; i++ )
        {
            toReturn += pageList.elementAt(i).name + "\n";

            // Get text and count lines
            String page = pageList.elementAt(i).text;
            // The count lets the text, which may itself hold newlines, be split off again as that
            // many lines.
            toReturn += this.countLines(page) + "\n";
            
            toReturn += page + "\n";
        }

        return  toReturn;
    }

    /**
     * Returns the newline count plus one, so "" is one line, "a\n" is two and "a\nb" is two.
     */
    private int countLines ( String str )
    {
        int numLines = 1;
        int numChars = str.length();
        char[] c = str.toCharArray();

        for ( int i = 0; i < numChars; i++ )
        {
            if ( c[ i ] == '\n' )
            {
                numLines++;
            }
        }

        return  numLines;
    }

    /**
     * Saves the view into the current record so restore can rebuild the page later.
     */
    public void goDormant ()
    {
        storePage();
    }

    /**
     * Reattaches to a possibly different tabbed pane and redraws the current page from its record;
     * this pane must be the selected tab there, since updateView renames the selected tab.
     */
    public void restore ( JTabbedPane parent )
    {
        this.parent = parent;

        updateView(currPage);
    }
    
    public void setFocus ()
    {
        scrollPane.setFocus();
    }
    
    /**
     * Builds the right-click menu for the page field; each item acts on that field, not on the
     * page text, and fires on left mouse release.
     */
    private void setupPopUpMenu ()
    {
        JMenuItem cut = new JMenuItem("cut");
        JMenuItem copy = new JMenuItem("copy");
        JMenuItem paste = new JMenuItem("paste");

        cut.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                if (evt.getButton() == MouseEvent.BUTTON1)
                {
                    jTextField1.cut();
                }
            }
        }
        );

        copy.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                if (evt.getButton() == MouseEvent.BUTTON1)
                {
                    jTextField1.copy();
                }
            }
        }
        );

        paste.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                if (evt.getButton() == MouseEvent.BUTTON1)
                {
                    jTextField1.paste();
                }
            }
        }
        );

        // Ctrl+X, Ctrl+C and Ctrl+V are set as the items' accelerators, which the menu also
        // displays beside each item.
        cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, 
                                                  InputEvent.CTRL_MASK));
        copy.setAccelerator( KeyStroke.getKeyStroke(KeyEvent.VK_C, 
                                                    InputEvent.CTRL_MASK));
        paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, 
                                                    InputEvent.CTRL_MASK));

        textFieldPopup.add(cut);
        textFieldPopup.add(copy);
        textFieldPopup.add(paste);
    }
    
    /**
     * Builds the toolbar panel, wires each control's listeners to the handlers below, and adds the
     * panel to the north of this pane's BorderLayout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textFieldPopup = new javax.swing.JPopupMenu();
        jPanel1 = new javax.swing.JPanel();
        firstPageButton = new javax.swing.JButton();
        prevPageButton = new javax.swing.JButton();
        nextPageButton = new javax.swing.JButton();
        lastPageButton = new javax.swing.JButton();
        closePageButton = new javax.swing.JButton();
        undoClosePageButton = new javax.swing.JButton();
        newPageButton = new javax.swing.JButton();
        jTextField1 = new javax.swing.JTextField();
        overwriteButton = new javax.swing.JToggleButton();

        setLayout(new java.awt.BorderLayout());

        jPanel1.setMaximumSize(new java.awt.Dimension(32767, 23));
        jPanel1.setPreferredSize(new java.awt.Dimension(598, 25));

        // Icons are loaded from the classpath under /alnolor.
        firstPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/big-left.gif"))); // NOI18N
        firstPageButton.setToolTipText("Go to first page");
        firstPageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        firstPageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        firstPageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                firstPageButtonMouseReleased(evt);
            }
        });
        firstPageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                firstPageButtonKeyPressed(evt);
            }
        });

        prevPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/small-left.gif"))); // NOI18N
        prevPageButton.setToolTipText("Go to previous page");
        prevPageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        prevPageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        prevPageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                prevPageButtonMouseReleased(evt);
            }
        });
        prevPageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                prevPageButtonKeyPressed(evt);
            }
        });

        nextPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/small-right.gif"))); // NOI18N
        nextPageButton.setToolTipText("Go to next page");
        nextPageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        nextPageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        nextPageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                nextPageButtonMouseReleased(evt);
            }
        });
        nextPageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                nextPageButtonKeyPressed(evt);
            }
        });

        lastPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/big-right.gif"))); // NOI18N
        lastPageButton.setToolTipText("Go to last page");
        lastPageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        lastPageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        lastPageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                lastPageButtonMouseReleased(evt);
            }
        });
        lastPageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                lastPageButtonKeyPressed(evt);
            }
        });

        closePageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/wrong.gif"))); // NOI18N
        closePageButton.setToolTipText("Discard current page");
        closePageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        closePageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        closePageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                closePageButtonMouseReleased(evt);
            }
        });
        closePageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                closePageButtonKeyPressed(evt);
            }
        });

        undoClosePageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/pointer.gif"))); // NOI18N
        undoClosePageButton.setToolTipText("Undo discard page");
        undoClosePageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        undoClosePageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        undoClosePageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                undoClosePageButtonMouseReleased(evt);
            }
        });
        undoClosePageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                undoClosePageButtonKeyPressed(evt);
            }
        });

        newPageButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/plus.gif"))); // NOI18N
        newPageButton.setToolTipText("Open new page in this tab");
        newPageButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        newPageButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        newPageButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                newPageButtonMouseReleased(evt);
            }
        });
        newPageButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                newPageButtonKeyPressed(evt);
            }
        });

        // The page field; its three listeners drive the popup menu, select-all on focus and the
        // jump on Enter.
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setToolTipText("Type page number and press <Enter>");
        jTextField1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                jTextField1MouseReleased(evt);
            }
        });
        jTextField1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextField1FocusGained(evt);
            }
        });
        jTextField1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextField1KeyPressed(evt);
            }
        });

        overwriteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/alnolor/big-down.gif"))); // NOI18N
        overwriteButton.setToolTipText("Overwrite current page");
        overwriteButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        overwriteButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        overwriteButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                overwriteButtonMouseReleased(evt);
            }
        });
        overwriteButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                overwriteButtonKeyPressed(evt);
            }
        });

        // Horizontal order: four navigation buttons, an 18-pixel gap, close and undo, another
        // 18-pixel gap, new and overwrite, then a stretchable gap that pushes the 60-pixel page
        // field to the right edge.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(firstPageButton)
                .addGap(2, 2, 2)
                .addComponent(prevPageButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextPageButton)
                .addGap(1, 1, 1)
                .addComponent(lastPageButton)
                .addGap(18, 18, 18)
                .addComponent(closePageButton)
                .addGap(2, 2, 2)
                .addComponent(undoClosePageButton)
                .addGap(18, 18, 18)
                .addComponent(newPageButton)
                .addGap(3, 3, 3)
                .addComponent(overwriteButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 304, Short.MAX_VALUE)
                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // All controls share one row, with a flexible gap below them.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(firstPageButton)
                    .addComponent(prevPageButton)
                    .addComponent(nextPageButton)
                    .addComponent(lastPageButton)
                    .addComponent(closePageButton)
                    .addComponent(undoClosePageButton)
                    .addComponent(newPageButton)
                    .addComponent(overwriteButton)
                    .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel1, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Key handlers accept Space or Enter and do not call setFocus; the isEnabled check keeps the
     * call within the states updateToolBar allows.
     */
    private void firstPageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_firstPageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            if ( firstPageButton.isEnabled() )
            {
                gotoFirstPage();
            }
        }
    }//GEN-LAST:event_firstPageButtonKeyPressed

    /**
     * Mouse handlers react to the left button only and, after acting, return focus to the text
     * view through setFocus.
     */
    private void firstPageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_firstPageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( firstPageButton.isEnabled() )
            {
                gotoFirstPage();  
                this.setFocus();
            }
        }
    }//GEN-LAST:event_firstPageButtonMouseReleased

    private void prevPageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_prevPageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            // The guard keeps the target page at 1 or more.
            if ( prevPageButton.isEnabled() )
            {
                gotoPrevPage();
            }
        }
    }//GEN-LAST:event_prevPageButtonKeyPressed

    private void prevPageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_prevPageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( prevPageButton.isEnabled() )
            {
                gotoPrevPage();
                this.setFocus();
            }
        }
    }//GEN-LAST:event_prevPageButtonMouseReleased

    private void nextPageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_nextPageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            // The guard keeps the target page within the page count.
            if ( nextPageButton.isEnabled() )
            {
                gotoNextPage();
            }
        }
    }//GEN-LAST:event_nextPageButtonKeyPressed

    private void nextPageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_nextPageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( nextPageButton.isEnabled() )
            {
                gotoNextPage();
                this.setFocus();
            }
        }
    }//GEN-LAST:event_nextPageButtonMouseReleased

    private void lastPageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lastPageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            if ( lastPageButton.isEnabled() )
            {
                gotoLastPage();
            }
        }
    }//GEN-LAST:event_lastPageButtonKeyPressed

    private void lastPageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lastPageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( lastPageButton.isEnabled() )
            {
                gotoLastPage();
                this.setFocus();
            }
        }
    }//GEN-LAST:event_lastPageButtonMouseReleased

    private void newPageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_newPageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            if ( newPageButton.isEnabled() )
            {
                // New pages are titled "New Page" with empty text and go after the current one
                // whatever the overwrite toggle says.
                newPage("New Page", "");
            }
        }
    }//GEN-LAST:event_newPageButtonKeyPressed

    private void newPageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_newPageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( newPageButton.isEnabled() )
            {
                newPage("New Page", "");
                this.setFocus();
            }
        }
    }//GEN-LAST:event_newPageButtonMouseReleased

    private void closePageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_closePageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            // Disabled for a sole page, so this guard keeps pageList non-empty.
            if ( closePageButton.isEnabled() )
            {
                closePage();
            }
        }
    }//GEN-LAST:event_closePageButtonKeyPressed

    private void closePageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_closePageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( closePageButton.isEnabled() )
            {
                closePage();
                this.setFocus();
            }
        }
    }//GEN-LAST:event_closePageButtonMouseReleased

    /**
     * Accepts "n" or "n/m" and keeps only the part before '/'. Out-of-range or unparsable input
     * leaves pageNumber at -1, and then the field text is selected for retyping.
     */
    private void jTextField1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextField1KeyPressed
        if ( jTextField1.isEnabled() &&
             evt.getKeyCode() == KeyEvent.VK_ENTER )
        {
            String input        = jTextField1.getText();
            int pageNumber      = -1;

            if ( input != null &&
                 !input.isEmpty() )
            {
                // Example: "3/7" yields token "3"; "/5" yields "5" because StringTokenizer skips
                // leading delimiters; " 2 " is trimmed to 2.
                StringTokenizer tokens = new StringTokenizer(input, "/");
                if ( tokens.hasMoreTokens() )
                {
                    String pageNumberStr = tokens.nextToken().trim();
                    
                    try
                    {
                        // A non-number such as "abc" throws here, is swallowed, and leaves
                        // pageNumber at -1.
                        pageNumber = Integer.parseInt(pageNumberStr);
                    }
                    catch (Exception e)
                    {
                        
                    }
                }
            }
            
            if ( pageNumber < 1 || 
                 pageNumber > getNumPages() )
            {
                jTextField1.selectAll();
            }
            else
            {
                // Same pause, store, load, resume order as the goto methods.
                docListener.stopListening();

                storePage();

                updateView(pageNumber);

                docListener.startListening();
                
                this.setFocus();
            }
        }
    }//GEN-LAST:event_jTextField1KeyPressed

    /**
     * Selecting all lets a typed number replace the whole "n/m" text.
     */
    private void jTextField1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextField1FocusGained
        if ( jTextField1.isEnabled() ) {
            jTextField1.selectAll();
        }
    }//GEN-LAST:event_jTextField1FocusGained

    private void undoClosePageButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_undoClosePageButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_SPACE ||
             evt.getKeyCode() == KeyEvent.VK_ENTER  )
        {
            if ( undoClosePageButton.isEnabled() )
            {
                undoClosePage();
            }
        }
    }//GEN-LAST:event_undoClosePageButtonKeyPressed

    private void undoClosePageButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_undoClosePageButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( undoClosePageButton.isEnabled() )
            {
                undoClosePage();
                this.setFocus();
            }
        }
    }//GEN-LAST:event_undoClosePageButtonMouseReleased

    /**
     * The click toggles the button through its own behaviour; this handler only sends focus back
     * to the text view.
     */
    private void overwriteButtonMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_overwriteButtonMouseReleased
        if ( evt.getButton() == MouseEvent.BUTTON1 )
        {
            if ( overwriteButton.isEnabled() )
            {
                this.setFocus();
            }
        }
    }//GEN-LAST:event_overwriteButtonMouseReleased

    /**
     * Enter flips the toggle that setText reads to choose between replacing the shown page and
     * inserting a new one.
     */
    private void overwriteButtonKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_overwriteButtonKeyPressed
        if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
        {
            if ( overwriteButton.isEnabled() )
            {
                overwriteButton.setSelected(!overwriteButton.isSelected());
            }
        }
    }//GEN-LAST:event_overwriteButtonKeyPressed

    /**
     * Opens the cut, copy and paste menu on a right-click or the platform's popup trigger.
     */
    private void jTextField1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextField1MouseReleased
        if ( jTextField1.isEnabled() ) {
            if ( evt.isPopupTrigger() ||
                 evt.getButton() == MouseEvent.BUTTON3)
            {
                textFieldPopup.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }
    }//GEN-LAST:event_jTextField1MouseReleased
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closePageButton;
    private javax.swing.JButton firstPageButton;
    private javax.swing.JPanel jPanel1;
    /**
     * Shows "current/total" and takes a typed page number.
     */
    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton lastPageButton;
    private javax.swing.JButton newPageButton;
    private javax.swing.JButton nextPageButton;
    /**
     * Selected state makes setText replace the shown page instead of inserting a new one.
     */
    private javax.swing.JToggleButton overwriteButton;
    private javax.swing.JButton prevPageButton;
    private javax.swing.JPopupMenu textFieldPopup;
    private javax.swing.JButton undoClosePageButton;
    // End of variables declaration//GEN-END:variables

}
