package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class RangeOpenLTLow extends EmptyBasicRule{

  public RangeOpenLTLow() {
    sName = "Open < Low";
  }

	public boolean eval(EODDataIterator dataIter ){
      DayData data = dataIter.get(dataIter.curr());
      return ((data.o < data.l));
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
      // The open is clamped only when the low is positive. Otherwise it stays unchanged and the
      // re-check reports failed.
      if (data.l > 0) data.o = data.l;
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
