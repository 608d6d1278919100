/*
 * Mutable holder of a code, flags and two objects; getInstance always builds a new one.
 */
package briretia.utils;

public class Result  {
  public int iRes = 0;
  public boolean bInitialized = false;
  public boolean bRes = false;
  public Object o = null, v = null;
  public static final int cTRUE = 1, cFALSE=0, cUNSET = -1;

  public static Result getInstance() {
    return new Result();
  }

}
