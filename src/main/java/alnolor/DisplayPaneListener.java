/*
 * Document listener that DisplayPane can pause, resume and notify of title changes.
 */
package alnolor;

import javax.swing.event.DocumentListener;

public interface DisplayPaneListener extends DocumentListener
{
    public void stopListening ();

    public void startListening ();

    public void tabTitleChanged ();
}
