/*
 * Mutable holder for an int, whose String constructor converts through AM_Util.cInt.
 */
package brisaTo;

public class MyInt {

  public int v = 0;

  public MyInt(int Val) {
    v = Val;
  }

  public MyInt(String sVal) {
    v = AM_Util.cInt(sVal);
  }
}
