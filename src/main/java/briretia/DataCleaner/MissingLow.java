package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class MissingLow extends EmptyBasicRule {

  public MissingLow() {
    sName = "Missing Low";
  }

	public boolean eval(EODDataIterator dataIter ){
    //LE <= 0 returns true
    return (dataIter.get(dataIter.curr()).l <= 0) ;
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
      // Starts from open, then takes the smallest positive of open, close and high. For o=0, c=5,
      // h=6 this gives 5.
      double l = data.o;

      l = (data.c > 0 && ((l <= 0)||(data.c < l))) ? data.c : l;
      l = (data.h > 0 && ((l <= 0)||(data.h < l))) ? data.h : l;
      data.l = l;

      // Low stays zero or less, and is counted as failed, when open, close and high are all
      // missing.
      if (!eval(dataIter)) {
        retval |= BasicRule.cFIXED;
        iFixed++;
      }
      else { retval |= BasicRule.cFAILED;
             iFail++;
           }
    }
    iTotal++;
    return retval;
  }

}
