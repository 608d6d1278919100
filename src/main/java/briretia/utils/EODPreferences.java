/*
 * Single lazily created frame object that reads and writes the configuration path in the user
 * preference node for its package. getEODPreferences creates the instance on its first call and
 * returns the same one after that.
 */
package briretia.utils;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

public class EODPreferences extends JFrame {
    private static EODPreferences commonEODPreferences = null;

    public Preferences prefs = null;

    /**  preference key for the configuration path */
    public static final String cAPPPATH = "EODDD.PATH";

    private EODPreferences() {
        super();
        prefs = Preferences.userNodeForPackage(EODPreferences.class);
    }

    public String getConfigPath(String sDefault) {
        // Returns sDefault when no path has been stored.
        return prefs.get(cAPPPATH, sDefault);
    }

    public void setConfigPath(String sPath) {
        prefs.put(cAPPPATH, sPath);
    }

    /**
     * Removes every key in the node; on a BackingStoreException it prints the trace and returns
     * false.
     */
    public boolean clearAll() {
        boolean bRes = false;
        try {
            prefs.clear();
            bRes = true;
        }
        catch (BackingStoreException ex) {
            ex.printStackTrace();
        }
        return bRes;
    }

    public static EODPreferences getEODPreferences() {
        if (commonEODPreferences == null)
        {
            commonEODPreferences = new EODPreferences();
        }
        return commonEODPreferences;
    }

}
