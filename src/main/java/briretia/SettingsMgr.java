/*
 * Reads and writes the downloader's settings as a text file of "Key = value" lines and fills a
 * shared EOD_OptionsMgr from it. A single SettingsMgr remembers the settings file path. The
 * instance load() reads from that path and upgrades any file whose version number is below 2.11 by
 * saving it and reading it again. The instance save() points the path at the options' config
 * folder before writing. The static load(String) applies each known key in a fixed order, rebuilds
 * the package list from the Package.Name entries, and offers to install package files that are on
 * disk but not listed, saving again if any were added. The static save writes every setting back
 * under the key names load(String) looks up.
 */
package briretia;

import brisaTo.EODAppPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Holds one shared instance: getInstance creates it on first use, and getCurrentInstance returns
 * whatever exists, which is null before the first getInstance call.
 */
public class SettingsMgr {
  /**
   * The shared instance, created by the first getInstance call and returned by every later one.
   */
  private static SettingsMgr commonSettingsMgr = null;
  /**
   * Path read by load(). It must be set through getInstance(String) or initSettingsMgr before
   * load() is called, and save(EOD_OptionsMgr) replaces it with the config path plus
   * cSETTINGSFILENAME.
   */
  private String  settingsFilename;
  /**
   * Appended directly to the config path when save(EOD_OptionsMgr) builds the settings path, so
   * the config path must already end with a separator.
   */
  public static final String cSETTINGSFILENAME = "dataDownloaderSettings.txt";

  //-------------------------------------------
  private SettingsMgr() {  }

  //-------------------------------------------
  public static SettingsMgr getCurrentInstance() { return commonSettingsMgr; }

  //-------------------------------------------
  public static SettingsMgr getInstance() {
    // The object is created only on the first call; later calls, including those through
    // getInstance(String), return the same object.
    if (commonSettingsMgr == null) {
      commonSettingsMgr = new SettingsMgr();
    }
    return commonSettingsMgr;
  }

  //-------------------------------------------
  public static SettingsMgr getInstance( String sFilename) {
    // Every call resets the file path of the shared instance, so the last caller's file name wins.
    SettingsMgr.getInstance().initSettingsMgr( sFilename);
    return commonSettingsMgr;
  }

  //-------------------------------------------
  public void initSettingsMgr( String sFilename) {
    this.settingsFilename = sFilename;
  }

  //------------------------------------------
  public EOD_OptionsMgr load() {
    EOD_OptionsMgr mgr = null;
    //force an update if the file holds an older version
    try {
      // A missing file or a file with no key/value pairs gives null, and the version check is then
      // skipped. A null path makes new File throw, and the outer catch swallows that, so null is
      // returned.
      mgr = load( getFileName());
      if (mgr!=null) {
        boolean bNewVersion = (mgr==null);
        //check version
        String sFileVersion = mgr.getVersion().trim();
        // Version text that is not a number counts as 0, which forces the upgrade below.
        double nFileVersion=0;
        try {
          nFileVersion = Double.parseDouble(sFileVersion);
        } catch (Exception e) { nFileVersion=0; }

        // Only files older than 2.11 are rewritten. For example, Ver = 2.1 parses to 2.1, which is
        // below 2.11, while 2.11 or 3.0 skip the upgrade.
        if( 2.11 > nFileVersion) {
          bNewVersion = true;
        }
        
        if (bNewVersion) {
          mgr.setVersion("2.11");
          // save(EOD_OptionsMgr) moves the settings path to the config path held by the loaded
          // options. The reload below therefore reads the file just written there, which may not
          // be the file first read.
          this.save( mgr);
          mgr = load( getFileName());
          // Set only on the options reloaded after an upgrade; a file that is already current
          // leaves the flag as the loaded object holds it.
          mgr.isAnUpdate=true;
        }
      }
    } catch (Exception e) { }
    // Any exception from reading, parsing or the upgrade is swallowed. The result is then null, or
    // whatever options had been loaded when the exception was thrown.
    return( mgr);
  }

