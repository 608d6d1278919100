package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class MissingHigh extends EmptyBasicRule {

  public MissingHigh() {
    sName = "Missing High";
  }

  /**
   * A high of zero or less counts as missing.
   */
  public boolean eval(EODDataIterator dataIter ){
    //LE <= 0 returns true
    return (dataIter.get(dataIter.curr()).h <= 0) ? true : false;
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
        // High becomes the largest of low, open and close. It stays zero or less, and is counted
        // as failed, when all three are missing.
        data.h = Math.max(data.l, Math.max(data.o, data.c));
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
