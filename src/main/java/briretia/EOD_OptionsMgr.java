/*
 * Holds one shared set of options for a historical price-data downloader: user and subscription
 * details, data and config folders, date ranges, and how output files are laid out (field order,
 * separators, date format, file extension, line prefix). A single instance is created lazily by
 * getInstance() and filled by initEOD_Options(), and getInstance() with arguments resets that same
 * instance on every call. Most setters store a value only when it differs and then raise a dirty
 * flag that callers can read and clear. Choosing an output theme runs setDataOutputSchemeVars(),
 * which pushes a preset through those setters. The instance also keeps the list of trade packages,
 * which it searches for symbols and indexes and asks to read their index components before batches
 * are loaded.
 */
package briretia;

import brisaTo.MyDate;

import briretia.Symbol.TradeSymbol;

import java.io.File;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * Two ways of duplicating exist: clone() yields a new object with its own field array and a
 * cleared dirty flag, while copy() overwrites an existing object from another one and keeps the
 * source's dirty flag.
 */
public class EOD_OptionsMgr implements Cloneable
{
    public boolean isAnUpdate = false;
    

    /**
     * Stays null until the first getInstance() call, so getCurrentInstance() can return null
     * before then, whereas getInstance() never does.
     */
    private static EOD_OptionsMgr commonEODOptionsMgr = null;
    
    /**
     * Changed only through setLoggedIn(), which, unlike most setters, does not raise the dirty
     * flag. It is reset to false each time initEOD_Options() runs.
     */
    private boolean bLoggedIn;
    private boolean bAutoUpdateDateToField = true;
    /**
     * Starts as true, so a subscription counts as expired until setExpired(false) is called or
     * copy() brings in another value.
     */
    private boolean bExpired = true;
    private String ExpirationDate = "";
    /**
     * -1 until a real ID is set through setSubscriptionID() or copied in.
     */
    private int subscriptionID = -1;
    private String subLevel = "";
    /**
     * Installed packages, searched in list order by getPackage(), getIndex() and getSymbol(), so
     * the earliest match wins when two packages hold the same name.
     */
    private ArrayList<TradePackage> packages = new ArrayList<TradePackage>();
    /**
     * Raw list with no element type. Here it is only printed by toStringAll(), using each
     * element's toString(), and copied item by item in copy().
     */
    public ArrayList packagesOnDisk = new ArrayList();
    /**
     * Null until assigned from outside. When it is set, toStringAll() casts each element to
     * TempStrObj, so an element of any other type makes that call throw ClassCastException.
     */
    public ArrayList packageLicences = null;
    private Object parent = null;
    public SubscriptionMgr subscriptionMgr = null;

    private String   sDataRootPath;
    private int      iOverrideData; //number of days to update/re-download
    /**
     * Holds one of the cDATACLEANACTION_ codes, but setActionOnErroneousData() stores any int it
     * is given, without a range check.
     */
    private int      iActionOnErroneousData = cDATACLEANACTION_KeepAll;
    private String   sVersion;
    private String   sBatchName;
    private String   sFreeIndexName;
    public TradeSymbol freeUserIndexSymbols = null;         
    private String   sOutputDataSpacer;     //what do we want to use as a single line spacer
    private String   sOutputDateSeperator;  //what do we want to use as a date space seperator
    private String   sConfigPath;
    private String   sOutputDateFormat;
    private String   sFileExtention = cOUTPUTFILEEXT_EXCEL;
    /**
     * Text placed in front of each output line, with placeholders such as {symb}, {period} and
     * {name} set by the theme presets. Writing it directly, as the presets do, does not raise the
     * dirty flag.
     */
    public String    sLinePreample = "";
    private int      iDataOutputFormatTheme = cFF_Custom;
    /**
     * Starts at cDATACONCURRENTWORKERS (10), and the setter refuses values below 1, so it stays at
     * least 1.
     */
    private int      iDataConcurrentWorkers = cDATACONCURRENTWORKERS;
    private String   sUserFirst;
    private String   sUserLast;    
    private String   sUserName;
    private String   sUserPass;
    private String   sUserEmail;
    /**
     * Compared against cSORTORDER_ASCENDING. Any other value, not only cSORTORDER_DESCENDING, is
     * treated as descending by isDataSortOrderAscending() and toStringAll().
     */
    private int      iDataSortOrder;
    private int      iDataPeriod;
    /**
     * Ten output slots, each holding a field code from 0 to 6. The default lists date, open, high,
     * low, close and volume, then four empty slots. Indexes 0 to 9 are the only valid slot numbers
     * for getDataOutputField() and setDataOutputField().
     */
    private int[]    iDataOutputFields = {cDATAOUTFIELDPOS_DATE,cDATAOUTFIELDPOS_OPEN,cDATAOUTFIELDPOS_HIGH,cDATAOUTFIELDPOS_LOW,cDATAOUTFIELDPOS_CLOSE,cDATAOUTFIELDPOS_VOLUME,cDATAOUTFIELDPOS_EMPTY,cDATAOUTFIELDPOS_EMPTY,cDATAOUTFIELDPOS_EMPTY,cDATAOUTFIELDPOS_EMPTY};
    private boolean  bCleanData = false;
    private boolean  bRawDataOutput = true;
    private boolean  bConsolidateData = false;
    private boolean  bOutputHeader = true;
    private boolean  bOutputShowLineSymbolInfo = false;
    private boolean  bExchDef_SymbolsMustHaveHistoricalData = true;
    private boolean  bExchDef_UseFilterToDiscoverSymbols = true;
    private String   sElemFromDate;        //from passed through the command line
    private String   sElemEndDate;         //end passed through the command line
    private String   sStandFromDate;       //from used for the standard equity DON'T USE UNLESS YOU WANT A SPECIFIC DATE
    private String   sStandEndDate;        //end used for the standard equity DON'T USE UNLESS YOU WANT A SPECIFIC DATE
    private String   sStandSymb;           //stand equity
    /**
     * Raised by setters only on a real change and by addPackage(). Lowered only by clearDirty()
     * and, on the new object, by clone(). initEOD_Options() leaves it as it is.
     */
    private boolean  dirty = false;
    
    public JProgressBar pb1 = null;
    public JProgressBar pb2 = null;
    public JLabel lb1 = null;
    
    /**
     * Codes for iActionOnErroneousData. The default is cDATACLEANACTION_KeepAll.
     */
    public static final int cDATACLEANACTION_KeepAll         = 1;
    public static final int cDATACLEANACTION_KeepRepaired    = 2;
    public static final int cDATACLEANACTION_DiscardAllErrors= 3;
    
    /**
     * Default worker count, copied into iDataConcurrentWorkers when the object is built.
     */
    public static final int cDATACONCURRENTWORKERS = 10;
    
    /**
     * Basket, index and package folders are all the same "index" subfolder, so getBasketPath and
     * getPackagePath return the same directory.
     */
    public static final String cBASKETFOLDER   = "index" + java.io.File.separator;
    /**
     * Each folder name ends with the platform separator, so it can be appended straight to a base
     * path. The base path itself must already end with a separator, or the two names run together.
     */
    public static final String cDATAFOLDER     = "data" + java.io.File.separator;
    public static final String cINDEXFOLDER   = "index" + java.io.File.separator;
    public static final String cPACKAGEFOLDER = "index" + java.io.File.separator;

