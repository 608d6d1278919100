/*
 * Tallies cleanup results for rows of open, high, low, close and volume data. It counts rows
 * removed for weekend dates, missing or repeated dates and missing fields, rows fixed for the same
 * causes, and other adjustments. Callers change the public fields directly, and printAll turns
 * them into a text report with totals.
 */
package briretia;

public class ReportCounters
{
   public int iRemovedSundays, iRemovedSaturdays, 
   iRemovedMissingDate, iRemovedRepeatDates;
   //  bigger removals..
   public int iRemovedMissingOpen, iRemovedMissingHigh, iRemovedMissingLow, iRemovedMissingClose, iRemovedMissingVolume;
   //  fixes
   public int iFixedMissingDates, iFixedRepeatDates, iFixedMissingOpen, iFixedMissingHigh, 
   iFixedMissingLow, iFixedMissingClose, iFixedMissingVolume;
   public int iCorrections;
   
   /**
    * All counters start at zero through resetCounters, the same routine that clears an instance
    * already in use.
    */
   public ReportCounters(){
      resetCounters();
   }
   
   // ----------------------------------------------------------------------------------------------
   //   Data methods
   // ----------------------------------------------------------------------------------------------
   public void resetCounters(){
      // Clears all seventeen counters: removal counters, fix counters and iCorrections alike.
      iCorrections       =  0;
      iFixedMissingVolume   =  0;
      iFixedMissingClose     =  0;
      iFixedMissingHigh      =  0;
      iFixedMissingOpen      =  0;
      iFixedMissingLow       =  0;
      iFixedRepeatDates    =  0;
      iFixedMissingDates   =  0;
      iRemovedMissingVolume =  0;
      iRemovedMissingClose   =  0;
      iRemovedMissingHigh    =  0;
      iRemovedMissingOpen    =  0;
      iRemovedMissingLow     =  0;
      iRemovedRepeatDates  =  0;
      iRemovedMissingDate  =  0;
      iRemovedSaturdays    =  0;
      iRemovedSundays      =  0;
   }

   public String printAll()
   {
      String lTotals = "";
      // Deletions are the sum of the nine removal counters. Saturdays and Sundays have removal
      // counters only, with no fixed counterpart.
      int lTotRemoved = 
               iRemovedSundays  + iRemovedSaturdays +
               iRemovedMissingDate  + iRemovedRepeatDates +
               iRemovedMissingOpen  + iRemovedMissingHigh + iRemovedMissingLow + iRemovedMissingClose + iRemovedMissingVolume;
      // Fixes are the sum of the seven fix counters plus iCorrections, so adjustments count as
      // fixes. For example, 2 fixed closes and 3 corrections give Total Fixes [5].
      int lTotFixed   = 
               iFixedMissingDates     + iFixedRepeatDates +
               iFixedMissingOpen      + iFixedMissingHigh + iFixedMissingLow + iFixedMissingClose + iFixedMissingVolume + 
               iCorrections;
      // Each count appears in square brackets on its own newline-terminated line, with the removed
      // and fixed counts for the same cause side by side.
      lTotals += 
        "Removed Sundays: ["    + iRemovedSundays      + "]\n" +
        "Removed Saturdays: ["  + iRemovedSaturdays    + "]\n" +
        "Missing Dates: Removed ["  + iRemovedMissingDate  + "] Fixed [" + iFixedMissingDates + "]\n" +
        "Repeating Dates: Removed ["+ iRemovedRepeatDates  + "] Fixed [" + iFixedRepeatDates  + "]\n" +
        "Missing Opens: Removed ["  + iRemovedMissingOpen  + "] Fixed [" + iFixedMissingOpen  + "]\n" +
        "Missing Highs: Removed ["  + iRemovedMissingHigh  + "] Fixed [" + iFixedMissingHigh  + "]\n" +
        "Missing Lows: Removed ["   + iRemovedMissingLow   + "] Fixed [" + iFixedMissingLow   + "]\n" +
        "Missing Closes: Removed [" + iRemovedMissingClose + "] Fixed [" + iFixedMissingClose + "]\n" +
        "Missing Volume: Removed [" + iRemovedMissingVolume+ "] Fixed [" + iFixedMissingVolume+ "]\n" +
        "Other Data Adjustments: [" + iCorrections + "]\n" +
        "==============================\n" +
        "Total Deletions: ["+ lTotRemoved + "]\n" +
        "Total Fixes: ["    + lTotFixed   + "]\n"
        ;
      return lTotals;
   }//end printAll()
   
}//end class
