/*
 * Drives an optional ProgressMonitor, progress bar and message label through start, update and end
 * steps. Every step posts its Swing work to the event dispatch thread with invokeLater, so callers
 * may run on a worker thread. Each call returns before the UI changes. Any of the three components
 * may be null, and a null one is skipped.
 */
package brisaTo;

import javax.swing.ProgressMonitor;

public class ProgressScreen {
    
    /**
     * Jumps the monitor to its maximum before closing it, then hides the bar and the label.
     */
    public static void screenProgress_End(final ProgressMonitor pm, final javax.swing.JProgressBar pb_, final javax.swing.JLabel lbmsg_){
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                if(pm !=null){
                    pm.setProgress(pm.getMaximum());
                    pm.close();
                }
                if(pb_!=null)
                    pb_.setVisible(false);
                if(lbmsg_!=null)
                    lbmsg_.setVisible(false);
            }
        });
        
        
    }

    /**
     * Shorthand that passes modal as true.
     */
    public static ProgressMonitor screenProgress_Start(final javax.swing.JProgressBar pb_, final javax.swing.JLabel lbmsg_, final int min_, final int max_, final String title,final String note){
      return screenProgress_Start(pb_, lbmsg_, min_, max_, title, note, true);
    }
    /**
     * Resets the bar to min_ and clears the label. The returned monitor is always null, so update
     * and end calls given that result touch only the bar and the label.
     */
    public static ProgressMonitor screenProgress_Start(final javax.swing.JProgressBar pb_, final javax.swing.JLabel lbmsg_, final int min_, final int max_, final String title,final String note,final boolean modal){
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (pb_ != null) {
                    pb_.setMaximum(max_);
                    pb_.setMinimum(min_);
                    pb_.setValue(min_);
                    pb_.setVisible(true);
                }
                if (lbmsg_ != null) {
                    lbmsg_.setVisible(true);
                    lbmsg_.setText("");
                }
            }
        });
        
        return null;

    } 
    public static void screenProgress_Update(final ProgressMonitor pm, final javax.swing.JProgressBar pb_, final javax.swing.JLabel lbmsg_, final int progress, final String sMsg, final int max_) {
        
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (pm != null) {
                    pm.setNote(sMsg);
                    pm.setProgress(progress);
                    // A max_ of zero or less keeps the current maximum. Progress is applied before
                    // any new maximum, so progress 30 with max_ 0 only moves the value to 30.
                    if (max_ > 0) {
                        pm.setMaximum(max_);
                    }
                }
                if (pb_ != null) {
                    pb_.setValue(progress);
                    if (max_ > 0) {
                        pb_.setMaximum(max_);
                    }
                }
                if (lbmsg_ != null) {
                    lbmsg_.setText(sMsg);
                }
            }
        });
    }
    
}
