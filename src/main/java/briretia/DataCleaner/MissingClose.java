/*
 * Rule that finds a day whose close is zero or negative and replaces it with an estimate. The
 * estimate is the next day's open, clamped into the day's low-to-high range, with the open as a
 * last resort.
 */
package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class MissingClose extends EmptyBasicRule {

  public MissingClose() {
    sName = "Missing Close";
  }

	public boolean eval(EODDataIterator dataIter ){
    //rule base evaluation
    return (dataIter.get(dataIter.curr()).c <= 0) ;
  }


  /**
   * change the tweakable parameters of <code>data</code> to satisfy the
   * criteria of the rule
   * @return int status flags
   */
	public int act(EODDataIterator dataIter){
    int retval = BasicRule.cNOCHANGE;

    if (eval(dataIter)){
      DayData data     = dataIter.get(dataIter.curr());
      // get returns null past the end of the range, so the last day has no next open and uses -1
      // instead.
      DayData dataNext = dataIter.get(dataIter.curr()+1);
      double nextOpen = (dataNext == null)? -1 : dataNext.o;
      // With low 10 and high 12: a next open of 11 gives 11; a next open of 13 gives 13, then
      // clamped to 12; no next day gives the low, 10. If low, high and next open are all zero or
      // less, the open is used.
      double newClose = (nextOpen >= data.l?nextOpen:data.l);

      if (data.h > 0){
        newClose = (newClose >0 && newClose <= data.h)?newClose:data.h;
      }

      newClose = (newClose <= 0 && data.o > 0) ? data.o : newClose;
      data.c          = newClose;

      // The close is checked again: a value still at or below zero counts as failed, otherwise as
      // fixed.
      if (!eval(dataIter)){
        retval |= BasicRule.cFIXED;
        iFixed++;
      }
      else {retval |= BasicRule.cFAILED;
            iFail++;
      }
    }
    // Counts every call, including days that were not flagged.
    iTotal++;
    return retval;
  }

}
