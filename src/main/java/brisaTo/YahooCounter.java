/*
 * Counter starting at 1 with step 50, registered under the name plus sPostfix, to which the parent
 * then appends "-Int".
 */
package brisaTo;

public class YahooCounter extends SingletonCounter {

    private final static String sPostfix="-Yahoo";

    public YahooCounter(String sObjName){
      super(sObjName+sPostfix, 1, 50);
    }

    public static YahooCounter getInstance(String sObjName_NoPostfix){
      // If the name already exists, the new counter is dropped, so the returned counter keeps its
      // first value and step.
      new YahooCounter(sObjName_NoPostfix);
      return getObject(sObjName_NoPostfix);
    }

    public static YahooCounter getObject(String sObjName_NoPostfix) {
        return (YahooCounter)SingletonCounter.getObject(sObjName_NoPostfix+sPostfix);
    }


}
