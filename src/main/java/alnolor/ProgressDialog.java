/*
 * Shows a modal progress dialog while the main window runs a background job, and updates it from
 * the job's property-change events. Each start method sets the dialog up, marks it running through
 * toggleVisibility and then asks the main window to start the job, passing this object as
 * listener. Loading shows the dialog at once with a determinate bar. Generating shows it only
 * after 400 ms, with an indeterminate bar, and only if the job has not already finished by then.
 * When the job reports its DONE state, the dialog hides and the main window gets its variable form
 * back.
 */
package alnolor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class ProgressDialog extends javax.swing.JDialog implements PropertyChangeListener {

	private String output;
	private RandomGen mainWindow;
	/**
	 * True between a start and the job's DONE event; the generate timer reads it so a job that has
	 * already finished is never shown.
	 */
	private boolean isRunning;

/** Creates new form progressDialog */
    public ProgressDialog(java.awt.Frame parent) {
        // Constructed modal, so setVisible(true) blocks its caller; that is why every show below
        // is posted with invokeLater.
        super(parent, true);
        initComponents();
        output = "";
        mainWindow = (RandomGen)parent;
		jProgressBar1.setMaximum(100);
    }

	public void startLoadFilesProcess() {
	//start process
		jProgressBar1.setIndeterminate(false);
		jProgressBar1.setValue(0);
		setTitle("Loading Libraries...");
        jLabel1.setText("Loading...");
        toggleVisibility(true, true);
		// Runs after the show has been queued, so the job starts before the modal dialog blocks
		// the event thread.
		mainWindow.loadFiles(this);
	}

	public void startGenerateProcess() {
	//start process
		setTitle("Generating...");
        jLabel1.setText("Generating...");
        toggleVisibility(true, false);
		mainWindow.loadGenerate(this);
		// Delays the show by 400 ms so short jobs finish without the dialog flashing up.
		Thread timer = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(400);
				} catch(Exception e) {
					//do nothing
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						jProgressBar1.setIndeterminate(true);
						// If the DONE event has already cleared isRunning, this falls through to
						// the hide branch, and nothing is shown.
						toggleVisibility(false, true);
					}
				});
			}
		});
		timer.start();
	}

	public void setLabel(String text) {
		jLabel1.setText(text);
	}

// Called when a property of the running task changes.
    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if (propertyName.equals("progress")) {
            int progress = (Integer)evt.getNewValue();
            jProgressBar1.setValue(progress);
        } else if (propertyName.equals("fileName")) {
        	setLabel((String)evt.getNewValue());
        } else {
            // Any other property is taken to come from a SwingWorker, whose state change to DONE
            // closes the dialog.
            SwingWorker job = (SwingWorker)evt.getSource();
    		if (job.getState() == SwingWorker.StateValue.DONE) {
                toggleVisibility(false, false);
            }
        }
    }
    
    /**
     * Synchronized so the timer path and the completion path see a consistent isRunning; a start
     * marks the job running and shows the dialog only if show is true.
     */
    public synchronized void toggleVisibility(boolean isStarting, boolean show) {
    //toggle visibility of dialog
    	if (isStarting) {
    		isRunning = true;
		    if (show) {
		    	mainWindow.hideVarFormForModal();
		    	setLocationRelativeTo(mainWindow);
		    	SwingUtilities.invokeLater(new Runnable() {
		    		public void run() {
						setVisible(true);
		    		}
		    	});
		    }
		} else if (isRunning && show) {
	    	mainWindow.hideVarFormForModal();
		    setLocationRelativeTo(mainWindow);
		    SwingUtilities.invokeLater(new Runnable() {
		    	public void run() {
					setVisible(true);
		    	}
		    });
	    } else {
	    	isRunning = false;
	    	SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					setVisible(false);
		        	jProgressBar1.setIndeterminate(false);
		        	mainWindow.showVarFormForModal();
	        	}
	        });
	    }
    }
    
/** Creates the dialog's components and lays them out. */
    private void initComponents() {
        jProgressBar1 = new javax.swing.JProgressBar();
        jLabel1 = new javax.swing.JLabel();

        // The user cannot close the dialog; only the job's completion hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Loading Libraries...");
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        setLocationByPlatform(true);
        setModal(true);
        setResizable(false);
        jLabel1.setText("jLabel1");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
    }

    // Variables declaration
    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration
}
