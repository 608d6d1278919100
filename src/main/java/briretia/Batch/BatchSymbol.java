/*
 * Wraps any object so a list can show it under a capped width, and turns a list of such objects
 * into batch-file command lines. The static helpers wrap or unwrap whole lists in order.
 * makeBatchFileContents writes one line per object, choosing the type field from the object's
 * class.
 */
package briretia.Batch;

import briretia.Symbol.IdentifiableSymbol;
import briretia.Symbol.TradeSymbol;
import briretia.TradePackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BatchSymbol {

  public final String cmd = "Download.EOD.Data";
  int    maxLen2Display  = 35;        //when printing in the JList cap the length
  protected final String postaddum = "...";
  Object userObject      = null;

  /**
   * A null object is replaced by placeholder text, so getUserObject never returns null for an
   * instance made by either constructor.
   */
  public BatchSymbol(Object a_userObj){
    userObject = ((a_userObj==null)?"Null User Object":a_userObj);
  }

  /**
   * Only caps longer than "..." are accepted, which keeps substring's end index from going
   * negative: a cap of 4 leaves room for 0 characters plus "...", while a cap of 3 or less keeps
   * the default 35.
   */
  public BatchSymbol(Object a_userObj, int a_maxLen2Display){
    this(a_userObj);
    if (a_maxLen2Display > postaddum.length())
      maxLen2Display = a_maxLen2Display;
  }

  public String toString(){

    String s = ((userObject!=null)?userObject.toString():"");
    s = s.trim();
    int len = s.length();
    // For the defaults, sublen is 35 - 3 = 32, so a 60-character string keeps its first 31
    // characters plus "...".
    int sublen = maxLen2Display - postaddum.length();

    if (sublen > len) sublen = len;        //avoid index out of bounds
    if (len > maxLen2Display) s = s.substring(0, sublen-1)+postaddum;

    return s;
  }

  public Object getUserObject(){
    return userObject;
  }
  
  /*******************************************************
   * THE STATIC METHODS
   *******************************************************/
  public static ArrayList<BatchSymbol> createBatchObjects(List a_userObjects){
    // A null list gives an empty result, and each element is wrapped in its original order.
    ArrayList<BatchSymbol> retVal    = new ArrayList<BatchSymbol>();
    if (a_userObjects !=null) {
      int count = a_userObjects.size();
      for (int icount = 0; icount<count; icount++){
        retVal.add(new BatchSymbol(a_userObjects.get(icount)));
      }
    }
    return retVal;
  }

  public static ArrayList<BatchSymbol> createBatchObjects(Object[] a_userObjects){
    return(createBatchObjects(Arrays.asList(a_userObjects)));
  }

  /**
   * There is no null guard here, unlike createBatchObjects: size() is called on the argument
   * directly.
   */
  public static ArrayList getUserObjects(List<BatchSymbol> a_batchObjects){
    ArrayList retVal = new ArrayList();
    int count = a_batchObjects.size();
    for (int icount=0; icount<count; icount++){
      BatchSymbol batchSymbol = a_batchObjects.get(icount);
      retVal.add(batchSymbol.getUserObject());
    }
    return retVal;
  }

  public static ArrayList getUserObjects(BatchSymbol[] a_batchObjects){
    return getUserObjects(Arrays.asList(a_batchObjects));
  }
  /**
   * Output lines match input order. A TradePackage with ID "P" gives
   * "Download.EOD.Data;Package;P", and a TradeSymbol with bIndex set and ID "X" gives
   * "Download.EOD.Data;Index;X". Any other object produces the bare command with no fields.
   */
  public static ArrayList<String> makeBatchFileContents(ArrayList a_userObjects){

    ArrayList<String> strList = new ArrayList<String>();
    String       S      = null;
    StringBuilder lineX = null;
    int        count  = a_userObjects.size();

    for(int icount=0; icount<count; icount++){
      Object userObj = a_userObjects.get(icount);
      String ID = "", typ = "";
      // S is reset on each pass so that the fields from the previous object do not carry over into
      // this line.
      S = "Download.EOD.Data";
      if (userObj instanceof IdentifiableSymbol){
      }
      if (userObj instanceof TradePackage){
        TradePackage s = (TradePackage)userObj;
        ID = s.getID();
        typ      = "Package";
        lineX = new StringBuilder();
        lineX.append(S); lineX.append(";"); lineX.append(typ); lineX.append(";"); lineX.append(ID);
        S = lineX.toString();
      }
      else if (userObj instanceof TradeSymbol){
        TradeSymbol s = (TradeSymbol)userObj;
        ID = s.getID();
        typ      = (s.bIndex?"Index":"Symbol");
        lineX = new StringBuilder();
        lineX.append(S); lineX.append(";"); lineX.append(typ); lineX.append(";"); lineX.append(ID);
        S = lineX.toString();
      }
      strList.add(S);
    }
    return strList;
  }
}
