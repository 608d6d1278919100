package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class RangeOpenGTHigh extends EmptyBasicRule{

  public RangeOpenGTHigh() {
    sName = "Open > High";
  }

	public boolean eval(EODDataIterator dataIter ){
      DayData data = dataIter.get(dataIter.curr());
      return ((data.o > data.h));
  }

  /**
   * change the tweakable parameters of <code>data</code> to satisfy the
   * criteria of the rule
   * @return int status flags
   */
	public int act(EODDataIterator dataIter){
    int retval = BasicRule.cNOCHANGE;

    DayData data = dataIter.get(dataIter.curr());
    if (eval(dataIter)){
      // The open is clamped only when the high is positive. Otherwise it stays unchanged and the
      // re-check reports failed.
      if (data.h > 0) data.o = data.h;
      if (!eval(dataIter)) {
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
