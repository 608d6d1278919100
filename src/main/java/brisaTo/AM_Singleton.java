/*
 * Creates one shared instance lazily on the first getInstance call; getCurrentInstance returns
 * null until then.
 */
package brisaTo;

public class AM_Singleton {
    private static AM_Singleton commonMgr = null;

    private AM_Singleton(){}

    public static AM_Singleton getInstance(){
        if (commonMgr == null) commonMgr = new AM_Singleton();
        return commonMgr;
    }

     public static AM_Singleton getCurrentInstance(){ return AM_Singleton.commonMgr; }

}
