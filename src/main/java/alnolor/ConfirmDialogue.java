package alnolor;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Small modal dialog that shows a message with either an OK button or Yes and No buttons.
 */
public class ConfirmDialogue extends javax.swing.JDialog {
    //true only when Yes closed the last YesNo
    private boolean result;

    /** Creates new form ConfirmDialogue */
    public ConfirmDialogue(java.awt.Window parent, boolean modal) {
        // APPLICATION_MODAL blocks the whole application, and setVisible(true) in showMessage
        // returns only once the dialog is hidden.
        super(parent, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        initComponents();
        result = false;
    }

    /**
     * Shows the message with one OK button and returns when the dialog is closed.
     */
    public void OkOnly(String message) {
        // Leaves result untouched, so getResult still reports the last YesNo.
        showMessage(message, false);
    }

    /**
     * Shows the message with Yes and No buttons; getResult tells which one closed it.
     */
    public void YesNo(String message) {
        showMessage(message, true);
    }

    public boolean getResult() {
        return result;
    }

    private void showMessage(String message, boolean isYesNo) {
        // Starts at No, so closing the dialog from its title bar counts as No.
        if (isYesNo)
            result = false;
        jLabel1.setText(message);
        jButton1.setText(isYesNo ? "Yes" : "OK");
        // The No button's visibility also tells jButton1ActionPerformed which mode is showing.
        jButton2.setVisible(isYesNo);
        // Enter presses Yes or OK.
        getRootPane().setDefaultButton(jButton1);
        // Packed again for each message, because the label's width changes.
        pack();
        setLocationRelativeTo(getOwner());
        jButton1.requestFocusInWindow();
        setVisible(true);
    }

    /** Creates the dialog's components and lays them out. */
    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        // Hidden rather than disposed, so the same dialog is shown again for each message.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Random Generator");
        setResizable(false);

        jLabel1.setText("jLabel1");

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("No");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jButton1)
                    .addComponent(jButton2))
                .addContainerGap())
        );
        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // OK and Yes share this button; No is only shown for a YesNo.
        if (jButton2.isVisible())
            result = true;
        // Hiding ends the modal wait in showMessage.
        setVisible(false);
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        result = false;
        setVisible(false);
    }

    // Variables declaration
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration
}
