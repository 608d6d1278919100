/*
 * Named integer counter that registers itself in Singleton under its name plus "-Int". Other code
 * can then fetch it by base name with getObject.
 */
package brisaTo;

// Live singleton class.
public class SingletonCounter
{

    private int value                                    =   0;
    private int step                                    =   1;
    private String sObjName;

    private final static String sPostfix="-Int";

    protected SingletonCounter(){}
    
    public SingletonCounter(String sObjBaseName, int nDefVal, int step){
      init(sObjBaseName, nDefVal, step);
    }
    /**
     * If the name is already registered, add keeps the earlier counter. This instance still
     * counts, but getObject returns the first one.
     */
    protected void init(String sObjBaseName, int nDefVal, int step) {
      Singleton theCounterManager = Singleton.getInstance();
      this.sObjName = sObjBaseName+sPostfix;
      this.value=nDefVal;
      this.step=step;
      theCounterManager.add(sObjName, this);
    }
    
    public int get(){return value;}
    /**
     * Returns the value before stepping, so a start of 1 with step 50 yields 1, 51, 101.
     */
    public int getNext(){
        int current=value;
        value=value+step;
        return current;
    }

    public static SingletonCounter getObject(String sObjBaseName_NoPostfix) {
        return (SingletonCounter)Singleton.get(sObjBaseName_NoPostfix+sPostfix);
    }


}
