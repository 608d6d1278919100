/*
 * Concrete rule holding the public counters and display name that subclasses update from act and
 * that wrappers such as DeleteWrap also change. eval and act are inherited unchanged from
 * BasicRule.
 */
package briretia.DataCleaner;

public class EmptyBasicRule extends BasicRule {

  //aggregate stats
  public long iSuccess = 0;
  public long iFail    = 0;
  public long iTotal   = 0;
  public long iDelete  = 0;
  public long iFixed   = 0;
  public long iDeleteFailed = 0;
  /**
   * Subclass constructors overwrite this default name.
   */
  public String sName  = "unnamed Rule";
  public long getSuccess() { return iSuccess; }
  public long getFail() {return iFail; }
  public long getTotal() {return iTotal; }
  public long getDelete() {return iDelete; }
  public long getFixed() {return iFixed; }
  public long getDeleteFailed() {return iDeleteFailed; }
  public String getName() { return sName; }

} //end class
