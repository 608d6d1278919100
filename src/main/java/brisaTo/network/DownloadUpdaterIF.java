/*
 * Exposes the check box, progress bar and label that a download view supplies.
 */
package brisaTo.network;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public interface DownloadUpdaterIF {

	public JCheckBox getExcludeSymbolsWithOutHistoricalData();
	public JProgressBar getProgressBar();
	public JLabel getLabel();

}