    /**
     * cWATCHLIST_EXT itself ends with cINDEX_EXT, so an endsWith(cINDEX_EXT) test on a file name
     * also matches watchlist files.
     */
    public static final String cINDEX_EXT  = ".index.csv";
    public static final String cWATCHLIST_EXT = ".wl.index.csv";
    public static final String cPACKAGE_EXT  = ".pkg.csv";
    public static final String cBATCH_EXT      = ".batch.csv";
    /**
     * The output extensions include the leading dot because getFileNameForSymbol() appends the
     * extension directly to the symbol.
     */
    public static final String cOUTPUTFILEEXT_EXCEL = ".csv"; 
    public static final String cOUTPUTFILEEXT_TEXT  = ".txt";
    public static final String cOutputFileExtDefault = cOUTPUTFILEEXT_EXCEL;
  
    public static final int  cSORTORDER_ASCENDING  = 1;  //sort output data in ascending order  (oldest data first)
    public static final int  cSORTORDER_DESCENDING = 2;  //sort output data in descending order (newest data first)
    
    /**
     * Codes for iDataPeriod. toStringAll() labels any value that is neither daily nor weekly as
     * monthly.
     */
    public static final int  cDATAPERIOD_DAILY     = 1;
    public static final int  cDATAPERIOD_WEEKLY    = 2;
    public static final int  cDATAPERIOD_MONTHLY   = 3;

    /**
     * Field codes stored in iDataOutputFields. MIN and MAX bound the valid range, so the setters
     * refuse anything outside 0 to 6 and getDataOutputField() reads such a value back as 6.
     */
    public static final int  cDATAOUTFIELDPOS_DATE   = 0;
    public static final int  cDATAOUTFIELDPOS_OPEN   = 1;
    public static final int  cDATAOUTFIELDPOS_HIGH   = 2;
    public static final int  cDATAOUTFIELDPOS_LOW    = 3;
    public static final int  cDATAOUTFIELDPOS_CLOSE  = 4;
    public static final int  cDATAOUTFIELDPOS_VOLUME = 5;
    public static final int  cDATAOUTFIELDPOS_EMPTY  = 6;
    public static final int  cDATAOUTFIELDPOS_MIN = cDATAOUTFIELDPOS_DATE;
    public static final int  cDATAOUTFIELDPOS_MAX = cDATAOUTFIELDPOS_EMPTY;
        
                                        //Just to store the date format we use
    public static final Format cDATEFMT = new SimpleDateFormat("MM/dd/yyyy");      //To parse the date we get from the formated file
    /**
     * Declared as SimpleDateFormat rather than Format, so parse() returns a Date without a cast.
     * With the two-digit "yy" pattern, SimpleDateFormat places the year within 80 years before and
     * 20 years after the time the formatter was created.
     */
    public static final SimpleDateFormat cDATEUSERINPUTFMT = new SimpleDateFormat("M/d/yy");  //To parse the date we get from the user via textbox
    public static final Format cDATEFMT_DAYOFWEEKLONG   = new SimpleDateFormat("EEEEE");  //Name of day of the week : EG: "Monday" 
    public static final Format cDATEFMT_DAYOFWEEKSHORT  = new SimpleDateFormat("EEE");  //Short name of day of the week : EG: "Mon" 
    public static final Format cDATEFMT_MONTHNAMELONG = new SimpleDateFormat("MMMMM"); 
    public static final Format cDATEFMT_MONTHNAMESHORT= new SimpleDateFormat("MMM"); 
                                        //Symbol used to seperate data columns from the line
    public static final String cOUTPUT_DATASPACER = ",";
                                        //Symbol used to seperate date fields in output
    public static final String cOUTPUT_DATESEPARATOR = "/";
    public static final String cOUTPUT_DATESEPARATOR_VALUES = "/- ";  //These symbols are allowed to be used inside a date.
    
    /**
     * Same pattern as cDATEFMT. initEOD_Options() copies it into sOutputDateFormat as the starting
     * output date format.
     */
    public static final String cOUTPUT_DATEFORMAT = "MM/dd/yyyy";

    /**
     * The double and string forms state the same version. initEOD_Options() copies the string form
     * into sVersion.
     */
    public static final double cAPP_VERSION_dbl = 2.11;
    public static final String cAPP_VERSION_str = "2.11";
    public static final double cAPP_VERSION_MIN_epsilon_dbl = .0005;
    
	/**
	 * Theme 0 is the only named theme. setDataOutputSchemeVars() handles themes 1 to 9 as plain
	 * numbers.
	 */
	public static final int  cFF_Custom = 0;       //Is our custom format
    
    // Guest/unregistered user defaults.
    public static final String DEF_USERNAME   = "guest";
    public static final String DEF_USEREMAIL  = "guest@email.com";
    public static final String DEF_USERPASS   = "guest";
    /**
     * Batch name that initEOD_Options() puts back on every call.
     */
    public static final String cDEF_BATCHNAME = "HistDataBatch1";
    
