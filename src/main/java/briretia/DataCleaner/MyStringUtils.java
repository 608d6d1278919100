package briretia.DataCleaner;

public class MyStringUtils {

  /**
   * pad the string sIn or cut it to be length theLength
   * @param sIn String
   * @param cThePadCharacter char
   * @param theLength int
   * @return String
   */
  public static String pad(String sIn, char cThePadCharacter, int theLength) {
    String result;
    int len = sIn.length();

    if (len < theLength) {
      StringBuffer strBuf = new StringBuffer(sIn);
      for (int i = len; i < theLength; i++)strBuf.append(cThePadCharacter);
      result=strBuf.toString();
    } else {
      result = sIn.substring(0, Math.min(theLength, sIn.length()));
    }
    return result;
  }

} //end class
