package brisaTo.network;

import RenneLix.FilterMgr;

import brisaTo.SymbolList;

import briretia.TempStrObj;

/**
 * Reads a page through the base class, then parses symbol records from its text into the given
 * SymbolList, optionally passing each through a FilterMgr first.
 */
public class WebPageSymbolParser extends WebPageReader {
	SymbolList oSymbList;
	FilterMgr aFilterMgr = null;
	int iTotalSymbolsFound=0;
	int iSymbolsAdded=-1;
	private volatile boolean bDone=false;

	public WebPageSymbolParser(String sURL, SymbolList aSymbList, int iID,
			FilterMgr aFilter) {
		super(sURL, iID);
		oSymbList = aSymbList;
		aFilterMgr = aFilter; // ... filtering on data fields
	}

	/**
	 * Reads the page, then parses it; isDone() turns true once parsing has ended.
	 */
	public void run() {
		super.run();
		getSymbolsFromWeb();
	} // run

	public boolean isDone(){return this.bDone;}
	/**
	 * Returns -1 if no page text is available. bDone is set true either way, so isDone() does not
	 * mean anything was added.
	 */
	public int getSymbolsFromWeb() {

		bDone=false;
		int iAdded = -1;

		if (isRead() == false)
			readWebPageAsText();

		if (this.sText != null) {
			iAdded = readSymbolsFromDoc(this.sText);

		}
		bDone=true;
		return iAdded;
	} // getSymbolsFromWeb

	private int readSymbolsFromDoc(final String aBuff) {

		int iSymbolCount = this.getListOfSymbolLines(aBuff, this.aFilterMgr,
				this.oSymbList);

		return iSymbolCount;
	} // readSymbolsFromDoc

	private int getListOfSymbolLines(final String aDocument,
			FilterMgr aFilterMgr, SymbolList oSymbList) {

		// this is the HTML file as one whole big string

		int iSymbolCount = 0; // unfiltered number of symbs in downloaded doc
		int iLine = 0; // for indexing the lines within main for-loop
		int iLinesPerSymbol = 5;
		int k = 0;
		int i, pos1, pos2;
		final String sStartTag = "Add to My Portfolio";
		final String sEndTag = "View Quotes for";// the symbol table ends at this tag
		int iSymAdded = 0; // number of symbols added to oSymbList

		pos1 = 0;

		pos1 = aDocument.indexOf(sStartTag);
		if (pos1 > 0) {
			// ... start parsing just past the start tag
			pos1 += 20;
			// pos1 was moved 20 characters: the 19-character start tag plus the one character
			// after it.
			pos2 = aDocument.indexOf(sEndTag, pos1);

			// ... without the end tag the table runs to the end of the document
			if (pos2 < 0) {
				pos2 = aDocument.length();
			}

			String sT = aDocument.substring(pos1, pos2);

			// ... split lines by delimiting by '\n'
			String strLines[] = sT.split("\n");
			// Each symbol takes five consecutive lines, and a trailing partial record is dropped;
			// for example, 23 lines give 4 symbols.
			iSymbolCount = (int) Math.floor(strLines.length / iLinesPerSymbol);

			k = 0;
			for (i = 0; i < iSymbolCount; k = k + iLinesPerSymbol, i++) {
				boolean bGoodToAdd = true;

				iLine = k; // use this because its easier than the nested loop
				String sSymName = strLines[iLine++].trim();
				String sLongName = strLines[iLine++].trim();

				String sSymType = strLines[iLine++].trim();
				String sMarket = strLines[iLine++].trim();
				iLine++;// strMarketOpen

				// ---------------------------
				// here comes the insertion in the holding TempStrArrList
				// object
				// we also do the filtering each new symbol must pass:
				TempStrObj aTempStrObj = new TempStrObj(5);
				aTempStrObj.item[0] = sSymName;
				aTempStrObj.item[1] = sLongName;
				aTempStrObj.item[2] = sSymType;
				aTempStrObj.item[3] = sMarket;
				aTempStrObj.item[4] = "";

				// Counts every parsed record, including ones later filtered out or refused by add.
				// It is never reset, so it accumulates across calls.
				this.iTotalSymbolsFound++;

				if (aFilterMgr != null) {
					// if passes filter
					bGoodToAdd &= aFilterMgr.eval(aTempStrObj);
				}

				if (bGoodToAdd) {
					if (oSymbList.add(aTempStrObj)) {
						iSymAdded++;

					} // add to list

				} // was symbol is filtered

			} // next symbol

		} // pos of sStartTag

		// Returns the number of records parsed before filtering, not the number added to the list.
		return iSymbolCount;
	} // getListOfSymbolLines

}
