/*
 * Named, shared list registered in Singleton under its name plus "-List". getInstance returns the
 * first list made for a name, and additions go through addSync, which skips values already
 * present.
 */
package brisaTo;

import RenneLix.ArrayList_NoDub_Symbols;

public class SymbolList
    {
    public java.util.List list           =   java.util.Collections.synchronizedList(new ArrayList_NoDub_Symbols());
    private String sObjName;
    private String sPostfix="-List";

    private SymbolList() {
    }

    public static SymbolList getInstance(String objName_NoPostix) {
      return new SymbolList().init(objName_NoPostix);
    }
    protected SymbolList init(String objName_NoPostix) {
        Singleton theInstance = Singleton.getInstance();
        sObjName=objName_NoPostix+sPostfix;
        // Returns the registered list, which is this one only on the first use of the name.
        return (SymbolList)theInstance.add(sObjName, this);
    }
      public java.util.List get(){
        return list;
      }

      public boolean add(Object o) {
        return SymbolList.addSync(list, o);
      }

      /**
       * Returns false when o is already present or when the list's add rejects it.
       */
      public static boolean addSync(java.util.List list, Object o) {
        boolean bRet = false;
        // Locking the synchronized wrapper, which is its own mutex, makes the contains check and
        // the add one step. Two threads therefore cannot both insert the same value.
        synchronized (list) {
          if (list.contains(o) == false) {
            bRet = list.add(o);
          }
        }
        return bRet;
      }


  }
