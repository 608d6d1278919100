package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class MissingOpen extends EmptyBasicRule {

  public MissingOpen() {
    sName = "Missing Open";
  }

	public boolean eval(EODDataIterator dataIter ){
    //LE <= 0 returns true
    return (dataIter.get(dataIter.curr()).o <= 0);
  }

  /**
   * change the tweakable parameters of <code>data</code> to satisfy the
   * criteria of the rule
   * ASSUMES THE ARRAY EODDATA ARRIVes IN ASCENDING ORDER OF DATES
   * @return int status flags
   */
	public int act(EODDataIterator dataIter){
    int retval = BasicRule.cNOCHANGE;

    if (eval(dataIter)){
      DayData data     = dataIter.get(dataIter.curr());
      DayData dataPrev = dataIter.get(dataIter.curr()-1);
      double prevClose = ((dataPrev == null)?-1:dataPrev.c);
      // Takes the larger of the low and the previous close, then caps it to a positive high. With
      // l=10, previous close 11 and h=12, the result is 11.
      double newOpen   = (data.l > prevClose ? data.l : prevClose);

      if (data.h > 0){
        newOpen = (newOpen >0 && newOpen < data.h)?newOpen:data.h;
      }

      // If no positive value was found, the close is used.
      newOpen = (newOpen <= 0 && data.c > 0) ? data.c : newOpen;
      data.o          = newOpen;


      // Re-checking marks the row failed when every source was missing.
      if (!eval(dataIter)){
        retval |= BasicRule.cFIXED;
        iFixed++;
      }
      else {retval |= BasicRule.cFAILED;
            iFail++;
      }
    }
    iTotal++;
    return retval;
  }

}
