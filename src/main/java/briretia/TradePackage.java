package briretia;

import brisaTo.MyDate;
import brisaTo.ReadZip;

import briretia.Symbol.IdentifiableSymbol;
import briretia.Symbol.TradeSymbol;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

public class TradePackage implements License, IdentifiableSymbol
	{
	public String sName = "";
	public String sDesc = "";
	public String sExpirationDate = "";
	public String sExchange = "";
	public boolean bAvailable = false;
	private boolean bActivated = false, bExpired = false, bMissing = false, bDemo = false;
	public int iPkgExistsOnDisk = -1;
	public int iPkgExistsInConfig = -1;
	public int iPkgExistsInLicense = -1;

	private ArrayList<TradeSymbol> items = new ArrayList<TradeSymbol>();

	public SubscriptionMgr subMgr = null;

	public static Thread loaderThread=null;
	
	public static final String cPKG_WatchList = "myWatchLists",	cPKG_CUSTOMUSER = "myPackage";
	public static final String cPKG_USMARKETS = "USMarkets", cPKG_STANDARD = cPKG_USMARKETS;
	
	public static final int cLIMITEDDATALEN = 1, cDATADOWNLOADING = 1, cINDEXDEFINING = 2 ;
	public static final String cDEFAULTEXCHANGE = "US"; 
	public static final String cWEBBASE_PKG = "http://www.pkghost.example/pg3/products/pkg/",
			cPKG_EXT = ".zip", cPKG_EXT2 = ".pkg.zip" ;

	
	public TradePackage(String name, String desc) {
		sName = name; sDesc = desc;
		sExchange = cDEFAULTEXCHANGE;
	}

	public TradePackage(String name, String desc, String defaultExch) {
		sName = name; sDesc = desc;
		sExchange = defaultExch;
	}

	/**
	 * 
	 * @param eodOpts
	 * @return true/false whether Package exists on disk
	 */
	public boolean existsOnDisk (EOD_OptionsMgr eodOpts) {

		boolean exists = (iPkgExistsOnDisk == 1);
		if (exists) // cached value says yes
			return true;

		exists = (new File(eodOpts.getPackagePath()  + sName + ".pkg.csv")).exists();
		
		iPkgExistsOnDisk = exists ? 1 : 0;

		return exists;
	}

	
	public int readIndexComponents(EOD_OptionsMgr eodOpts) {
	 int n=0, items_size = items.size();
	 for (int i=0; i< items_size; i++) {
		 TradeSymbol currTradeSymbol = get(i);
		 if (currTradeSymbol.sSymb.compareTo(cPKG_WatchList) == 0)
			 currTradeSymbol.isWatchList = true;
		 {
			 if (currTradeSymbol.readFileIndexComponents(eodOpts) > 0)
				 n++;
		 }
	 }
	 return n;
	}
	
	
	public int countComponents () {
		int n=0, currSize, items_size = items.size();
		for (int i=0; i< items_size; i++) {
			currSize = get(i).countComponents();
			if (currSize > 0)
					n += currSize;
		}
		return n;
	}

	public ArrayList<TradeSymbol> getAllSymbols() {
		ArrayList<TradeSymbol> symbsList, symbRet = new ArrayList<TradeSymbol>();
		int i, j, isize, jsize;
		if (items != null) {
			TradeSymbol tradeSymbol;
			for (i=0, isize = items.size(); i< isize; i++) {
				if ( (symbsList = get(i).getAllSymbols()) != null)
				{
					for (j=0, jsize = symbsList.size(); j < jsize; j++) {
						tradeSymbol = symbsList.get(j);
						if (TradeSymbol.getSymbol(symbRet, tradeSymbol.getID()) == null)
							// symbol was not found - it is a new symbol for the symb ret list
							symbRet.add(tradeSymbol);
					}
				}
			}
		} // outside i-loop
		return symbRet;
	}


	public boolean contains(String idx) {
		String idx2 = idx.toLowerCase();
		
		if (getID().toLowerCase().equals(idx2))
			// exact match
			return true;  
				
		
		int size = items.size();
		
		for (int i=0; i < size; i++) 
			if (get(i).contains(idx2))
				return true;

		return false;
	}
	
		
	public int getPositionOfIndex (String id) {

		id = id.toLowerCase();
		int size = items.size();

		for (int i=0; i < size; i++) 
			if (get(i).getID().trim().toLowerCase().equals(id))
					return i;

		return -1;
	}


	public TradeSymbol getIndex (String id) {
		id = id.toLowerCase();
		
		int i, items_size = items.size();

		for (i=0; i < items_size; i++) {
			TradeSymbol tradeSymb = get(i);
			if (tradeSymb.getID().trim().toLowerCase().equals(id))
					return tradeSymb;
		} // outside i-loop

		return null;
	}



	public TradeSymbol getSymbol (String symbol) {
		TradeSymbol tradeSymbol = null; 
		for (int i=0, items_size = items.size(); (i < items_size) && (tradeSymbol == null); i++) {
			tradeSymbol = get(i).getSymbol(symbol);
		} // outside i-loop			
		return  tradeSymbol;
	}



	
	public int download_(int downloadType, EOD_OptionsMgr eodOpts, 
									 JProgressBar majorPB, JProgressBar minorPB, JLabel statusBar, boolean download)
{
	 	ProgressMonitor  progressMonitor = null; int currSymbolIdx = 0;
		int n = 0, majorPBSize = this.size(),
				downloadStandard = 0;
	    
		
		String minorProgressBarText = "";
		switch (downloadType) {
			case TradePackage.cDATADOWNLOADING:
				minorProgressBarText = "Downloading";
				break;
			case TradePackage.cINDEXDEFINING:
				minorProgressBarText = "Defining";
				break;
		}
	
		UserReqAbortMgr abort = UserReqAbortMgr.getInstance();
		
		progressMonitor = AM_CommonUtil.screenProgress_Start(majorPB, statusBar, 
						currSymbolIdx, majorPBSize, minorProgressBarText + " ...", "");
		
		while ( (currSymbolIdx < majorPBSize) && (abort.isAbort() == false) ) {

			if ( (progressMonitor != null) && (progressMonitor.isCanceled()) ) {
				abort.setAbort();
			} // if cancel
			else { // do not abort
				
				TradeSymbol tradeSymbol = get(currSymbolIdx);
				AM_CommonUtil.screenProgress_Update( progressMonitor, majorPB, statusBar, currSymbolIdx+1, 
									" [" + tradeSymbol.sSymb + "] " + tradeSymbol.sDesc + " .....", -1);

				switch (downloadType) {
					case cDATADOWNLOADING:
						{
						downloadStandard = tradeSymbol.downloadEODDataStand( eodOpts, download,  minorPB, 
								statusBar, Executors.newFixedThreadPool(eodOpts.getDataConcurrentWorkers()),
								new LinkedBlockingQueue<>(), true); 
						
						if (downloadStandard > 0)
							n++;
						}
						break;
						
					case cINDEXDEFINING:	
						if (tradeSymbol.downloadIndexComponents(eodOpts, minorPB, statusBar) > 0) {
							n++;
							tradeSymbol.readFileIndexComponents(eodOpts);
						}
						break; 
					default:
						break;
				}
			} // do not abort, the standard case
			currSymbolIdx++;
			
		} // while not end
		
		AM_CommonUtil.screenProgress_End( progressMonitor, majorPB, statusBar);

	return n;
}

	
	/**
	 * 
	 * @param eodOpts options manager, the current instance is used if null
	 * @return path of the package definition file or null if no options manager is available
	 */
	public String getFileName(EOD_OptionsMgr eodOpts) {

		EOD_OptionsMgr localEODOpts;

		if ( eodOpts == null)
			localEODOpts = EOD_OptionsMgr.getCurrentInstance();
		else
			localEODOpts = eodOpts;

		if (localEODOpts == null)
			return null;

    	return localEODOpts.getPackagePath()  + sName + ".pkg.csv";
	} // getFileName
	
	
	/**
	 * 
	 * @param eodOpts
	 * @param overwrite
	 */
	public boolean writePackageDefinition(EOD_OptionsMgr eodOpts, boolean overwrite) {

		String fn = null;
		ArrayList<String> text = null;

		fn = getFileName(eodOpts);

		// check if pkg already exists !
		if ( (overwrite == false) && AM_FileIO.fileExists(fn) ) 
			 return false;
		
		text = new ArrayList<String>();
		
		// header row: version;first symbol row;date
		text.add( "1;2;" + EOD_OptionsMgr.cDATEFMT.format(new Date()) );
		
    int items_size = size();
    String exchange = (sExchange.trim().length() > 0) ? sExchange.trim() : cDEFAULTEXCHANGE;
		text.add ( Integer.toString(items_size) + ";" + 
				sName + ";" + sDesc + ";" + exchange);
		
		TradeSymbol currTradeSymb;
    final 
    String cTRUE = "HistData", cFALSE = "NoHistData";
    String histData = "";
		for (int i = 0; i < items_size; i++) {
			currTradeSymb = get(i);
			String  exch = (currTradeSymb.sExchange.trim().length() > 0) ? 
													currTradeSymb.sExchange.trim() : exchange;
			String  dwn  = currTradeSymb.bExchangeDef ? "ExchDef" :
										(currTradeSymb.bDownlaodDefinetion  ? "Def" : "UnDef") ;
			
			histData = currTradeSymb.bHistoricalDataAvailable ? cTRUE

								: cFALSE;
			
			
			if (currTradeSymb.bIndex) {
				text.add(currTradeSymb.sSymb + ";"  + 
						 exch + ";"  + 
						 histData + ";"  + 
						 dwn + ";"  + 
				 currTradeSymb.sDesc );
			}
		} // for each identity

		return AM_FileIO.writeFile(fn, text);
	} // writePackage


	/**
	 * 
	 * @param eodOpts
	 * @param fname package name without file extension
	 * @return the package read from disk, null if the definition is invalid or missing
	 */
	public static TradePackage readPackageDefinition (EOD_OptionsMgr eodOpts, String fname) {
	 TradePackage tradePkg = null;
	 ArrayList items = null;
	 
	 items = AM_FileIO.readFile(eodOpts.getPackagePath()  + fname + ".pkg.csv", true);

	 if (items != null) {
		 int itemsSize = items.size(), startRow = 0;
		 if (itemsSize > 1) {
			 String[] fst, local;
			 String defaultExchange = cDEFAULTEXCHANGE;

			 local = ((String) items.get(0)).replaceAll(",", ";").split(";");
			 if (local.length < 2)
				 return null;
			 startRow = Integer.parseInt(local[1].trim());

			 // now we have first symbol row identified, so lets try to build an package object
			 local = ((String) items.get(1)).replaceAll(",", ";").split(";");
			 if (local.length < 3)
				 return null;

			 // get default exchange
			 if (local.length == 4) {
				 String fileExchange = local[3].trim().toUpperCase();
				 if ( (fileExchange.length() > 0) && (! fileExchange.equalsIgnoreCase(defaultExchange)) )
					 defaultExchange = fileExchange;
			 }
			 // the symbol count has to be numeric
			 try { Integer.parseInt(local[0].trim()); } catch (NumberFormatException e) { return null; }
			 tradePkg = new TradePackage(local[1], local[2], defaultExchange);
			 tradePkg.iPkgExistsOnDisk = 1;

			 EOD_SearchExchListMgr exchListMgr = EOD_SearchExchListMgr.getInstance();

			 // reads list of stock symbols and ads it to our package
			 for (int currRow = startRow; currRow < itemsSize; currRow++) {
				 String zeile = ((String) items.get(currRow)).trim();
				 if ( (zeile.length() >= 1) && (! zeile.startsWith("//")) ) {
					 fst = zeile.split(";");
					 if (fst.length >= 1) { // has at least one slot
						 String exch;
						 String symbExchange = defaultExchange; // overwritten if exchange is set in the data file
						 String sym = fst[0];
						 String desc = "????";
						 boolean hasHistData = true, hasDef = true, exchDef = false;
						 boolean isDefinition = fst[0].trim().toUpperCase().equals(":DEF:");

						 if ( (fst.length != 6) && !isDefinition ) {
							 switch (fst.length) {
								 case 5:
									 desc = fst[4].trim();
									 // exchange overwrites default from file !!
									 exch = fst[1].trim().toUpperCase();
									 if ( (exch.length() > 0) && (! exch.equalsIgnoreCase(defaultExchange)) )
										 symbExchange = exch;
									 // a flag if Symbol is available on online data source
									 hasHistData = ! fst[2].trim().toUpperCase().startsWith("NO");
									 // a flag if symbol is available on index definition online source
									 hasDef = ! fst[3].trim().toUpperCase().startsWith("UNDEF");
									 exchDef = fst[3].trim().toUpperCase().startsWith("EXCHDEF");
									 break;

								 case 4:
									 desc = fst[3].trim();
									 // exchange overwrites default from file !!
									 exch = fst[1].trim().toUpperCase();
									 if ( (exch.length() > 0) && (! exch.equalsIgnoreCase(defaultExchange)) )
										 symbExchange = exch;
									 // a flag if Symbol is available on online data source
									 hasHistData = ! fst[2].trim().toUpperCase().startsWith("NO");
									 break;

								 case 3:
									 desc = fst[2].trim();
									 exch = fst[1].trim().toUpperCase();
									 if ( (exch.length() > 0) && (! exch.equalsIgnoreCase(defaultExchange)) )
										 symbExchange = exch;
									 break;

								 case 2:
									 desc = fst[1].trim();
									 break;
							 }
						 } else if (isDefinition) {
							 // exchange definition entry, also registered at the exchange list manager
							 sym = fst[1].trim().toUpperCase();
							 desc = fst[3].trim();
							 exch = fst[2].trim().toUpperCase();
							 if ( (exch.length() > 0) && (! exch.equalsIgnoreCase(defaultExchange)) )
								 symbExchange = exch;
							 String field4 = fst[4].trim();
							 String field5 = (fst.length > 5) ? fst[5].trim() : "";
							 hasHistData = false;
							 hasDef = true;
							 exchDef = true;
							 exchListMgr.add(sym, desc, field5, field4, null, eodOpts);
						 }

						 if  (desc.length() < 1)
							 desc = "???";
						 TradeSymbol tempTradeSymbol = 
							 new TradeSymbol(sym, desc, symbExchange, symbExchange, tradePkg, true, -1);
						 tempTradeSymbol.bHistoricalDataAvailable = hasHistData;
						 tempTradeSymbol.bDownlaodDefinetion = hasDef;
						 tempTradeSymbol.setExchangeDef(exchDef);
						 tradePkg.addIndex ( tempTradeSymbol );
					 } // has at least one slot
				 } // line found
			 } // for all rows
		 } // size > 1
	 }

	return tradePkg;

} // readPackageDefinition
		
	
	public static TradePackage createPkgUSMarkets() {
		TradePackage tradePkg = new TradePackage(cPKG_USMARKETS, "US Markets", cDEFAULTEXCHANGE);
		TradeSymbol tradeSymb;
		tradePkg.addIndex ( new TradeSymbol("^NYA", "NYSE", cDEFAULTEXCHANGE, cDEFAULTEXCHANGE, tradePkg, true, -1) );
		tradePkg.addIndex ( new TradeSymbol("^IXIC", "Nasdaq", cDEFAULTEXCHANGE, cDEFAULTEXCHANGE, tradePkg, true, -1) );
		tradePkg.addIndex ( new TradeSymbol("^XAX", "AMEX", cDEFAULTEXCHANGE, cDEFAULTEXCHANGE, tradePkg, true, -1) );
		tradePkg.addIndex ( new TradeSymbol("^DJI", "Dow Jones", cDEFAULTEXCHANGE, cDEFAULTEXCHANGE, tradePkg, true, -1) );
		tradePkg.addIndex ( new TradeSymbol("^GSPC", "SP 500", cDEFAULTEXCHANGE, cDEFAULTEXCHANGE, tradePkg, true, -1) );
		tradeSymb = new TradeSymbol("^ETFS", "ETFs (yahoo.com)", cDEFAULTEXCHANGE, cDEFAULTEXCHANGE, tradePkg, true, -1);
		tradeSymb.bHistoricalDataAvailable = false;
		tradeSymb.bDownlaodDefinetion 		 = false;
		tradePkg.addIndex ( tradeSymb );
		return tradePkg;								
	}

	public static TradePackage createPkgCustomUser() {
		TradePackage tradePkg = new TradePackage(cPKG_WatchList, "*** my Watch Lists", 
														cDEFAULTEXCHANGE);
		tradePkg.addIndex (TradeSymbol.createIndexWatchList(tradePkg, "myWatchList", 
				"my Symbols"));
		return tradePkg;
	}


	/**
	 * renames the package, makes its components watch lists when newUserPackage is set and rewrites
	 * their definition files under their own symbols
	 */
	@SuppressWarnings("deprecation")
	public static TradePackage rename (
							EOD_OptionsMgr eodOpts, TradePackage tradePkg, String newName, boolean newUserPackage) {
		
		String filename = tradePkg.getFileName(eodOpts);
		if ( AM_FileIO.fileExists(filename)) {
			AM_FileIO.fileDelete(filename);
		} // file exists 
		
		int i, itemsSize=0;
		
		tradePkg.sName = newName;
		TradeSymbol tradeSymbol;
		// we first need to read all component filenames (type = index) for writing out the updates 
		// to the different components also!
		for (i=0, itemsSize = tradePkg.items.size(); i < itemsSize; i++) {
			tradeSymbol = tradePkg.items.get(i);
			tradeSymbol.readFileIndexComponents(eodOpts);
			// delete file, so we can rewrite it under the file name of its updated watch-list flag
			filename = tradeSymbol.getFilename(eodOpts);
			
			if (tradeSymbol.sSymb.toLowerCase().compareTo(TradePackage.cPKG_WatchList.toLowerCase()) != 0) {
				tradeSymbol.isWatchList = newUserPackage;  
				if ( AM_FileIO.fileExists(filename)) {
					AM_FileIO.fileDelete(filename);
				}
				tradeSymbol.write2FileIndexDefinition(eodOpts, false);
			}
		} // for each existing component

		tradePkg.writePackageDefinition(eodOpts, true);
		
		return tradePkg;
	}
	
	/**
	 * creates the watch list package with the given name if it does not exist yet
	 * and ensures that it contains at least one watch list
	 *
	 */
	public static boolean createPkgWatchList(EOD_OptionsMgr eodOpts, String pkgName) {
		int posCustPkg = -1, pos;
		ArrayList<TradePackage> packages;
		boolean bChange = false;
		TradePackage tradePkg;
		
		if ( eodOpts == null)
			eodOpts = EOD_OptionsMgr.getCurrentInstance();

		if (eodOpts == null)
			return false;

		packages = eodOpts.getPackages();

		if (packages == null)
			return false;
		
		// watch list package exists ???
		pos = TradePackage.getPackageIndex(packages, pkgName);

		if (pos < 0) {

			// custom user package exists anyway ???
			posCustPkg = TradePackage.getPackageIndex(packages, TradePackage.cPKG_CUSTOMUSER);
			
			SubscriptionMgr subMgr = SubscriptionMgr.getCurrentInstance();
			
			if (posCustPkg >= 0) { // custom user package exists
				
				// rename it and add it to the managers
				tradePkg = packages.get(posCustPkg);
				tradePkg = TradePackage.rename(eodOpts, tradePkg, pkgName, true);
				if (subMgr != null)
					subMgr.addPackage(tradePkg);
				eodOpts.addPackage(tradePkg, true);
				bChange = true;
				
			} else { // no usermade package is on disk
				
				// need to create standard package by ourselfes and add reference to optionsMgr
				tradePkg = TradePackage.createPkgCustomUser();
				tradePkg.sName = pkgName;
				if (subMgr != null)
					subMgr.addPackage(tradePkg);
				eodOpts.addPackage(tradePkg);
				bChange = true;
			} // if user pkg exists					
						
			// now reread pos with new data! :-)
			pos = TradePackage.getPackageIndex(packages, pkgName);
		}

		if (pos >= 0) {

			// user package exists - check now if it has contents
			tradePkg = packages.get(pos);

			if (tradePkg.size() < 1) {
				tradePkg.addIndex ( TradeSymbol.createIndexWatchList(tradePkg, "myWatchList", 
								"my Watch List"));
				tradePkg.readIndexComponents(eodOpts);
				tradePkg.writePackageDefinition(eodOpts, true);
				bChange = true;
			}

		} // no error for existing usermade package

		return bChange;
	}

	
	/**
	 * 
	 * @param path
	 * @return
	 */
	public static String[] findPackagesNamesOnDisk(String path) {
		String[] pkgNamePref = null;
		String[] fileTypesToSearchFor = { ".pkg.csv".toLowerCase() };
		return brisaTo.AM_FileIO.scanDir(path, pkgNamePref, fileTypesToSearchFor, null, null);
	}
	
	/**
	 * 
	 * @param fname
	 * @return version date from the header row of the package file, null if not available
	 */
	public static Date getPackageVerDate (String fname) {
		Date pkgdate = null;
		ArrayList lines = null;
		String c[];
		
		// exists ?
		if (brisaTo.AM_FileIO.fileExists(fname)) {
			// read first line
			lines = brisaTo.AM_FileIO.readTextFileAsLines(brisaTo.AM_FileIO.InputStreamReader_n(fname), true);
			if (lines != null) {
				c = ((String)lines.get(0)).split(";");
				if ( (c != null) && (c.length > 2))
					pkgdate = MyDate.parse(c[2]); 
			}
		}
				
		return pkgdate;
	} // getPackageDate
	
	
	/**
	 * downloads the package files listed on the package server
	 * @param eodOpts
	 * @param overwrite overwrite local files regardless of their version date
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static boolean downloadPackages(EOD_OptionsMgr eodOpts, boolean overwrite) {
		int i, iRet = 0, lines_size=0;
		
		boolean download = true;

		if ( eodOpts == null)
			eodOpts = EOD_OptionsMgr.getCurrentInstance();
		if (eodOpts == null)
			return false;
		
		String remoteFname = "http://www.pkghost.example/pg3/../php/getpkg.php?t=txt&act=list", fnam = "";
		ArrayList lines, remoteLines;
		Date remoteDate;
		
		InputStreamReader inRemote;
		String currLine, targetFname, localPath = eodOpts.getBasketPath();
		Date pkgdate = null;
		String c[];

		// read content of the download directory from website
		lines = brisaTo.AM_FileIO.readTextFileAsLines(remoteFname,  true);
		if (lines == null)
			return false;
		lines_size = lines.size();

		for (i = 1; i < lines_size; i++) {
			currLine = (String)lines.get(i);
			if (currLine.endsWith (cPKG_EXT) ) {
				// unzip files - overwrite them if requested
				iRet += ReadZip.unzipFiles(currLine, localPath, overwrite);
			} else {
				// its a regular file download from specified path
				File tempFile = new File(currLine);
				fnam = tempFile.getName();

				targetFname = localPath + fnam;
				tempFile = null;

				remoteLines = brisaTo.AM_FileIO.readTextFileAsLines(inRemote = brisaTo.AM_FileIO.InputStreamReader_n(currLine), true);
				try {
					if (inRemote != null) inRemote.close(); inRemote = null;
				} catch (IOException e) { ; }

				// download only if its newer than the one which is stored locally... check date first
				if  (remoteLines != null) {
					download = (overwrite) || (!AM_FileIO.fileExists(targetFname));

					if ( targetFname.endsWith(".pkg.csv") ) {

						if (!download) {
							remoteDate = null;
							c = ((String)remoteLines.get(0)).split(";");

							if ( (c != null) && (c.length > 2)) {
								remoteDate = MyDate.parse(c[2]);

								if (remoteDate == null) {
									// remote file is broken - just go the next file !
									continue;
								}
							}

							pkgdate = getPackageVerDate(targetFname);

							// compare local to remote date
							download |= (pkgdate == null);
							if (pkgdate != null && remoteDate != null)
								download |= pkgdate.before(remoteDate);
						} // !download
					} // handle pkg file

					// and download it either if not exists OR if its overwrite is set
					if (download) {
						if  (brisaTo.AM_FileIO.writeFile(targetFname, remoteLines))
							iRet++;

					} // download
				} // remote file exists
			} // readText download
		} // unzip or readText files


		return true;
	}


	public String toString() {
	String idxCount =  Integer.toString(size()),
	    	stockCount =  Integer.toString(countComponents()),
	    	licSubscription = "";

		String currPkgDesc = sDesc + " (" + idxCount + " Idx, " + stockCount + " Stocks)" ;
		licSubscription = SubscriptionMgr.getPackageIdx(subMgr, this) >= 0 ? "" : " [UnLicensed]" ;
		
		return currPkgDesc + "" + licSubscription + " (" + getLicenseStatus() + ")" ;
	}

	
	// rest are license PD methods as defined by the licence interface
	public String getLicenseName() {
		return getID();
	}

	public String getLicenseExpirationDate() {
		return sExpirationDate;
	}

	public String getLicenseStatus() {
		return AM_CommonUtil.getLicenseStatus(getLicenseStatusID());
	}

	public String getLicenseAction() {
		return AM_CommonUtil.getLicenseAction(getLicenseStatusID());
	}

	public String getLicenseActionDetails() {
		return AM_CommonUtil.getLicenseActionDetails(getLicenseStatusID());
	}

	public int getLicenseStatusID() {
		return 
			getMissing() ? 4 : 
				( getActivated() ? 1	: (getExpired() ? 2 :
																							(getDemo() ? 3 :
																								(getAvailable() ? 9 : 99
																								)
																							 )
																						)
					);
	}
	
	public boolean getActivated() {
		return bActivated;
	}

	public boolean getExpired() {
		return bExpired;
	}

	public boolean getAvailable() {
		return bAvailable;
	}

	public boolean getMissing() {
		return bMissing;
	}
	
	public void setActivated(boolean n){
		bActivated = n;
		
		if ( (getExpired()) || (getMissing()) || (getDemo()) )
				bActivated = false;
	}

	public void setExpired(boolean n){
		bExpired = n;
		if (bExpired)
			bActivated = false;
	}


	public void setMissing(boolean n){
		bMissing = n;
		if (bMissing) 
			bActivated = false;		
	}

	
	public void setDemo(boolean n){
		bDemo = n;
		if (bDemo == true)
			bActivated = false;
	}

	
	public String getID() {
		return sName;
	}
	
	public boolean getDemo() {
		return bDemo;
	}

	public static boolean removePackage(ArrayList packages, 
					TradePackage tradePkg) {
		return packages.remove(tradePkg);
	}

	/**
	 * 
	 * @param packages
	 * @param tradePkg ... the trade package object ref to add
	 * @return true if no exists and hence was added to the list
	 */
	public static boolean addPackage(ArrayList packages, 
					TradePackage tradePkg) {
		int pos = TradePackage.getPackageIndex(packages, tradePkg);
		// Add symbol only if it does not exists already
		if (pos < 0) 
			packages.add(tradePkg);
		return (pos < 0);
	}

	
	/**
	 * 
	 * @param packages
	 * @param tradePkg
	 * @return returns a negative inex if not found other >= 0 
	 */
	public static int getPackageIndex(ArrayList<TradePackage> packages, TradePackage tradePkg) {
		return (tradePkg == null) ? -1 : getPackageIndex(packages, tradePkg.sName); 
	}

	
	/**
	 * returns the package index if a certain packgae is exists
	 * @param packages
	 * @param name
	 * @return negative inex if not found other >= 0 
	 */
	public static int getPackageIndex(ArrayList<TradePackage> packages, String name) {
		int size = packages.size();
		
		for (int k=0; k < size; k++) {
			if (name.equalsIgnoreCase(packages.get(k).sName))
				return k;
		}
		return -1;
	}

	/**
	 * returns the index of the first package whose name starts with the given name
	 * @param packages
	 * @param name
	 * @return negative inex if not found other >= 0 
	 */
	public static int getPackageIndexWhichStartsWith(ArrayList<TradePackage> packages, String name) {
		String name2 = name.toLowerCase();
		
		for (int k=0, pkgSize = packages.size(); k < pkgSize; k++)
			if (packages.get(k).sName.toLowerCase().startsWith(name2))
				return k;
		
		return -1;
	}

	
	/**
	 * a method which checks if a package is an entry of the list that we readin previously
	 * @param licensedItems
	 * @param packageName
	 * @return
	 */
	public static int getLicenseIndexOfPackage(ArrayList licensedItems, String packageName) {
		TempStrObj tempStrObj;
		String currLicName;

		if (licensedItems!= null) {
			packageName = packageName.toLowerCase();

			for (int i=0; i < licensedItems.size(); i++) {
				tempStrObj  = (TempStrObj) licensedItems.get(i);
				currLicName = tempStrObj.item[1].toLowerCase();
				if ( (currLicName != null) && (currLicName.length() >= 1) && 
						 (packageName.startsWith(currLicName)) )
					return i;
			} // for
		} // licensedItems

		return -1;
	} // getLicenseIndexOfPackage

	public int size() {
		return items.size();
	}

	public TradeSymbol get(int i) {
		return items.get(i);
	}
	
	public void addIndex (TradeSymbol tradeSymbol) {
		items.add(tradeSymbol);
	}
	
	public boolean removeIndex ( TradeSymbol tradeSymbol ) {
		return items.remove(tradeSymbol);
	}
	
	public int getIndexPosition (String indexName) {
		int pos = -1; 
		indexName = indexName.trim().toLowerCase();
		for (int i=0, items_size = items.size(); i < items_size; i++)
			if (get(i).sSymb.toLowerCase().equals(indexName)) 
				{
					pos = i;
					break;
				}
		return pos;
	}


	public ArrayList<TradeSymbol> getIndices() {
		return items;
	}
	
	
}
