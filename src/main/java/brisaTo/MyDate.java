/*
 * Static date helpers, each building a fresh Gregorian Calendar in the default time zone to shift,
 * subtract or read fields. Shared SimpleDateFormat patterns do the formatting and parsing. The
 * field getters all route through get, so they return Calendar's raw values.
 */
package brisaTo;

import java.text.ParseException;
import java.util.Date;

public class MyDate {
  public final static java.text.Format cDATEFMT= new java.text.SimpleDateFormat("MM/dd/yyyy");
  /**
   * Two-digit years land between 80 years before and 20 years after creation time, while longer
   * years such as "1/5/2024" are read literally.
   */
  public final static java.text.SimpleDateFormat cDATEUSERINPUTFMT = new java.text.SimpleDateFormat("M/d/yy");
  public final static java.text.Format cDATEFMT_DAYOFWEEKLONG= new java.text.SimpleDateFormat("EEEEE");
  public final static java.text.Format cDATEFMT_DAYOFWEEKSHORT= new java.text.SimpleDateFormat("EEE");
  public final static java.text.Format cDATEFMT_MONTHNAMELONG = new java.text.SimpleDateFormat("MMMMM");
  public final static java.text.Format cDATEFMT_MONTHNAMESHORT = new java.text.SimpleDateFormat("MMM");
  /**
   * iUnit is a Calendar field constant and iCount may be negative. Calendar clamps the result, so
   * subtracting one MONTH from March 31 yields the last day of February.
   */
  public static Date addDate(java.util.Date date, int iCount, int iUnit){
    java.util.Calendar cal = java.util.GregorianCalendar.getInstance();
    cal.setTime(date);
    cal.add(iUnit, iCount);
    return cal.getTime();
  }

  /**
   * Returns end minus start in milliseconds, which is negative when end is earlier; two dates 24
   * hours apart give 86400000.
   */
  public static long diffDate(java.util.Date date_start, java.util.Date date_end){
    java.util.Calendar cal = java.util.GregorianCalendar.getInstance();

    cal.setTime(date_start);
    long lDate_start = cal.getTimeInMillis();

    cal.setTime(date_end);
    long lDate_end = cal.getTimeInMillis();

    return lDate_end - lDate_start;
  }

  public static String asStr(java.util.Date d){
    return cDATEFMT.format(d);
  }

  public static Date now(){
    return new Date();
  }
  /**
   * Returns null, rather than throwing, when the text does not match the pattern.
   */
  public static Date parse(String sDate){
    Date date=null;
    try {
      date = cDATEUSERINPUTFMT.parse(sDate);
    } catch (ParseException ex) {
    }
    return date;
  }
  /**
   * Itype is a Calendar field, so getMonth gives 0 for January and getDayOfWeek gives 1 for Sunday
   * through 7 for Saturday.
   */
  public static int get(java.util.Date date,int Itype){
    java.util.Calendar cal = java.util.GregorianCalendar.getInstance();
    cal.setTime(date);
    return cal.get(Itype);
  }
  public static int getDayOfWeek(Date date){
    return get(date, java.util.Calendar.DAY_OF_WEEK);
  }
  public static int getDayOfMonth(Date date) {
    return get(date, java.util.Calendar.DAY_OF_MONTH);
  }
  public static int getMonth(Date date) {
    return get(date, java.util.Calendar.MONTH);
  }
  public static int getYear(Date date) {
    return get(date, java.util.Calendar.YEAR);
  }

  public static String getDayOfWeekName(Date date, boolean bShort){
    java.text.Format formatter = bShort?MyDate.cDATEFMT_DAYOFWEEKSHORT:MyDate.cDATEFMT_DAYOFWEEKLONG;
    return formatter.format(date);
  }
  public static String getMonthName(Date date, boolean bShort){
    java.text.Format formatter = bShort?MyDate.cDATEFMT_MONTHNAMESHORT:MyDate.cDATEFMT_MONTHNAMELONG;
    return formatter.format(date);
  }
  
  /**
   * iday uses Calendar numbering, and any value outside 1 to 7 returns an empty string.
   */
  public static String getDayOfWeekName(int iday){
    String sDayName="";
    if (iday == java.util.Calendar.SUNDAY) {
      sDayName = "Sunday";
    } else if (iday == java.util.Calendar.SATURDAY) {
      sDayName = "Saturday";
    } else if (iday == java.util.Calendar.MONDAY) {
      sDayName = "Monday";
    } else if (iday == java.util.Calendar.TUESDAY) {
      sDayName = "Tuesday";
    } else if (iday == java.util.Calendar.WEDNESDAY) {
      sDayName = "Wednesday";
    } else if (iday == java.util.Calendar.THURSDAY) {
      sDayName = "Thursday";
    } else if (iday == java.util.Calendar.FRIDAY) {
      sDayName = "Friday";
    }
    return sDayName;
    
  }

  /**
   * Returns false if interrupted, and Thread.sleep then clears the thread's interrupt flag.
   */
  public static boolean sleep(long lMSec){
    boolean bOK=true;
    try{
      Thread.sleep(lMSec);
    }catch(InterruptedException iErr){
      bOK=false;
    }
    return bOK;
  }

}
