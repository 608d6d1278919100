package briretia.DataCleaner;

import briretia.Symbol.DayData;

public class RangeHighLTLow extends EmptyBasicRule{

  public RangeHighLTLow() {
    sName = "High < Low";
  }

	public boolean eval(EODDataIterator dataIter ){
      DayData data = dataIter.get(dataIter.curr());
      return (data.h < data.l);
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
      // If the high already covers open and close, the low is lowered instead. Either way the
      // line is checked again and counted as fixed or failed.
      if (data.h >= Math.max(data.o,data.c)){
      data.l = Math.min(data.h, Math.min(data.o, data.c));
      }
      else{ data.h = Math.max(Math.max(data.o, data.c), data.l);
      }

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
