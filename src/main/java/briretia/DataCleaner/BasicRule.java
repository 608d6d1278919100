/*
 * Base of the data-cleaning rules, whose status results are bit flags combined with OR. The static
 * helpers test a status for those flags. By default eval matches nothing and act returns
 * cUNKNOWNERROR, so each concrete rule overrides both.
 */
package briretia.DataCleaner;

public abstract class BasicRule implements BasicRuleInterface {

  /**
   * -1 has every bit set, so is() reports every flag as present for it; isDeleted(-1), for
   * example, is true.
   */
  public static final int cUNKNOWNERROR = -1;
  public static final int cNOCHANGE     = 0;
  public static final int cFIXED        = (1 << 0);
	public static final int cFAILED       = (1 << 1);
	public static final int cDELETED      = (1 << 2);

  //aggregate stats
  public abstract long getSuccess();
  public abstract long getFail();
  public abstract long getTotal();
  public abstract long getDelete();
  public abstract long getFixed();
  public abstract long getDeleteFailed();
  
  /**
   * return the display name of the rule
   * @return String
   */
  public abstract String    getName();

  public boolean eval(EODDataIterator dataIter) {return false;}
  public int     act (EODDataIterator dataIter) {return BasicRule.cUNKNOWNERROR;}

  /**
   * All bits of theflag must be set. A status of 3 (cFIXED | cFAILED) passes both isFixed and
   * isFailed.
   */
  public static boolean is(int theStatus, int theflag){
    return ((theStatus & theflag) == theflag);
  }
  public static boolean isDeleted(int theStatus){
    return(is(theStatus, BasicRule.cDELETED));
  }
  public static boolean isFixed(int theStatus){
    return(is(theStatus, BasicRule.cFIXED));
  }
  public static boolean isFailed(int theStatus){
    return(is(theStatus, BasicRule.cFAILED));
  }
  /**
   * Only an exact 0 counts; a status with any flag set, or cUNKNOWNERROR, is not error-free.
   */
  public static boolean isErrorFree(int theStatus){
    return(theStatus == BasicRule.cNOCHANGE);
  }

} //end class