  //-------------------------------------------
  public boolean save( EOD_OptionsMgr options) {
    try {
      // Redirects this manager's settings path to the options' config folder before writing, so
      // later load() calls read from there.
      setFileName(options.getConfigPath() + SettingsMgr.cSETTINGSFILENAME);
      boolean bRet = SettingsMgr.save( options, getFileName());
      // The saved options are handed to the shared SubscriptionMgr, and the config path is
      // recorded in the app preferences. Both steps happen only if the write did not throw.
      SubscriptionMgr.getInstance().options = options;
      EODAppPreferences.getInstance().setJConfigPath(options.getConfigPath());
      return( bRet);
    } catch( IOException e) { }
    
    // Reached only when opening or writing the file throws an IOException; other runtime
    // exceptions propagate to the caller.
    return( false);
  }

  //-------------------------------------------
  public String getFileName() {
    return( settingsFilename);
  }

  //-------------------------------------------
  protected void setFileName( String sFilename) {
    this.settingsFilename = sFilename;
  }

  //-------------------------------------------
  public static EOD_OptionsMgr load(  String sFilename
                                ) throws FileNotFoundException, IOException {
    // Stays null when the file is missing or yields no key/value pairs, and callers then receive
    // null.
    EOD_OptionsMgr mgr = null;

    Map map;
    Iterator iter;

    // A missing file is reported in an error dialog, not by an exception.
    if (!(new File( sFilename)).exists() ) {
      JOptionPane.showMessageDialog( null, "Cannot locate file: ["+ sFilename+"]",
                           "EOD_Options load:: Error Loading Configuration file", JOptionPane.ERROR_MESSAGE);
    } else {
      map = brisaTo.AM_FileIO.readTextFileAsPairs( sFilename, "=", ";", true);
      iter = map.keySet().iterator();
      // The options object is fetched only for a non-empty map. Its package lists are cleared so
      // that packages from a previous load do not carry over.
      if( iter.hasNext()) {
        mgr = EOD_OptionsMgr.getInstance();
        mgr.packagesOnDisk.clear();
        mgr.getPackages().clear();
      }

      //------ Main Settings
      String sValue = "";
      String keyName = "";

      if( true) {
        keyName="Ver";
        sValue = (String)map.get( keyName);
        // Most settings below follow this pattern: an absent key leaves the current value
        // untouched, the text is trimmed, and a value that is empty after trimming is ignored too.
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setVersion( sValue);
          }
        }
        keyName = "BatchName";
        sValue = (String) map.get(keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setBatchName(sValue);
          }
        }

