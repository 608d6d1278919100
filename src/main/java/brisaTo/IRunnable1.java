/*
 * Contract for a task that takes either one object or an array of parameters.
 */
package brisaTo;

public interface IRunnable1 {

  public void run(Object o);
  public void run(Object[] oParams);

}
