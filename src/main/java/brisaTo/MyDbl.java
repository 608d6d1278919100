/*
 * Mutable holder for a double, whose String constructor converts through AM_Util.cDbl.
 */
package brisaTo;

public class MyDbl {

  public double v=0;
  public MyDbl(double Val){
    v=Val;
  }
  public MyDbl(String sVal){
    v = AM_Util.cDbl(sVal);
  }

}
