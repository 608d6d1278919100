/*
 * Mutable holder for a long, whose String constructor converts through AM_Util.cLng.
 */
package brisaTo;

public class MyLong {
  
  public long v=0;
  public MyLong(long Val){
    v=Val;
  }
  public MyLong(String sVal){
    v = AM_Util.cLng(sVal);
  }
  
}
