package briretia.Symbol;

import brisaTo.MyInt;
import brisaTo.Runnable1;
import brisaTo.SymbolList;
import brisaTo.network.GetDataFromNetYahoo;
import brisaTo.network.SearchExchange;

import briretia.AM_CommonUtil;
import briretia.AM_FileIO;
import briretia.EOD_OptionsMgr;
import briretia.EOD_SearchExchListMgr;
import briretia.TempStrObj;
import briretia.TradePackage;
import briretia.UserReqAbortMgr;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * One symbol, or an index (a watch list is an index too) holding its component symbols. An index
 * keeps its components in a file of the basket folder, one "symbol;description" a line.
 */
public class TradeSymbol implements IdentifiableSymbol, Comparable<TradeSymbol>
	{
	public String sSymb = "";
	public String sDesc = "";
	public String sExchange = "";
	public boolean bIndex = false;
	public boolean isWatchList = false;
	public boolean bHistoricalDataAvailable = true;
	public boolean bDownlaodDefinetion = true;
	public boolean bExchangeDef = false;
	public Object parent = null;
	public ArrayList<TradeSymbol> indexComponentsList = null;

	public TradeSymbol(String sSymb, String sDesc, String sExchange, String sExchange2,
			Object parent, boolean bIndex, int n) {
		this.sSymb = sSymb;
		this.sDesc = sDesc;
		this.sExchange = (sExchange == null) ? "" : sExchange;
		this.parent = parent;
		this.bIndex = bIndex;
		if (bIndex) {
			indexComponentsList = new ArrayList<TradeSymbol>();
			// indices of the watch list package are watch lists
			isWatchList = (parent instanceof TradePackage) &&
				((TradePackage)parent).sName.equalsIgnoreCase(TradePackage.cPKG_WatchList);
		}
	}

	public static TradeSymbol createIndexWatchList(TradePackage pkg, String name, String desc) {
		TradeSymbol tradeSymbol = new TradeSymbol(name, desc, pkg.sExchange, pkg.sExchange, pkg, true, -1);
		tradeSymbol.isWatchList = true;
		// the user's own list: the package server holds no definition of it
		tradeSymbol.bDownlaodDefinetion = false;
		return tradeSymbol;
	}

	/**
	 * @return the first element whose id matches, trimmed and ignoring case, else null
	 */
	public static TradeSymbol getSymbol(ArrayList list, String id) {
		if ( (list == null) || (id == null) )
			return null;
		id = id.trim();
		for (Object o : list)
			if ( (o instanceof TradeSymbol) && ((TradeSymbol)o).getID().trim().equalsIgnoreCase(id) )
				return (TradeSymbol)o;
		return null;
	}

	/**
	 * appends the symbols of src whose id is not in dest yet
	 */
	public static void addUniqueSymbols(ArrayList dest, ArrayList src) {
		if (src == null)
			return;
		for (Object o : src)
			if ( (o instanceof TradeSymbol) && (getSymbol(dest, ((TradeSymbol)o).getID()) == null) )
				dest.add(o);
	}

	public String getID() {
		return sSymb;
	}

	/**
	 * the component at position i; a list-box string stored in the list becomes a symbol
	 */
	private TradeSymbol component(int i) {
		Object o = ((List)indexComponentsList).get(i);
		if (o instanceof TradeSymbol)
			return (TradeSymbol)o;
		String s = o.toString().trim();
		TradeSymbol tradeSymbol = new TradeSymbol(s, s, sExchange, sExchange, this, false, -1);
		indexComponentsList.set(i, tradeSymbol);
		return tradeSymbol;
	}

	public boolean contains(String idx) {
		if (getID().equalsIgnoreCase(idx))
			return true;
		return getSymbol(idx) != null;
	}

	public TradeSymbol getSymbol(String symbol) {
		for (int i = 0, n = size(); i < n; i++)
			if (component(i).getID().trim().equalsIgnoreCase(symbol.trim()))
				return component(i);
		return null;
	}

	public int size() {
		return (indexComponentsList == null) ? 0 : indexComponentsList.size();
	}

	public int countComponents() {
		return size();
	}

	/**
	 * @return the components of an index, the symbol itself otherwise
	 */
	public ArrayList<TradeSymbol> getAllSymbols() {
		ArrayList<TradeSymbol> list = new ArrayList<TradeSymbol>();
		if (!bIndex)
			list.add(this);
		for (int i = 0, n = size(); i < n; i++)
			list.add(component(i));
		return list;
	}

	public boolean addUniqueSymbol(TradeSymbol tradeSymbol) {
		if (indexComponentsList == null)
			indexComponentsList = new ArrayList<TradeSymbol>();
		if (tradeSymbol.getID().trim().length() < 1 || getSymbol(tradeSymbol.getID()) != null)
			return false;
		return indexComponentsList.add(tradeSymbol);
	}

	public void setExchangeDef(boolean bExchangeDef) {
		this.bExchangeDef = bExchangeDef;
	}

	public int compareTo(TradeSymbol other) {
		return getID().compareToIgnoreCase(other.getID());
	}

	public String toString() {
		return bIndex ? "[" + sSymb + "] " + sDesc + " (" + size() + ")" : sSymb;
	}

	public String getFilename(EOD_OptionsMgr eodOpts) {
		return eodOpts.getBasketPath() + sSymb +
			(isWatchList ? EOD_OptionsMgr.cWATCHLIST_EXT : EOD_OptionsMgr.cINDEX_EXT);
	}

	/**
	 * reads the component file; blank and "//" lines are skipped
	 * @return the number of components read
	 */
	public int readFileIndexComponents(EOD_OptionsMgr eodOpts) {
		indexComponentsList = new ArrayList<TradeSymbol>();
		ArrayList lines = AM_FileIO.readFile(getFilename(eodOpts), true);
		if (lines != null)
			for (Object line : lines) {
				String zeile = line.toString().trim();
				if ( (zeile.length() < 1) || zeile.startsWith("//") )
					continue;
				String[] fst = zeile.split("[;,]");
				String sym = fst[0].trim().toUpperCase();
				String desc = (fst.length > 1) ? fst[1].trim() : sym;
				addUniqueSymbol(new TradeSymbol(sym, desc, sExchange, sExchange, this, false, -1));
			}
		return size();
	}

	/**
	 * writes one component a line, appending to an existing file unless bOverwrite is set
	 */
	public boolean write2FileIndexComponents(List list, EOD_OptionsMgr eodOpts, boolean bOverwrite) {
		String fn = getFilename(eodOpts);
		ArrayList lines = new ArrayList();
		if (!bOverwrite && AM_FileIO.fileExists(fn) && (AM_FileIO.readFile(fn, true) != null))
			lines.addAll(AM_FileIO.readFile(fn, true));
		if (list != null)
			for (Object o : list) {
				if (o instanceof TradeSymbol)
					lines.add(((TradeSymbol)o).sSymb + ";" + ((TradeSymbol)o).sDesc);
				else if (o.toString().trim().length() > 0)
					lines.add(o.toString().trim());
			}
		return AM_FileIO.writeFile(fn, lines);
	}

	public boolean write2FileIndexDefinition(EOD_OptionsMgr eodOpts, boolean bAppend) {
		return write2FileIndexComponents(indexComponentsList, eodOpts, !bAppend);
	}

	/**
	 * deletes the component file; with bFromPackage also takes the index out of its package
	 * and rewrites the package definition
	 */
	public boolean delete(EOD_OptionsMgr eodOpts, boolean bFromPackage) {
		boolean bDeleted = AM_FileIO.fileDelete(getFilename(eodOpts));
		if (bFromPackage && (parent instanceof TradePackage)) {
			((TradePackage)parent).removeIndex(this);
			((TradePackage)parent).writePackageDefinition(eodOpts, true);
		}
		return bDeleted;
	}

	/**
	 * @return the lines of the symbol's data file, null if there is none
	 */
	public ArrayList<String> readEODData(EOD_OptionsMgr eodOpts, boolean bKeepHeader) {
		return brisaTo.AM_FileIO.readTextFileAsLines(eodOpts.getFileNameForSymbol(sSymb), bKeepHeader);
	}

	/**
	 * downloads the daily data of the components (of the symbol itself when it is no index) on
	 * the pool; each task puts its result (symbol, return code) into the queue
	 * @return the number of symbols downloaded
	 */
	public int downloadEODDataStand(final EOD_OptionsMgr eodOpts, boolean bDownload,
			final JProgressBar pb, final JLabel lb, ExecutorService pool,
			LinkedBlockingQueue<TempStrObj> queue, final boolean bSilent) {
		final ArrayList<TradeSymbol> symbols = getAllSymbols();
		final LinkedBlockingQueue<TempStrObj> results = queue;
		final String sStart = eodOpts.getStartDateStand(), sEnd = eodOpts.getEndDateStand();
		final UserReqAbortMgr abort = UserReqAbortMgr.getInstance();
		final MyInt nDone = new MyInt(0), nDownloaded = new MyInt(0);

		if (bDownload)
			for (final TradeSymbol tradeSymbol : symbols) {
				if (!tradeSymbol.bHistoricalDataAvailable)
					continue;
				pool.submit(new Runnable() {
					public void run() {
						TempStrObj result = new TempStrObj(2);
						result.item[0] = tradeSymbol.sSymb;
						result.item[1] = abort.isAbort() ? "0" : Integer.toString(
							GetDataFromNetYahoo.downloadEODDataStandard(tradeSymbol.sSymb, sStart, sEnd, eodOpts, bSilent));
						results.add(result);
					}
				});
			}
		pool.shutdown();

		if (pb != null)
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					pb.setMinimum(0); pb.setMaximum(symbols.size()); pb.setValue(0);
					pb.setStringPainted(true); pb.setVisible(true);
				}
			});
		AM_CommonUtil.ShutDownPool_AfterAllTasksDone(pool, results, new Runnable1() {
			public void run(Object o) {
				final TempStrObj result = (TempStrObj)o;
				final int n = ++nDone.v;
				if (Integer.parseInt(result.item[1]) > 0)
					nDownloaded.v++;
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						if (pb != null) pb.setValue(n);
						if (lb != null) lb.setText(String.format("%s ...", result.item[0]));
					}
				});
			}
		});
		return nDownloaded.v;
	}

	/**
	 * writes the component file: an exchange defined index searches the exchange's symbols,
	 * the others take the file of the same name from the package server
	 * @return the number of components defined
	 */
	public int downloadIndexComponents(EOD_OptionsMgr eodOpts, JProgressBar pb, JLabel lb) {
		if (!bDownlaodDefinetion)
			return 0;
		ArrayList lines = null;
		if (bExchangeDef) {
			SearchExchange exch = EOD_SearchExchListMgr.getInstance().items.get(sSymb);
			if (exch == null)
				return 0;
			exch.startSearchSync();
			lines = new ArrayList();
			for (Object o : SymbolList.getInstance(exch.sName).list.toArray())
				lines.add(((TempStrObj)o).item[0] + ";" + ((TempStrObj)o).item[1]);
		} else {
			String fn = new File(getFilename(eodOpts)).getName();
			lines = brisaTo.AM_FileIO.readTextFileAsLines(TradePackage.cWEBBASE_PKG + fn, true);
		}
		if ( (lines == null) || !AM_FileIO.writeFile(getFilename(eodOpts), lines) )
			return 0;
		return readFileIndexComponents(eodOpts);
	}
}
