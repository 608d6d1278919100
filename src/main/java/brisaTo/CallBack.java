/*
 * Base for callbacks whose run overloads all do nothing, so subclasses override only the arity
 * they use.
 */
package brisaTo;

public abstract class CallBack  {

  public void run(){}
  public void run(Object o){}
  public void run(Object o1, Object o2){}
  public void run(Object o1, Object o2, Object o3){}

}
