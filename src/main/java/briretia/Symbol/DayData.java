/*
 * Holds one day's open, high, low, close, volume and open interest. The text constructors parse
 * the numbers first and then try each date pattern in order; no constructor sets oi, so it stays
 * 0.
 */
package briretia.Symbol;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

public class DayData {
  public Date dt;
  public double o, h, l, c;
  public long vol, oi;


  public DayData(Date dt, double o, double h, double l, double c, long vol) {
    this.dt = dt;
    this.o = o;
    this.h = h;
    this.l = l;
    this.c = c;
    this.vol = vol;
  }
  public DayData(String[] sDatum) {
    // Needs at least six elements, in the order date, open, high, low, close, volume.
    this(sDatum[0], sDatum[1], sDatum[2], sDatum[3], sDatum[4], sDatum[5]);
  }
  public DayData(String sDate, String sO, String sH, String sL, String sC, String sVol) {
	// Bad numbers throw NumberFormatException here, before any date pattern is tried.
	this( (Date)null, Double.parseDouble( sO ), Double.parseDouble( sH ), Double.parseDouble( sL ), Double.parseDouble( sC ), Long.parseLong( sVol ) );
	
	// try each supported date format until one parses
	String[] sDF = { "yy-M-d", "M-d-yy" };
	SimpleDateFormat sdf = null;
	
	boolean bFound = false;

	int i=0, j = sDF.length;
	while( (! bFound) && (i < j)){
		try {
			sdf = new SimpleDateFormat(sDF[i]);
			// strict, so a date of the other order fails here instead of rolling over
			sdf.setLenient(false);
			this.dt = sdf.parse(sDate);
			bFound = true;
		} catch (ParseException pe) {
			bFound = false;
		}
		i++;
	}
	// When no pattern parses, the error dialog is shown and dt stays null.
	if ( ! bFound )
		JOptionPane.showMessageDialog(null, "Unrecognizable date format:[" + sDate + "]", "Error Parsing/Recognizing Date", JOptionPane.ERROR_MESSAGE);

	return;
  }
}
