/*
 * Binds the shared preferences to the fixed key cEODAppPath, and both methods just delegate with
 * that key.
 */
package brisaTo;

public class EODAppPreferences extends AppPreferences {
  public static final String cEODAppPath="EODDD.PATH";

  public static AppPreferences getInstance(){
    return AppPreferences.getInstance(cEODAppPath);
  }

  public static String getConfigPath(){
    return AppPreferences.getConfigPath(cEODAppPath);
  }

}
