package briretia.DataCleaner;

/**
 * eval tests the iterator's current row, and act changes it and returns BasicRule status flags.
 */
public interface BasicRuleInterface {

  //NOTE: get aggregate stats from subclass.
  //NOTE: return the display name of the rule from subclass.

  public boolean eval(EODDataIterator dataIter);
  public int     act(EODDataIterator dataIter);

} //end class