    //===============================================================================================
    //-----------------------------------------------------------------------------------------------
    private EOD_OptionsMgr()
    {
    }
    //-----------------------------------------------------------------------------------------------
    /**
     *  This should always return the same pointer, which is an instance of this object.
     */
    public static EOD_OptionsMgr getInstance(String   sDataRootPath
                                            ,String   sConfigPath
                                            ,int      iOverrideData
                                            ,boolean  bCleanData      
                                            ,boolean  bRawDataOutput  
                                            ,int      iDataSortOrder )
    {
        // Creates the instance if it does not exist yet, then always reinitializes it. Calling
        // this again later therefore puts the user back to the guest defaults and clears all
        // dates, while packages, output fields, theme, extension, subscription values and the
        // dirty flag are kept.
        getInstance().initEOD_Options(sDataRootPath
                                 ,sConfigPath
                                 ,iOverrideData
                                 ,bCleanData
                                 ,bRawDataOutput
                                 ,iDataSortOrder);
        // Same object as the one just initialized, because getInstance() returned the shared
        // field.
        return commonEODOptionsMgr;
    }
    //-----------------------------------------------------------------------------------------------
    protected EOD_OptionsMgr initEOD_Options(String   sDataRootPath
                                            ,String   sConfigPath
                                            ,int      iOverrideData
                                            ,boolean  bCleanData      
                                            ,boolean  bRawDataOutput  
                                            ,int      iDataSortOrder )
    {
        // Assigns the fields directly instead of through the setters, so none of these values
        // raise the dirty flag.
        this.sDataRootPath      = sDataRootPath;     //just init
        this.iOverrideData      = iOverrideData;
        this.sVersion           = cAPP_VERSION_str;
        this.sConfigPath        = sConfigPath;
        this.bCleanData         = bCleanData;
        this.bRawDataOutput     = bRawDataOutput;
        this.iDataSortOrder     = iDataSortOrder;
        this.sFreeIndexName     = "CustomUserSymbolsIndex";
        
        // User details go back to the guest defaults, so isUnregisteredUser() returns true right
        // after initialization.
        sUserName  = DEF_USERNAME;
        sUserPass  = DEF_USERPASS;
        sUserEmail = DEF_USEREMAIL;
        sUserFirst = DEF_USERNAME;
        sUserLast  = DEF_USERNAME;
        
        bLoggedIn = false;
        sElemFromDate = "";
        sElemEndDate = "";
        sStandFromDate = "";
        sStandEndDate = "";
        sStandSymb = "";
        
        sOutputDataSpacer = cOUTPUT_DATASPACER;
        sOutputDateSeperator = cOUTPUT_DATESEPARATOR;
        sOutputDateFormat = cOUTPUT_DATEFORMAT;
        bOutputHeader = true;
        
		// The period is reset to daily here, while sort order comes from the caller.
		iDataPeriod           = cDATAPERIOD_DAILY;
		sBatchName            = cDEF_BATCHNAME;

        return this;
    }
    //-----------------------------------------------------------------------------------------------
    public boolean isUnregisteredUser()
    {
    	// Both name and email must match the guest defaults, ignoring case. A registered name with
    	// the guest email still counts as registered. It needs initEOD_Options() to have run
    	// first, since before then sUserName is null and the call throws NullPointerException.
    	return sUserName.equalsIgnoreCase(DEF_USERNAME) && 
    	       sUserEmail.equalsIgnoreCase(DEF_USEREMAIL);
    }
    //-----------------------------------------------------------------------------------------------
    public static EOD_OptionsMgr getInstance()
    {
        // Creates the instance lazily, without initializing it. Fields such as the paths and user
        // name stay null until initEOD_Options() runs.
        if (commonEODOptionsMgr == null)
        {
            commonEODOptionsMgr = new EOD_OptionsMgr();
        }
        return commonEODOptionsMgr;
    }
    //-----------------------------------------------------------------------------------------------
    public static EOD_OptionsMgr getCurrentInstance()
    {
        return commonEODOptionsMgr;
    }
    //-----------------------------------------------------------------------------------------------
    public String toStringAll()
    {
    	// Builds a multi-line dump of every option, one "Name=[value]" per line. The password is
    	// always shown masked, and sort order and period also get a readable label.
    	StringBuffer buf = new StringBuffer("UserFirst=[" + this.sUserFirst          + "]\n" +
                 	 			"UserLast=[" + this.sUserLast          + "]\n" +
                 	 			"LoggedIn=[" + this.bLoggedIn          + "]\n" +
                 	 			"UserName=[" + this.sUserName          + "]\n" +
                 	 			"UserPass=[***]\n" +
                 	 			"UserEmail=[" + this.sUserEmail        + "]\n" +
                                    "Version=[" + this.sVersion             + "]\n" +
                                    "DataPath=[" + this.sDataRootPath            + "]\n" +
                                    "UpdateDateToField=[" + this.bAutoUpdateDateToField  + "]\n" +
                                    "FreeIndexName=[" + this.sFreeIndexName  + "]\n" +
                                    "ConfigPath=[" + this.sConfigPath         + "]\n" +
                                    "DataSortOrder=[" + this.iDataSortOrder     + (isDataSortOrderAscending() ? "(Ascending)" : "(Descending)") + "]\n" +       
                                    "DataPeriod=[" + this.iDataPeriod           + (isDataPeriodDaily() ? "(Daily)" : (isDataPeriodWeekly() ? "(Weekly)" : "(Monthly)"))  + "]\n" +
                                    "OverrideData=[" + this.iOverrideData          + "]\n" +
                                    "DataOutputFields=[" + this.getDataOutputFieldsAsString()  + "]\n" +
                                    "CleanData=[" + this.bCleanData           + "]\n" +
                                    "OutputDataHeader=[" + this.bOutputHeader           + "]\n" +
                                    "RawDataOutput=[" + this.bRawDataOutput        + "]\n" +
                                    "ActionOnErroneousData=[" + this.iActionOnErroneousData        + "]\n" +
                                    "Consolidate Data=[" + this.bConsolidateData     + "]\n" +
                                    "DataSpacer=["       + this.sOutputDataSpacer       + "]\n" +
                                    "DateSeperator=["    + this.sOutputDateSeperator         + "]\n" +
                                    "DateFormat=["    + this.sOutputDateFormat         + "]\n" +
                                    "Subscription.Level=[" + subLevel         + "]\n" +
                                    "Subscription.ExpirationDate=[" + ExpirationDate         + "]\n" +
                                    "subscription.ID=[" + subscriptionID             + "]\n" +
                                    "Subscription.Expired=[" + bExpired             + "]\n" +
                                    "ShowLineSymbolInfo=[" + bOutputShowLineSymbolInfo         + "]\n" +
                                    "File Extention=[" + sFileExtention         + "]\n" +
                                    "DataOutputFormatTheme=[" + iDataOutputFormatTheme         + "]\n" + 
                                    "Line Preample=[" + sLinePreample         + "]\n" +  
                                    "BatchName=[" + this.sBatchName         + "]\n" +   
                                    "DataConcurrentWorkers=[" + this.iDataConcurrentWorkers         + "]\n" +     
                                    "ExchDefinition Symbols Must Have Historical Data=[" + this. bExchDef_SymbolsMustHaveHistoricalData         + "]\n" + 
									"ExchDefinition UseFilterToDiscoverSymbols=[" + this.bExchDef_UseFilterToDiscoverSymbols  + "]\n" + 
                                    "packagesOnDisk (" + Integer.toString(packagesOnDisk.size()) + ") =[");
        // The packages on disk are listed comma-separated inside one bracket pair. An empty list
        // prints "packagesOnDisk (0) =[]".
        int iSize = packagesOnDisk.size();
      	for(int iIndex=0; iIndex<iSize; iIndex++)
      	{
      		if (iIndex > 0) buf.append(", "); 
      		buf.append(packagesOnDisk.get(iIndex));
      	}
      	buf.append("]\n" + "+Packages" + "(" + Integer.toString(packages.size()) + ") =[");
      	
        iSize = packages.size();
        for(int iIndex=0; iIndex<iSize; iIndex++)
        {
        	if (iIndex > 0) buf.append(", "); 
        	// Each package is printed through its toString(), after being fetched by position.
        	buf.append(getPackageByIndex(iIndex).toString());
        }
       	buf.append("]\n");
       	
       	// The licence section is printed only when a licence list has been assigned, and its
       	// entries are separated by semicolons rather than commas.
       	if (packageLicences != null)
       	{
           	buf.append("pkg Licences(" + Integer.toString(packageLicences.size()) + ") =[");
      	
            iSize = packageLicences.size();
            for(int iIndex=0; iIndex<iSize; iIndex++)
            {
            	if (iIndex > 0) buf.append("; "); 
            	buf.append(((TempStrObj)packageLicences.get(iIndex)).toString());  
            }
           	buf.append("]\n");
        }
       	return buf.toString();
    }
    //-----------------------------------------------------------------------------------------------
    public static String makeBasketPath(String sConfigPath)
    {
       // Static form of getBasketPath() for callers that have a config path but no instance.
       // Example: "base/" gives "base/index/" plus the platform separator.
       return sConfigPath + cBASKETFOLDER;
    }
    //-----------------------------------------------------------------------------------------------
    public boolean isPackageInstalled(String sName)
    {
    	// Looks the package up by name in the installed list. A negative index from
    	// TradePackage.getPackageIndex() means it is not installed.
    	return TradePackage.getPackageIndex(this.packages, sName) >= 0; 
    }
    //---------------------------------------------------------------------------------------------------
    public String getsubLevel()
    {
        return this.subLevel;
    }
    //---------------------------------------------------------------------------------------------------
    public void setsubLevel(String subLevel)
    {
        // Pattern shared by the string setters: the new value is compared ignoring case, so
        // changing only the letter case, such as "gold" to "Gold", is not stored and does not
        // raise the dirty flag. A null argument throws NullPointerException.
        if (!subLevel.equalsIgnoreCase(this.subLevel))
        {
            this.setDirty();
            this.subLevel = subLevel;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getExpirationDate()
    {
        return this.ExpirationDate;
    }
    //---------------------------------------------------------------------------------------------------
    public void setExpirationDate(String ExpirationDate)
    {
        if (!ExpirationDate.equalsIgnoreCase(this.ExpirationDate))
        {
            this.setDirty();
            this.ExpirationDate = ExpirationDate;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public int getSubscriptionID()
    {
       return subscriptionID;
    }
    //---------------------------------------------------------------------------------------------------
    public void setSubscriptionID(int subscriptionID)
    {
        // The int and boolean setters compare exactly and raise the dirty flag only when the value
        // really changes.
        if (subscriptionID != this.subscriptionID)
        {
            this.setDirty();
            this.subscriptionID = subscriptionID;
        }
    }
    //---------------------------------------------------------------------------------------------------
	public boolean getSearchExchDef_UseFilterToDiscoverSymbols()
	{
		return this.bExchDef_UseFilterToDiscoverSymbols;
	}
    //---------------------------------------------------------------------------------------------------
	public void setSearchExchDef_UseFilterToDiscoverSymbols(boolean bState)
	{
	   if (bState != this.bExchDef_UseFilterToDiscoverSymbols)
       {
            this.setDirty();
            this.bExchDef_UseFilterToDiscoverSymbols = bState;
       }
	}
    //---------------------------------------------------------------------------------------------------
	public boolean getSearchSymbolsMustHaveHistoricalData()
	{
		return this.bExchDef_SymbolsMustHaveHistoricalData ;
	}
 	//---------------------------------------------------------------------------------------------------
	public void setSearchSymbolsMustHaveHistoricalData(boolean bState)
	{
	   if (bState != this.bExchDef_SymbolsMustHaveHistoricalData)
       {
            this.setDirty();
            this.bExchDef_SymbolsMustHaveHistoricalData = bState;
       }
	}
    //---------------------------------------------------------------------------------------------------
    public boolean getExpired()
    {
        return this.bExpired;
    }
    //---------------------------------------------------------------------------------------------------
    public void setExpired(boolean bExpired)
    {
        if (bExpired != this.bExpired)
        {
            this.setDirty();
            this.bExpired = bExpired;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getBatchName()
    {
       return this.sBatchName;
    }
    //---------------------------------------------------------------------------------------------------
    public void setBatchName(String sBatchName)
    {
        if (!sBatchName.equalsIgnoreCase(this.sBatchName))
        {
            this.setDirty();
            this.sBatchName = sBatchName;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getDataPath2()
    {
       // Appends the data folder to whatever root is stored. Example: root "base/" gives
       // "base/data/" plus the separator.
       return this.sDataRootPath + cDATAFOLDER;
    }
    //---------------------------------------------------------------------------------------------------
    public void setDataPath2(String sDataPath)
    {
        // Writes the same root field as setRootPath(), not a separate data path. So
        // setDataPath2("base/") followed by getDataPath2() gives "base/data/".
        if (!sDataPath.equalsIgnoreCase(this.sDataRootPath))
        {
            this.setDirty();
            this.sDataRootPath = sDataPath;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getRootPath()
    {
        return this.sDataRootPath;
    }
    //---------------------------------------------------------------------------------------------------
    public void setRootPath(String sDataRootPath)
    {
        if (!sDataRootPath.equalsIgnoreCase(this.sDataRootPath))
        {
            this.setDirty();
            this.sDataRootPath = sDataRootPath;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getVersion()
    {
        return this.sVersion;
    }
    //---------------------------------------------------------------------------------------------------
    public void setVersion(String sVersion)
    {
        if (!sVersion.equalsIgnoreCase(this.sVersion))
        {
            this.setDirty();
            this.sVersion = sVersion;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getFreeIndexName()
    {
        return this.sFreeIndexName;
    }
    //---------------------------------------------------------------------------------------------------
    public void setFreeIndexName(String sFreeIndexName)
    {
        if (!sFreeIndexName.equalsIgnoreCase(this.sFreeIndexName))
        {
            this.setDirty();
            this.sFreeIndexName = sFreeIndexName;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getUserName()
    {
        return this.sUserName;
    }
    //---------------------------------------------------------------------------------------------------
    public void setUserName(String sUserName)
    {
        if (!sUserName.equalsIgnoreCase(this.sUserName))
        {
            this.setDirty();
            this.sUserName = sUserName;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getUserFirst()
    {
        return this.sUserFirst;
    }
    //---------------------------------------------------------------------------------------------------
    public void setUserFirst(String sUserFirst)
    {
        if (!sUserFirst.equalsIgnoreCase(this.sUserFirst))
        {
            this.setDirty();
            this.sUserFirst = sUserFirst;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getUserLast()
    {
        return this.sUserLast;
    }
    //---------------------------------------------------------------------------------------------------
    public void setUserLast(String sUserLast)
    {
        if (!sUserLast.equalsIgnoreCase(this.sUserLast))
        {
            this.setDirty();
            this.sUserLast = sUserLast;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getUserPass()
    {
        return this.sUserPass;
    }
    //---------------------------------------------------------------------------------------------------
    public void setUserPass(String sUserPass)
    {
        // Unlike the other string setters, a password that differs only in letter case is stored.
        if (!sUserPass.equals(this.sUserPass))
        {
            this.setDirty();
            this.sUserPass = sUserPass;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getUserEmail()
    {
        return this.sUserEmail;
    }
    //---------------------------------------------------------------------------------------------------
    public void setUserEmail(String sUserEmail)
    {
        if (!sUserEmail.equalsIgnoreCase(this.sUserEmail))
        {
            this.setDirty();
            this.sUserEmail = sUserEmail;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getBasketPath()
    {
        // Basket and package folders both resolve to the config path plus the "index" folder, so
        // this relies on sConfigPath ending in a separator.
        return this.sConfigPath + cBASKETFOLDER;
    }
    //---------------------------------------------------------------------------------------------------
    public String getPackagePath()
    {
        return this.sConfigPath + cPACKAGEFOLDER;
    }
    //---------------------------------------------------------------------------------------------------
    public int getDataConcurrentWorkers()
    {
        return this.iDataConcurrentWorkers;
    }      
    //---------------------------------------------------------------------------------------------------
    public void setDataConcurrentWorkers(int iDataConcurrentWorkers)
    {
        // A value below 1 is dropped silently. Example: setDataConcurrentWorkers(0) leaves the
        // current count, 10 by default, unchanged.
        if ((iDataConcurrentWorkers >= 1) && (this.iDataConcurrentWorkers != iDataConcurrentWorkers))
        {
            this.setDirty();
            this.iDataConcurrentWorkers = iDataConcurrentWorkers;
        }
    } 
    //---------------------------------------------------------------------------------------------------
    /**
     * days to force an update
     */
    public int getOverrideDataDays()
    {
         return this.iOverrideData;
    }
    //---------------------------------------------------------------------------------------------------
    public void setOverrideDataDays(int iDays)
    {
        // No range check is applied here, so zero or negative day counts are stored as given.
        if (this.iOverrideData != iDays)
        {
            this.setDirty();
            this.iOverrideData = iDays;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public String getConfigPath()
    {
        return this.sConfigPath;
    }
    //---------------------------------------------------------------------------------------------------
    public void setConfigPath(String sConfigPath)
    {
        if (!sConfigPath.equalsIgnoreCase(this.sConfigPath))
        {
            this.setDirty();
            this.sConfigPath = sConfigPath;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public boolean getLoggedIn()
    {
        return this.bLoggedIn;
    }
    //---------------------------------------------------------------------------------------------------
    public void setLoggedIn(boolean bLoggedIn)
    {
        // Unlike most setters, this does not raise the dirty flag, so logging in or out does not
        // count as an options change.
        this.bLoggedIn = bLoggedIn;
    }
    //---------------------------------------------------------------------------------------------------
    public boolean getAutoUpdateDateToField()
    {
        return this.bAutoUpdateDateToField;
    }
    //---------------------------------------------------------------------------------------------------
    public void setAutoUpdateDateToField(boolean bAutoUpdateDateToField)
    {
        // Also sets the value without raising the dirty flag.
        this.bAutoUpdateDateToField = bAutoUpdateDateToField;
    }
    //---------------------------------------------------------------------------------------------------
    public boolean getCleanData()
    {
        return this.bCleanData;
    }
    //---------------------------------------------------------------------------------------------------
    public void setCleanData(boolean bCleanData)
    {
        if (bCleanData != this.bCleanData)
        {
            this.setDirty();
            this.bCleanData = bCleanData;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public boolean getConsolidateData()
    {
      return this.bConsolidateData;
    }
    //---------------------------------------------------------------------------------------------------
    public void setConsolidateData(boolean bConsolidateData)
    {
    	if (bConsolidateData != this.bConsolidateData)
        {
            this.setDirty();
            this.bConsolidateData = bConsolidateData;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public boolean getRawDataOutput()
    {
        return this.bRawDataOutput;
    }
    //---------------------------------------------------------------------------------------------------
    public void setRawDataOutput(boolean bRawDataOutput)
    {
        if (bRawDataOutput != this.bRawDataOutput)
        {
            this.setDirty();
            this.bRawDataOutput = bRawDataOutput;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public boolean getOutputDataHeader()
    {
       return this.bOutputHeader;
    }
     //---------------------------------------------------------------------------------------------------
    public boolean getOutpoutShowLineSymbolInfo()
    {
       return this.bOutputShowLineSymbolInfo;
    }
    //---------------------------------------------------------------------------------------------------
    public void setOutpoutShowLineSymbolInfo(boolean bOutputShowLineSymbolInfo)
    {
    	if (bOutputShowLineSymbolInfo != this.bOutputShowLineSymbolInfo)
        {
            this.setDirty();
            this.bOutputShowLineSymbolInfo = bOutputShowLineSymbolInfo;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setOutputDataHeader(boolean bOutputDataHeader)
    {
    	if (bOutputDataHeader != this.bOutputHeader)
        {
            this.setDirty();
    	  this.bOutputHeader = bOutputDataHeader;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public Date getExpirationDateasDate() throws ParseException
    {
        // Parses with DateFormat's default date style for the default locale. Text stored in any
        // other form, such as the MM/dd/yyyy pattern, throws ParseException.
        return SimpleDateFormat.getDateInstance().parse(this.ExpirationDate);
    }
    //---------------------------------------------------------------------------------------------------
    public int getDataSortOrder()
    {
        return this.iDataSortOrder;
    }
    //---------------------------------------------------------------------------------------------------
    public void setDataSortOrder(int iDataSortOrder)
    {
       if (iDataSortOrder != this.iDataSortOrder)
       {
           this.setDirty();
         this.iDataSortOrder = iDataSortOrder;
       }
    }
    //---------------------------------------------------------------------------------------------------
    public int getDataPeriod()
    {
        return this.iDataPeriod;
    }
    //---------------------------------------------------------------------------------------------------
    public void setDataPeriod(int iDataPeriod)
    {
       if (iDataPeriod != this.iDataPeriod)
       {
           this.setDirty();
         this.iDataPeriod = iDataPeriod;
       }
    }
    //---------------------------------------------------------------------------------------------------
    public int getActionOnErroneousData()
    {
        return this.iActionOnErroneousData;
    }
    //---------------------------------------------------------------------------------------------------
    public void setActionOnErroneousData(int iActionOnErroneousData)
    {
       if (iActionOnErroneousData != this.iActionOnErroneousData)
       {
           this.setDirty();
         this.iActionOnErroneousData = iActionOnErroneousData;
       }
    }
    //---------------------------------------------------------------------------------------------------
    public boolean isDataPeriodDaily(){return iDataPeriod == cDATAPERIOD_DAILY;}
    //---------------------------------------------------------------------------------------------------
    public boolean isDataPeriodWeekly(){return iDataPeriod == cDATAPERIOD_WEEKLY;}
    //---------------------------------------------------------------------------------------------------
    public boolean isDataPeriodMonthly(){return iDataPeriod == cDATAPERIOD_MONTHLY;}
    //---------------------------------------------------------------------------------------------------
    public boolean isDataSortOrderAscending(){return iDataSortOrder == cSORTORDER_ASCENDING;}
    //---------------------------------------------------------------------------------------------------
    public int getDataOutputFormatTheme()
    {
        return this.iDataOutputFormatTheme;
    }
    //---------------------------------------------------------------------------------------------------
    public void setDataOutputFormatTheme(int iDataOutputFormatTheme)
    {
       // Re-applies the preset only when the theme number changes, so picking the current theme
       // again keeps any fields edited since then.
       if (iDataOutputFormatTheme != this.iDataOutputFormatTheme)
       {
           this.setDirty();
           this.iDataOutputFormatTheme = iDataOutputFormatTheme;
           // Applied after the theme is stored. Each preset runs through the normal setters, which
           // may raise the dirty flag again.
           setDataOutputSchemeVars(this.iDataOutputFormatTheme);
       }   
    }
    //---------------------------------------------------------------------------------------------------
    public void setDataOutputFormatTheme(int iDataOutputFormatTheme, boolean force)
    {
       // With force set, the theme is stored, the dirty flag is raised and the preset is applied
       // even if the theme did not change. For example, fields edited after choosing theme 4 are
       // put back to theme 4's values.
       if (force)
       {
         this.setDirty();
         this.iDataOutputFormatTheme = iDataOutputFormatTheme;
         setDataOutputSchemeVars(this.iDataOutputFormatTheme);
       }
       else
       {
    	   // Without force, this behaves like the one-argument version and does nothing when the
    	   // theme is unchanged.
    	   setDataOutputFormatTheme(iDataOutputFormatTheme);
       }
    }
    //---------------------------------------------------------------------------------------------------
    public int getDataOutputField(int index)
    {
    	// A slot index outside 0 to 9 throws ArrayIndexOutOfBoundsException. A stored code outside
    	// 0 to 6, which is only possible through direct writes to the array from
    	// getDataOutputFields(), is read back as 6.
    	int iField = this.iDataOutputFields[index];
    	if (iField > this.cDATAOUTFIELDPOS_MAX || iField < this.cDATAOUTFIELDPOS_MIN) 
    		iField = this.cDATAOUTFIELDPOS_MAX;
    	return iField;
    }
    //---------------------------------------------------------------------------------------------------
    public void setDataOutputField(int index,int iValue)
    {
        // Codes outside 0 to 6 are ignored without an error. Example: setDataOutputField(2, 9)
        // leaves slot 2 as it was.
        if (iValue <= this.cDATAOUTFIELDPOS_MAX && iValue >= this.cDATAOUTFIELDPOS_MIN)
        {
        	if (this.iDataOutputFields[index] != iValue)
        	{
	            this.setDirty();
	            this.iDataOutputFields[index] = iValue;
        	}
       }   
    }
    //---------------------------------------------------------------------------------------------------
    public int[] getDataOutputFields()
    {
        // Returns the live array, not a copy. Writing to it skips the range check and does not
        // raise the dirty flag.
        return this.iDataOutputFields;
    }
    //---------------------------------------------------------------------------------------------------
    public String getFileExtention()
    {
        return this.sFileExtention;
    }
    //---------------------------------------------------------------------------------------------------
    public String getStartDateElem()
    {
        return this.sElemFromDate;
    }
    //---------------------------------------------------------------------------------------------------
    public String getEndDateElem()
    {
        return this.sElemEndDate;
    }
    //---------------------------------------------------------------------------------------------------
    public String getStartDateStand()
    {
        return this.sStandFromDate;
    }
    //---------------------------------------------------------------------------------------------------
    public String getEndDateStand()
    {
        return this.sStandEndDate;
    }
    //---------------------------------------------------------------------------------------------------
    public String getSymbStand()
    {
        return this.sStandSymb;
    }
    //---------------------------------------------------------------------------------------------------
    public String getOutputDataSpacer()
    {
        return this.sOutputDataSpacer;
    }
    //---------------------------------------------------------------------------------------------------
    public String getOutputDateSeperator()
    {
        return this.sOutputDateSeperator;
    }
    //---------------------------------------------------------------------------------------------------
    public String getOutputDateFormat()
    {
        return this.sOutputDateFormat;
    }
    //---------------------------------------------------------------------------------------------------
    public void setStartDateElem(String sElemFromDate)
    {
        if (!sElemFromDate.equalsIgnoreCase(this.sElemFromDate))
        {
            this.setDirty();
            this.sElemFromDate = sElemFromDate;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setEndDateElem(String sElemEndDate)
    {
        if (!sElemEndDate.equalsIgnoreCase(this.sElemEndDate))
        {
            this.setDirty();
            this.sElemEndDate = sElemEndDate;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setStartDateStand(String sStandFromDate)
    {
        if (!sStandFromDate.equalsIgnoreCase(this.sStandFromDate))
        {
            this.setDirty();
            this.sStandFromDate = sStandFromDate;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setEndDateStand(String sStandEndDate)
    {
        if (!sStandEndDate.equalsIgnoreCase(this.sStandEndDate))
        {
            this.setDirty();
            this.sStandEndDate = sStandEndDate;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setSymbStand(String sStandSymb)
    {
        if (!sStandSymb.equalsIgnoreCase(this.sStandSymb))
        {
            this.setDirty();
            this.sStandSymb = sStandSymb;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setOutputDataSpacer(String sOutputDataSpacer)
    {
        if (!sOutputDataSpacer.equalsIgnoreCase(this.sOutputDataSpacer))
        {
            this.setDirty();
            this.sOutputDataSpacer = sOutputDataSpacer;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setOutputDateSeperator(String sOutputDateSeperator)
    {
        if (!sOutputDateSeperator.equalsIgnoreCase(this.sOutputDateSeperator))
        {
            this.setDirty();
            this.sOutputDateSeperator = sOutputDateSeperator;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setOutputDateFormat(String sOutputDateFormat)
    {
        if (!sOutputDateFormat.equalsIgnoreCase(this.sOutputDateFormat))
        {
            this.setDirty();
            this.sOutputDateFormat = sOutputDateFormat;
        }
    }
    //---------------------------------------------------------------------------------------------------
    public void setFileExtention(String sFileExtention)
    {
        if (!sFileExtention.equalsIgnoreCase(this.sFileExtention))
        {
            this.setDirty();
            this.sFileExtention = sFileExtention;
        }
    }
    //---------------------------------------------------------------------------------------------------
	/**
	 *    Function appends the configuration "RootPath" to the sSymbol.
	 *    Expects the "." in the file extention.
	 *    field:.csv will return {RootPath}symb.csv
	 */
    public String getFileNameForSymbol(String sSymbol)
    {
      // The root path is used as a plain prefix with no separator added. Example: root
      // "base/data/", symbol "ABC" and extension ".csv" give "base/data/ABC.csv".
      return this.getRootPath() + sSymbol + this.getFileExtention();
    }
	//---------------------------------------------------------------------------------------------------
    public String getFileNameForStandardSymbol()
    {
      // Builds the file name for the standard symbol with the same rule, so it uses the current
      // root and extension.
      return this.getFileNameForSymbol(this.getSymbStand());
    }
	//---------------------------------------------------------------------------------------------------
	public String getDataOutputFieldsAsString()
	{
		String sFields = "";
		for(int i=0; i<iDataOutputFields.length; i++)
		{
			// With the default fields this yields "0, 1, 2, 3, 4, 5, 6, 6, 6, 6", which
			// setDataOutputFields(String) accepts back because it trims each entry.
			sFields += (i > 0 ? ", " : "") + iDataOutputFields[i];
		}
		return sFields;
	}
    //---------------------------------------------------------------------------------------------------
	public void setDataOutputFields(String sFields)
	{
		// Splits on commas and parses each trimmed entry, so text that is not a number throws
		// NumberFormatException partway through and leaves the earlier slots already changed.
		// Entries beyond ten are ignored. A shorter list, such as the presets' seven codes, leaves
		// slots 7 to 9 as they were.
		String[] sFieldSet = sFields.split(",");
		for(int i=0; i<sFieldSet.length && i<iDataOutputFields.length; i++)
		{
			// Each entry passes through setDataOutputField(), so an out-of-range code is skipped
			// for its slot and the remaining entries are still applied.
			setDataOutputField(i,Integer.parseInt(sFieldSet[i].trim()));
		}
	}
    //---------------------------------------------------------------------------------------------------
	public void setDataOutputFields(int[] iFields)
	{
		// Takes the shorter of the two lengths, so a short array updates only the leading slots,
		// and each value is still range-checked.
		for(int i=0; i<iFields.length && i<iDataOutputFields.length; i++)
		{
		   setDataOutputField(i,iFields[i]);
		}
	}
    //---------------------------------------------------------------------------------------------------
    /**
     * this method should return true if state changed since initialization.
     */
    public boolean isDirty()
    {
      // True after any setter changed a value since the last clearDirty() or clone().
      return this.dirty;
    }
    //---------------------------------------------------------------------------------------------------
    public void setDirty()
    {
      this.dirty = true;
    }
    //---------------------------------------------------------------------------------------------------
    public void clearDirty()
    {
      this.dirty = false;
    }
    //---------------------------------------------------------------------------------------------------
    private boolean makedir_(String strPath2Test)
    {
        boolean bResult = false;

        File cFile = new File(strPath2Test);

        try
        {
            // mkdirs() also creates missing parent folders. It returns false both when creation
            // fails and when the folder already exists.
            bResult = cFile.mkdirs();
        }
        catch (SecurityException cEx)
        {
            // A SecurityException is reported in a modal error dialog, after which false is
            // returned.
            JOptionPane.showMessageDialog(null, "Could not create directory[" + strPath2Test + "\nMay not have Read or Write rights."
                                                     , "Error Creating Directory"
                                                     , JOptionPane.ERROR_MESSAGE);
        }
        return bResult;
     }
    //---------------------------------------------------------------------------------------------------
    public void makedirs()
    {//create the application directories
       // The results are ignored. Basket and package paths are the same folder, so the fourth call
       // always finds it already there.
       makedir_(getConfigPath());
       makedir_(getRootPath());
       makedir_(getBasketPath());
       makedir_(getPackagePath());
    }
    //---------------------------------------------------------------------------------------------------
    @Override
    public Object clone()
    {
        EOD_OptionsMgr clone = null;
        try
        {
        	// super.clone() copies fields shallowly, so the clone shares the package lists,
        	// subscription manager and other referenced objects with this instance.
        	clone = (EOD_OptionsMgr)super.clone();
    		// The output-field array is given its own copy, so editing the clone's field order
    		// cannot change this instance's fields.
    		clone.iDataOutputFields = new int[this.iDataOutputFields.length];
    		for(int iIndex=0; iIndex<iDataOutputFields.length; iIndex++)
    		{
    			clone.iDataOutputFields[iIndex] = this.iDataOutputFields[iIndex]; 
    		}
    		// The dirty flag is cleared on the clone only, so it starts as unchanged even when the
    		// source was dirty.
    		clone.clearDirty(); // already cloned and copied.
        }
        catch (CloneNotSupportedException cEx)
        {
        	// This class implements Cloneable, so Object.clone() does not throw here. If it ever
        	// did, null would be returned.
        	cEx.printStackTrace();
        }
		return  clone;
	}
    //---------------------------------------------------------------------------------------------------
	public void copy(EOD_OptionsMgr source)
	{
        // Copies almost every option from the source into this object. isAnUpdate, bLoggedIn,
        // packageLicences, freeUserIndexSymbols and the progress bar and label fields keep their
        // current values.
        this.bExpired = source.bExpired;
        this.bCleanData = source.bCleanData;
        this.bRawDataOutput = source.bRawDataOutput;
        this.bConsolidateData = source.bConsolidateData;
        this.iOverrideData = source.iOverrideData;
        this.iDataSortOrder = source.iDataSortOrder;
        this.parent = source.parent;
        this.subscriptionMgr = source.subscriptionMgr;
        this.ExpirationDate = source.ExpirationDate;
        this.subscriptionID = source.subscriptionID;
        this.subLevel = source.subLevel;
        this.bAutoUpdateDateToField = source.bAutoUpdateDateToField;
        this.sDataRootPath = source.sDataRootPath;
        this.sVersion = source.sVersion;
        this.sFreeIndexName = source.sFreeIndexName;
        this.sConfigPath = source.sConfigPath;
        this.sElemFromDate = source.sElemFromDate;
        this.sElemEndDate = source.sElemEndDate;
        this.sStandFromDate = source.sStandFromDate;
        this.sStandEndDate = source.sStandEndDate;
        this.sStandSymb = source.sStandSymb;
        this.bOutputHeader = source.bOutputHeader;
        this.sUserName = source.sUserName;
        this.sUserPass = source.sUserPass;
        this.sUserEmail = source.sUserEmail;
        this.sUserLast = source.sUserLast;
        this.sUserFirst = source.sUserFirst;
        this.iDataOutputFormatTheme = source.iDataOutputFormatTheme;
        this.iActionOnErroneousData = source.iActionOnErroneousData;
		this.sFileExtention = source.sFileExtention;
		this.bOutputShowLineSymbolInfo = source.bOutputShowLineSymbolInfo;
		this.bExchDef_SymbolsMustHaveHistoricalData = source.bExchDef_SymbolsMustHaveHistoricalData;
		this.bExchDef_UseFilterToDiscoverSymbols = source.bExchDef_UseFilterToDiscoverSymbols;
		this.sLinePreample = source.sLinePreample; 	
		this.iDataPeriod = source.iDataPeriod;
		this.sBatchName  = source.sBatchName;
        this.iDataConcurrentWorkers  = source.iDataConcurrentWorkers;
		// Unlike clone(), the source's dirty state is carried over.
		this.dirty = source.dirty;
		// Gets a new array of the source's length, so later edits on either object do not affect
		// the other.
		this.iDataOutputFields = new int[source.iDataOutputFields.length];
		for(int i=0; i<iDataOutputFields.length; i++)
		{
			iDataOutputFields[i] = source.iDataOutputFields[i]; 
		}
		this.sOutputDataSpacer = source.sOutputDataSpacer;
		this.sOutputDateSeperator = source.sOutputDateSeperator;
		this.sOutputDateFormat = source.sOutputDateFormat;
		// Both package lists are rebuilt as new lists holding the same element objects, so adding
		// to one list leaves the other alone, but changes to a shared package are seen by both.
		this.packages = new ArrayList<TradePackage>();
		for(int i=0, iSize=source.packages.size(); i<iSize; i++)
		{
			packages.add(source.packages.get(i)); 
		}
		this.packagesOnDisk = new ArrayList();
		for(int i=0, iSize=source.packagesOnDisk.size(); i<iSize; i++)
		{
			packagesOnDisk.add(source.packagesOnDisk.get(i)); 
		}
	}
    //---------------------------------------------------------------------------------------------------
	public boolean packagesExist() 
	{
		// Stops at the first package not found on disk. An empty package list returns true.
		for(TradePackage tp : packages)
		{
	 	   if (!tp.existsOnDisk(this)) return false;
		}
		return true;
	}
   	//---------------------------------------------------------------------------------------------------
    public int packagesReadIndexComponents() 
    { /** Supply all packages with their index components.  
      * 
      * returns the count of the successful operations.
      */
		int iCount = 0;
	    // Counts only the packages whose readIndexComponents() reports more than zero items. The
	    // batch manager then loads batches once after the loop, even when no package succeeded.
	    for(int iIndex = 0, iSize = packages.size(); iIndex<iSize; iIndex++)
		{
	    	if (packages.get(iIndex).readIndexComponents(this) > 0)
		 	   iCount++;
		}
	    // Now we need to load the symbols in to the batch.
	    EOD_BatchMgr.getInstance().loadBatches(this);
	    // The count covers only the package reads, not the batch loading that followed.
	    return iCount;
	}
  	//---------------------------------------------------------------------------------------------------
	public TradePackage getPackage(String sId)
	{
		for(TradePackage tp : packages)
		{
			// The package ID is trimmed and lower-cased but sId is not, so sId must already be
			// trimmed lower case. Example: an ID of " ABC " matches "abc" but not "ABC".
			if (tp.getID().trim().toLowerCase().equals(sId)) return tp;
		}
		return null;
	}
 	//---------------------------------------------------------------------------------------------------
    public TradeSymbol getIndex(String sSymbName) 
    {
		for(TradePackage tp : packages)
		{
		   // Each package is asked in list order, and the first non-null result is returned. null
		   // means no package knows the name.
		   TradeSymbol ts = tp.getIndex(sSymbName);
		   if (ts != null) return ts;
		}
		return null;
	}
  	//---------------------------------------------------------------------------------------------------
    public TradeSymbol getSymbol(String sSymbName) 
    {
		for(TradePackage tp : packages)
		{
		   // Same first-match search as getIndex(), but through each package's getSymbol().
		   TradeSymbol ts = tp.getSymbol(sSymbName);
		   if (ts != null) return ts;
		}
		return null;
	}
   	//---------------------------------------------------------------------------------------------------
	public ArrayList<TradePackage> getPackages()
	{
		// Returns the live list, so adding to it directly skips the dirty flag that addPackage()
		// raises.
		return this.packages;
	}
   	//---------------------------------------------------------------------------------------------------
	public TradePackage getPackageByIndex(int iIndex)
	{
		return this.packages.get(iIndex);
	}
   	//---------------------------------------------------------------------------------------------------
	public void addPackage(TradePackage tp)
	{
		if (tp != null)
		{
			// Null is ignored, but there is no duplicate check, so the same package or name can be
			// added twice.
			this.packages.add(tp);
			setDirty();
		}
	}
   	//---------------------------------------------------------------------------------------------------
	public void addPackage(TradePackage tp, boolean bCheckExisting)
	{
		if (tp != null)
		{
           boolean bAddPkg = true;
           if (bCheckExisting)
           {
        	   // bAddPkg starts true, so this just records whether no installed package has the
        	   // same name. A match means the package is not added and the dirty flag stays as it
        	   // was.
        	   bAddPkg &= TradePackage.getPackageIndex(packages, tp.sName) < 0;
           }
           if (bAddPkg)
           {
    	    	this.packages.add(tp);
    			setDirty();
           }
		}
	}
   	//---------------------------------------------------------------------------------------------------
	public boolean setDataOutputSchemeVars(int iDataOutputFormatTheme)
	{
		// Applies the preset for an output theme and returns true for themes 1 to 9. Each preset
		// goes through the normal setters, so only values that actually change raise the dirty
		// flag, while sLinePreample is written directly.
		boolean bIsOptimized = false;
		switch( iDataOutputFormatTheme )
		{
			case cFF_Custom:
			       // The custom theme sets the line prefix only when per-line symbol info is on,
			       // and changes nothing else. Example: after theme 1, which turns that flag on,
			       // switching to 0 gives the prefix "{symb},", and theme 1's ".txt" extension and
			       // date format stay.
			       if (this.getOutpoutShowLineSymbolInfo())
			       {
			           this.sLinePreample = "{symb},";
			       }
		       break;
			case 1:
			       // Every numbered theme turns raw output off, sorts ascending and shows symbol
			       // info on each line. The themes differ only in extension, header, date layout,
			       // prefix and field order.
			       setRawDataOutput(false);
			       this.setFileExtention(".txt");
			       this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
			       this.setOutputDataHeader(true);  //Got to have this.
			       this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change
			       this.setOutputDateSeperator("");
			       // Theme 1 writes compact two-digit-year dates with no separator, plus a header
			       // line, in .txt files prefixed by symbol and period.
			       this.setOutputDateFormat("yyMMdd");
			       this.sLinePreample = "{symb},{period},";
			       this.setOutpoutShowLineSymbolInfo(true);
           	       this.setDataOutputFields("0,1,2,3,4,5,6");
			       bIsOptimized = true;
			       break;
			// Themes 2 and 7 share one preset: .csv files with dates such as day, abbreviated
			// month and four-digit year joined by dashes. SimpleDateFormat takes the month
			// abbreviation from the default locale.
			case 2:
			case 7:
                   setRawDataOutput(false);
				   this.setFileExtention(".csv");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   this.setOutputDataHeader(true);  //Got to have this.
				   this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change.
				   this.setOutputDateSeperator("-");
				   this.setOutputDateFormat("dd-MMM-yyyy");
				   this.sLinePreample = "{symb},";
				   this.setOutpoutShowLineSymbolInfo(true);
		           this.setDataOutputFields("0,1,2,3,4,5,6");
				   bIsOptimized = true;
				   break;
			// Theme 3 applies the same values as theme 1.
			case 3:
				   setRawDataOutput(false);
				   this.setFileExtention(".txt");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   this.setOutputDataHeader(true);  //Got to have this.
				   this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change.
				   this.setOutputDateSeperator("");
				   this.setOutputDateFormat("yyMMdd");
				   this.sLinePreample = "{symb},{period},";
				   this.setOutpoutShowLineSymbolInfo(true);
		           this.setDataOutputFields("0,1,2,3,4,5,6");
				   bIsOptimized = true;
				   break;
			case 4:
				   setRawDataOutput(false);
				   this.setFileExtention(".txt");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   // Theme 4 is the first preset without a header line, and it uses a four-digit
				   // year with the symbol alone as prefix.
				   this.setOutputDataHeader(false);
				   this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change
				   this.setOutputDateSeperator("");
				   this.setOutputDateFormat("yyyyMMdd");
				   this.sLinePreample = "{symb},";
				   this.setOutpoutShowLineSymbolInfo(true);
		           this.setDataOutputFields("0,1,2,3,4,5,6");
				   bIsOptimized = true;
				   break;
			case 5:
				   setRawDataOutput(false);
				   this.setFileExtention(".txt");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   this.setOutputDataHeader(false);
				   this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change
				   this.setOutputDateSeperator("");
				   this.setOutputDateFormat("yyyyMMdd");
				   // Theme 5 matches theme 4 but adds the period to the line prefix.
				   this.sLinePreample = "{symb},{period},";
				   this.setOutpoutShowLineSymbolInfo(true);
		           this.setDataOutputFields("0,1,2,3,4,5,6");
				   bIsOptimized = true;
				   break;
			case 6:
				   setRawDataOutput(false);
				   this.setFileExtention(".txt");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   this.setOutputDataHeader(true);  //Got to have this.
				   this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change
				   this.setOutputDateSeperator("/");
				   this.setOutputDateFormat("MM/dd/yyyy");
				   // Theme 6 is the only prefix without a trailing comma. It keeps a header and
				   // slash-separated month-first dates.
				   this.sLinePreample = "{symb}";
				   this.setOutpoutShowLineSymbolInfo(true);
		           // Theme 6 reorders fields to close, date, high, low, volume, then empty slots,
		           // and drops open.
		           this.setDataOutputFields("4,0,2,3,5,6,6");
				   bIsOptimized = true;
				   break;
			case 8:
                   setRawDataOutput(false);
				   this.setFileExtention(".txt");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   this.setOutputDataHeader(true);  //Got to have this.
				   this.setOutputDataSpacer(",");   //Default for the moment. Not sure if can change.
				   this.setOutputDateSeperator("");
				   // Theme 8 writes dates day first and puts the symbol and name in front of each
				   // line.
				   this.setOutputDateFormat("ddMMyyyy");
				   this.sLinePreample = "{symb},{name},";
				   this.setOutpoutShowLineSymbolInfo(true);
		           this.setDataOutputFields("0,1,2,3,4,5,6");
				   bIsOptimized = true;
				   break;
			case 9:
	               setRawDataOutput(false);
				   this.setFileExtention(".txt");
				   this.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
				   this.setOutputDataHeader(true);  //Got to have this.
				   this.setOutputDataSpacer(",");   //Default for the moment, not sure if can change
				   this.setOutputDateSeperator("");
				   this.setOutputDateFormat("yyyyMMdd");
				   // Theme 9 matches theme 4's layout but keeps the header line.
				   this.sLinePreample = "{symb},";
				   this.setOutpoutShowLineSymbolInfo(true);
		           this.setDataOutputFields("0,1,2,3,4,5,6");
				   bIsOptimized = true;
				   break;
			// Any other theme number changes nothing. setDataOutputFormatTheme() still stores that
			// number.
			default:
		}
		// false for the custom theme and for unknown numbers, true once any numbered preset has
		// been applied.
		return bIsOptimized;
	}
    //---------------------------------------------------------------------------------------------------
    public static EOD_OptionsMgr makeDefault(String sPrimaryDataPath) 
    {
        // Reinitializes the shared instance rather than making a new one. The root path is the
        // primary path plus the data folder, the config path is the primary path itself, the
        // override is 1 day, cleaning is off, raw output is on and sorting is ascending.
        EOD_OptionsMgr eoddownloaderoptions = EOD_OptionsMgr.getInstance((sPrimaryDataPath + cDATAFOLDER) //<path>\data\...
    		                                    ,sPrimaryDataPath  //<path>\...
    		                                    ,1
                                                ,false
    		                                    ,true
    		                                    ,EOD_OptionsMgr.cSORTORDER_ASCENDING );          
        
        // Set default dates.
        eoddownloaderoptions.sElemFromDate  = MyDate.asStr(MyDate.addDate(MyDate.now(),-1,1));
        // The default dates and standard symbol are written straight to the fields, skipping the
        // setters, so the dirty flag is not raised by them.
        eoddownloaderoptions.sElemEndDate   = MyDate.asStr(MyDate.now());
        eoddownloaderoptions.sStandSymb     = "INTC"; // default symbol
        eoddownloaderoptions.sStandFromDate = MyDate.asStr(MyDate.addDate(MyDate.now(),-1,1));
        eoddownloaderoptions.sStandEndDate  = MyDate.asStr(MyDate.now());
        return eoddownloaderoptions;
    }
    //---------------------------------------------------------------------------------------------------
}