        keyName="DataPath";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setRootPath(sValue);
          }
        }
        // Called after DataPath is applied but before ConfigPath and the later keys are read.
        // Moving this call changes which loaded values are in place when it runs.
        TradePackage.downloadPackages( mgr, false);


        keyName = "ConfigPath";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setConfigPath(sValue);
          }
        }

        keyName = "DataConcurrentWorkers";
        sValue = (String) map.get(keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            // Not trimmed before conversion. cInt is given cDATACONCURRENTWORKERS as its default,
            // and Math.max keeps at least one worker, so 0 or -3 become 1.
            mgr.setDataConcurrentWorkers(Math.max(1,brisaTo.AM_Util.cInt(sValue,EOD_OptionsMgr.cDATACONCURRENTWORKERS)));
          }
        }

        keyName="OverrideDataDays";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            // Integer.parseInt throws NumberFormatException on non-numeric text. Nothing here
            // catches it, so it ends the whole load and reaches the caller; the same holds for the
            // other parseInt calls below.
            mgr.setOverrideDataDays( Integer.parseInt(sValue));
          }
        }

        keyName="CustomUserSymbolsIndex";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setFreeIndexName(sValue);
          }
        }

        keyName="CleanData";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            // Boolean.valueOf returns the shared Boolean.TRUE for "true" in any letter case, so
            // the identity test holds only then. Any other text, such as yes or 1, stores false.
            mgr.setCleanData( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="AutoUpdateDateToField";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setAutoUpdateDateToField( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="ExchDefSearch_SymbolsMustHaveHistoricalData";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setSearchSymbolsMustHaveHistoricalData( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="ExchDefSearch_UseFilter";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setSearchExchDef_UseFilterToDiscoverSymbols( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="ShowLineSymbolInfo";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setOutpoutShowLineSymbolInfo( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="RawDataOutput";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setRawDataOutput( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="ConsolidateData";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setConsolidateData( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }

        keyName="DataSortOrder";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setDataSortOrder( Integer.parseInt(sValue));
          }
        }

        keyName="DataPeriod";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setDataPeriod( Integer.parseInt(sValue));
          }
        }

        keyName="ActionOnErroneousData";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setActionOnErroneousData( Integer.parseInt(sValue));
          }
        }

        keyName="OutputDataHeader";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setOutputDataHeader( Boolean.valueOf( sValue)==Boolean.TRUE);
          }
        }


        keyName="DataFieldsTypeDef";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setDataOutputFields( sValue);
          }
        }

        keyName="User.name";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setUserName( sValue);
          }
        }

        keyName="User.pass";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setUserPass( sValue);
          }
        }

        keyName="User.email";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setUserEmail( sValue);
          }
        }

        keyName="User.First";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setUserFirst( sValue);
          }
        }

        keyName="User.Last";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setUserLast( sValue);
          }
        }

        keyName="Element.FromDate";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setStartDateElem( sValue);
          }
        }

        keyName="Element.EndDate";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setEndDateElem( sValue);
          }
        }

        keyName="Standard.Symb";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setSymbStand(sValue);
          }
        }

        keyName="Standard.FromDate";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setStartDateStand( sValue);
          }
        }

        keyName="Standard.EndDate";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setEndDateStand( sValue);
          }
        }


        keyName="OutputDataSpacer";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          // save writes the spacer inside brackets, so the character at index 1 is taken. For
          // example, "[;]" gives ";", and "[ ]" keeps a space because trim cannot reach inside the
          // brackets. Text of two characters or fewer falls back to a comma.
          if (sValue.length() > 2) {
            mgr.setOutputDataSpacer(sValue.substring( 1, 2));
          }else {
            mgr.setOutputDataSpacer(",");
          }
        }


        keyName="OutputDateSeperator";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          // Takes the text between the first "[" and the next "]" after it, which leaves out the
          // note that save appends after the brackets. For example, "[-]  // ..." yields "-".
          int nSpcr = sValue.indexOf("[");
          int nSpcr2 = sValue.indexOf("]", (nSpcr>=0?nSpcr:0) );

          // With no "[", or no "]" after it, indexOf gives -1, below nSpcr, and the separator
          // falls back to "/". "[]" yields an empty separator.
          if (nSpcr < 0 || nSpcr2 < nSpcr) {
            mgr.setOutputDateSeperator("/");
          }else {
            mgr.setOutputDateSeperator(sValue.substring(nSpcr + 1, nSpcr2));
          }
        }


        keyName="OutputDateFormat";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          // Unlike most keys, a present but empty value resets to "MM/dd/yyyy" instead of being
          // ignored. The file extension below does the same with ".txt".
          if (sValue.length() > 0) {
            mgr.setOutputDateFormat(sValue);
          }else {
            mgr.setOutputDateFormat("MM/dd/yyyy");
          }
        }

        keyName="OutputFileExt";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            mgr.setFileExtention(sValue);
          }else {
            mgr.setFileExtention(".txt");
          }
        }
        
        
        keyName="OutputDataFormatTheme";
        sValue = (String)map.get( keyName);
        if (sValue != null) {
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            // The theme number is parsed once. Comparing it with cFF_Custom tells
            // setDataOutputFormatTheme whether it is the custom theme.
            int nValue = Integer.parseInt(sValue);
            mgr.setDataOutputFormatTheme( nValue, nValue==EOD_OptionsMgr.cFF_Custom);
          }
        }
      }; //end main data

      //------ Packages
      if( true) {
        keyName = "Package.Count";
        sValue = (String) map.get(keyName);
        if (sValue != null) {
          // Starts at -1, so an empty value ends up clamped to 0 like a negative count, and no
          // package lines are read.
          int nPackCount = -1;
          if (sValue.length() > 0) {
            sValue = sValue.trim();
          }
          if (sValue.length() > 0) {
            nPackCount = Integer.parseInt(sValue);
          }
          if (nPackCount < 0) {
            nPackCount = 0;
          }

          String pkgToken = "";
          String pkgVersion = "";
          String[] tokens;
          // Indexes run from 0 to count-1, matching the Package.Name[i] lines written by save. A
          // line missing within that range is skipped without a message.
          for (int p = 0; p < nPackCount; p++) {
            keyName = "Package.Name[" + p + "]";
            sValue = (String) map.get(keyName);
            if (sValue != null) {
              // save writes "name; description", so tokens[0] is the package name. At least two
              // tokens are required, and a line without a semicolon is reported as invalid.
              tokens = sValue.split(";");
              pkgToken = "";
              pkgVersion = "";
              if (tokens.length > 0) {  pkgToken = tokens[0].trim(); }
              if (tokens.length > 1) { pkgVersion = tokens[1].trim(); }
              if (tokens.length > 1) {
                // Each package is read from its definition by name. A null result drops the
                // package, with an error dialog.
                TradePackage pkg = TradePackage.readPackageDefinition(mgr, pkgToken);
                if (pkg != null) {
                  // Flagged as present in the settings file before it is added.
                  pkg.iPkgExistsInConfig = 1;
                  mgr.addPackage( pkg, true);
                } else {
                  JOptionPane.showMessageDialog(null, "Missing or Corrupted Package File:\n["
                      + sValue + "]\n\n* It Will not be added to the viewer.",
                        "EOD_Options load:: Error Reading Package Info In Settings File.", JOptionPane.ERROR_MESSAGE);
                }
              } else {
                JOptionPane.showMessageDialog(null, "Invalid Package Description in Config File:\n["
                    + sValue + "]\n", "EOD_Options load:: Reading Package Info In Settings File.",
                        JOptionPane.ERROR_MESSAGE);
              }

            }
          }
        }
      }
      // ---- insert package from disk if any
      if( mgr!=null) {
        // Scans the package folder named by the options just loaded, looking for package files
        // that the settings file does not list.
        String[] asPkgList = TradePackage.findPackagesNamesOnDisk( mgr.getPackagePath());
        if( asPkgList!=null ) {
          for( int p=0; p<asPkgList.length; p++) {
            // Strips the ".pkg.csv" suffix by length, so each returned name is expected to end
            // with it. For example, "futures.pkg.csv" becomes "futures".
            String sPkgName = asPkgList[p].substring( 0, asPkgList[p].length() - ".pkg.csv".length());
            if (!mgr.isPackageInstalled( sPkgName)) {
              TradePackage pkg = TradePackage.readPackageDefinition( mgr, sPkgName);
              if (pkg != null) {
                pkg.iPkgExistsInConfig = 1;
                String sDispName = pkg.sName;
                // The check uses the package's display name, both against installed packages and
                // against entries already queued, while the queue stores the file-based name.
                if (!mgr.isPackageInstalled( sDispName) && mgr.packagesOnDisk.indexOf(sDispName) < 0) {
                  mgr.packagesOnDisk.add(sPkgName);
                }
              }
            }

          }
        }
        // All queued package files are listed in a single Yes/No prompt.
        if (!mgr.packagesOnDisk.isEmpty()) {
          StringBuffer msg = new StringBuffer( "The following " + mgr.packagesOnDisk.size()
               + " package(s) are found on your hard disk. \n"
               + "Do you want to install them?\n--------------------------------------------\n\n");
          for( int p=0; p<mgr.packagesOnDisk.size(); p++) {
            msg.append( (String)mgr.packagesOnDisk.get(p)+ "\n");
          }
          int result = JOptionPane.showConfirmDialog( null, "" + msg.toString(), "Settings:Reading Settings",
              JOptionPane.YES_NO_OPTION);

          if( result == JOptionPane.YES_OPTION) {
            TradePackage pkg;
            String sPkgName;
            int installed = 0;
            // The second pass reads each definition again. Installed entries are set to null
            // instead of being removed, so indexes stay valid during the loop.
            for (int p = 0; p < mgr.packagesOnDisk.size(); p++) {
              sPkgName = (String)mgr.packagesOnDisk.get(p);
              pkg = TradePackage.readPackageDefinition(mgr, sPkgName);
              if (pkg != null) {
                mgr.addPackage( pkg);
                mgr.packagesOnDisk.set( p, null);
                installed++;
              } else {
                JOptionPane.showMessageDialog(null, "Invalid or possibly corrupted Package:\n["
                    + sPkgName + "]\nIt Will not be added to the viewer.", "EOD_Options load:: Reading Package Info In Settings File.",
                      JOptionPane.ERROR_MESSAGE);
              }
            }
            if (installed > 0) {
              // Each remove(null) call deletes one null and returns false once none remain, so
              // only packages that failed to install stay in the list.
              while( mgr.packagesOnDisk.remove(null) ) { }
              // The settings are rewritten to the file just read only when at least one package
              // was added, so the new packages get Package.Name lines.
              SettingsMgr.save(mgr, sFilename);
            }

          }
        }
      }
    }
    return( mgr);
  }



  //-------------------------------------------
  public static boolean save( EOD_OptionsMgr mgr, String sFilename) throws IOException {
    boolean bRet = false;
    boolean bEnsure = true;
    File f = new File( sFilename);

    if( bEnsure || true) { if( f.exists()) { } else { }    }

    if( bEnsure || true ) {
      // FileWriter with append false truncates any existing file. If opening fails, the
      // IOException escapes before the try block, so no writer is left open.
      PrintWriter printer = new PrintWriter( new FileWriter( sFilename, false));

      try{
        String  sRootPath = mgr.getRootPath();
        String  sConfigPath = mgr.getConfigPath();
        String  sVer = mgr.getVersion();
        String  sOvDays = Integer.toString( mgr.getOverrideDataDays());
        String  sCleanData = Boolean.toString( mgr.getCleanData());
        String  sRawData = Boolean.toString(mgr.getRawDataOutput());

        String  sExchDef_SymbolsMustHaveHistoricalData = Boolean.toString( mgr.getSearchSymbolsMustHaveHistoricalData());
        String  sExchDef_UseFilterToDiscoverSymbols = Boolean.toString( mgr.getSearchExchDef_UseFilterToDiscoverSymbols());

        String  sOutputDataHeader = Boolean.toString( mgr.getOutputDataHeader());
        String  sDataSortOrder = Integer.toString( mgr.getDataSortOrder());
        String  sDataFieldsTypeDef = mgr.getDataOutputFieldsAsString();
        // The count comes from this list and each line from getPackageByIndex, so both must index
        // the same packages.
        ArrayList packages = mgr.getPackages();
        TradePackage tp;
        int     i;

        // Key names must match exactly those that load(String) looks up, and load(String) trims
        // each value it reads back.
        printer.println( "Ver = "+ sVer);
        printer.println( "DataPath = "+ sRootPath);
        printer.println( "OverrideDataDays = "+ sOvDays);
        printer.println( "DataConcurrentWorkers = "+ mgr.getDataConcurrentWorkers());
        printer.println( "ConfigPath = "+ sConfigPath);
        printer.println( "CleanData = "+ sCleanData);
        printer.println( "RawDataOutput = "+ sRawData);
        printer.println( "ConsolidateData = "+ mgr.getConsolidateData());
        printer.println( "DataFieldsTypeDef = "+ sDataFieldsTypeDef);
        printer.println( "User.name = "+ mgr.getUserName());
        printer.println( "User.pass = "+ mgr.getUserPass());
        printer.println( "User.email = "+ mgr.getUserEmail());
        printer.println( "User.First = "+ mgr.getUserFirst());
        printer.println( "User.Last = "+ mgr.getUserLast());
        printer.println( "Element.FromDate = "+ mgr.getStartDateElem());
        printer.println( "Element.EndDate = "+ mgr.getEndDateElem());
        printer.println( "Standard.Symb = "+ mgr.getSymbStand());
        printer.println( "Standard.FromDate = "+ mgr.getStartDateStand());
        printer.println( "Standard.EndDate = "+ mgr.getEndDateStand());
        printer.println( "DataSortOrder = "+ sDataSortOrder);
        printer.println( "DataPeriod = "+ Integer.toString( mgr.getDataPeriod()));
        printer.println( "ActionOnErroneousData = "+ mgr.getActionOnErroneousData());
        printer.println( "OutputDataHeader = "+ sOutputDataHeader);
        // The brackets keep a space spacer through the trimming in load(String), which reads back
        // the character at index 1.
        printer.println( "OutputDataSpacer = ["+ mgr.getOutputDataSpacer() +"]");
        // The separator is bracketed for the same reason and followed by a note; "/- ".length()
        // evaluates to 3.
        printer.println( "OutputDateSeperator = ["+ mgr.getOutputDateSeperator()+"]  // "+ "/- ".length() +
            " possible values ["+ "/- " +"]");
        printer.println( "OutputDateFormat = "+ mgr.getOutputDateFormat());
        printer.println( "OutputDataFormatTheme = "+ mgr.getDataOutputFormatTheme());
        printer.println( "OutputFileExt = "+ mgr.getFileExtention());

        printer.println( "ExchDefSearch_SymbolsMustHaveHistoricalData = "+ sExchDef_SymbolsMustHaveHistoricalData);
        printer.println( "ExchDefSearch_UseFilter = "+ sExchDef_UseFilterToDiscoverSymbols);
        printer.println( "CustomUserSymbolsIndex = "+ mgr.getFreeIndexName());

        printer.println( "ShowLineSymbolInfo = "+ mgr.getOutpoutShowLineSymbolInfo());

        printer.println("AutoUpdateDateToField = "+ mgr.getAutoUpdateDateToField() );
        printer.println("BatchName = "+ mgr.getBatchName() );

        //---- save packages
        printer.println( "Package.Count = "+ packages.size());
        // A line is written only when getPackageByIndex returns a non-null entry, because
        // instanceof is false for null. Package.Count still counts every element, and load(String)
        // skips any missing index.
        for( i=0; i<packages.size(); i++) {
          tp = mgr.getPackageByIndex( i);
          if( tp instanceof TradePackage) {
            // The description follows the semicolon, and load(String) accepts the line only if
            // that second token is present.
            printer.println( "Package.Name["+ i +"] = "+ tp.sName +"; "+ tp.sDesc);
          }

        }

        //---- timestamp on file
        printer.println( "DateSavedLast = "+ new Date());

      } finally {
        // The writer is closed even if a getter throws. That exception then propagates, and bRet
        // is never computed.
        printer.close();
      }
      // PrintWriter keeps write errors to itself; checkError reports them.
      bRet = !printer.checkError();
    }

    return( bRet);

  }
  //-------------------------------------------


}
