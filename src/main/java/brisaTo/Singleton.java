/*
 * Process-wide registry that maps string tags to objects. The map is one static Hashtable behind
 * an eagerly built instance, and the static get and put reach it through getInstance.
 */
package brisaTo;

import java.util.Hashtable;

public class Singleton
{

    private static final Singleton theSingleton   =   new Singleton();
    private final static Hashtable objects        =   new Hashtable();

    protected Singleton() {
      
    }

    /**
     * The first registration wins: returns the object already under sTag, or o if o was just
     * stored. A null tag or object stores nothing and returns null.
     */
    protected Object add(String sTag,Object o){
        if(sTag==null||o==null) return null;
        Object old=objects.putIfAbsent(sTag,o);
        if(old==null){
          old = o;
        }
        return old;
    }
    /**
     * Unlike add, this replaces any existing entry.
     */
    public Object put_(String sTag, Object oDef) {
        objects.put(sTag, oDef);
        return oDef;
    }

    public Object get_(String sTag) {
        return objects.get(sTag);
    }
    public Object inc()
    {
        return null;
    }
    public static Singleton getInstance()
    {
        return theSingleton;
    }

    public static Object get(String sTag) {
        return Singleton.getInstance().get_(sTag);
    }

    public static Object put(String sTag,Object oDef) {
      return Singleton.getInstance().put_(sTag, oDef);
    }

}
