/*
 * Keeps one shared, preferences-backed object that stores a configuration directory under a key
 * chosen by the caller. getConfigPath reads the stored path and seeds it with the working
 * directory the first time. The returned path always ends in a separator.
 */
package brisaTo;

public class AppPreferences extends javax.swing.JFrame {
    
  protected java.util.prefs.Preferences prefs = null;
  private String sAppPath;
    
  private static AppPreferences commonEODPreferences = null;

  /**
   * Always throws, so the only way to get an instance is getInstance through the private
   * constructor.
   */
  protected AppPreferences(){
    throw new UnsupportedOperationException("Not supporting App preferences yet.");
    
  }
  private AppPreferences(String sAppPath){
    // The node comes from the brisaTo package of EODAppPreferences, so every instance shares one
    // preferences node and only the key differs.
    prefs = java.util.prefs.Preferences.userNodeForPackage(EODAppPreferences.class);
    this.sAppPath = sAppPath;
  }

  /**
   * The first call fixes the key, and later calls return that same instance whatever path they
   * pass.
   */
  public static AppPreferences getInstance(String sAppPath){
    if(commonEODPreferences==null)commonEODPreferences = new AppPreferences(sAppPath);
    return commonEODPreferences;
  }

  public static String getConfigPath(String sAppPath){
    // default path to config file.
    java.io.File file = new java.io.File(".");
    String sPath = new String("");
    try {
      sPath = file.getCanonicalPath();
      if (sPath.endsWith(java.io.File.separator) == false) sPath += java.io.File.separator;
    }catch (Exception oErr) {
      // File(".").getName() is ".", so if the canonical path fails the fallback is "." plus the
      // separator.
      sPath = file.getName();
      sPath += java.io.File.separator;
    }

    AppPreferences pref = AppPreferences.getInstance(sAppPath);
    String sFoundPath=pref.getJConfigPath("");
    // An empty stored value counts as unset, so the default is saved for later runs. For example,
    // working directory /data/app with nothing stored saves and returns "/data/app/".
    if(sFoundPath.length()<1){
      pref.setJConfigPath(sPath);
      sFoundPath=pref.getJConfigPath("");
    }else{
      sPath = sFoundPath;
    }
    if (sPath.endsWith(java.io.File.separator) == false) sPath += java.io.File.separator;
    return sPath;
  }
  
  /**
   * Clears every key in the shared node, not only this instance's key, and returns false if the
   * backing store fails.
   */
  public boolean clearAll(){
    boolean bOK=false;
    try {
      prefs.clear();
      bOK=true;
    } catch (java.util.prefs.BackingStoreException ex) {
      ex.printStackTrace();
    }
    return bOK;
  }
  
  public String getJConfigPath(String sDefval){
    return prefs.get(sAppPath, sDefval);
  }
  public void setJConfigPath(String sPath){
    prefs.put(sAppPath,sPath);
  }

}
