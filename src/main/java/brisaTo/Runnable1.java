/*
 * Placeholder IRunnable1 whose run methods both throw UnsupportedOperationException until a
 * subclass overrides them.
 */
package brisaTo;

public class Runnable1 implements IRunnable1{

  public void run(Object[] oParams){
    throw new UnsupportedOperationException("Not supported yet.");
  }
  public void run(Object o){
    throw new UnsupportedOperationException("Not supported yet.");
  }

}
