/*
 * Downloads end-of-day price history for symbols as CSV from the Yahoo table service and writes it
 * to local files. A caller builds an instance per symbol, makeURLLine turns the stored dates into
 * a query URL, and start reads the CSV, optionally runs the shared cleaning rules, reorders,
 * reformats and writes the rows. downloadEODData wraps start with result dialogs, and the static
 * helpers choose file names and date ranges, loop over symbol lists while updating Swing progress,
 * or only probe whether a symbol's URL opens. Result codes are 1 downloaded, 0 skipped, -1 failed
 * or deleted by cleaning, and -2 when an exception escaped.
 */
package brisaTo.network;

import brisaTo.CallBack;
import brisaTo.MyDate;

import briretia.DataCleaner.BasicRule;
import briretia.DataCleaner.EODDataIterator;
import briretia.DataCleaner.RuleList;
import briretia.EOD_OptionsMgr;
import briretia.Symbol.DayData;
import briretia.Symbol.TradeSymbol;
import briretia.UserReqAbortMgr;
import briretia.utils.DayDataComparator_Ascending;
import briretia.utils.DayDataComparator_Descending;
import briretia.utils.LinkedList_Ascending;
import briretia.utils.LinkedList_Descending;

import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

public class GetDataFromNetYahoo extends GetDataFromNet {
 
	public GetDataFromNetYahoo(){
		// Stores one complete query URL directly, so startTest or start can run without
		// makeURLLine.
		this("http://ichart.finance.yahoo.com/table.csv?s=IBM&a=1&b=1&c=1980&d=3&e=31&f=2007&g=d&ignore=.csv");
	}
	
	public GetDataFromNetYahoo(String _sURLFile) {
		super();
		setURLFile(_sURLFile);
	}
	
	public GetDataFromNetYahoo(String _sSymb,String _sStartDate,String _sEndDate,String _sParams) {
		super();
		// Only fills the query parts; makeURLLine must build sURLFile before start or startTest.
		init_(_sSymb,_sStartDate,_sEndDate,_sParams,"http://ichart.finance.yahoo.com/table.csv");
	}
	
	/**
	 * Fills aDateFields in the order the parts appear, e.g. "03/15/2020" gives {3,15,2020};
	 * callers treat index 0 as month, 1 as day and 2 as year.
	 */
	protected boolean parseDateFields_(String sDate,int aDateFields[]){
		//sDate is like mm/dd/yyyy; all separators are converted to -
		boolean bRetVal=true;
		String sDateNorm=sDate.replace('/','-').replace('\\','-');
		String[] sarr=sDateNorm.split("-");
	
		// A field that is not a number shows an error dialog and keeps its earlier value, the
		// later fields are still parsed, and the method then returns false.
		for(int i=0;i<sarr.length;i++)
			try {
				aDateFields[i]=Integer.parseInt(sarr[i]);
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(null,sDate+"\n"+sDateNorm+"\n","parseDateFields_: Error",JOptionPane.ERROR_MESSAGE);
				bRetVal=false;
				e.printStackTrace();
			}
		return(bRetVal);
	}
	/**
	 * Pads to two digits: 3 becomes "03", 11 stays "11".
	 */
	static String myIntFmt(int i){
		String s="";
		if(i<10)
			s="0";
		return(s+Integer.toString(i));
	}
/*
 * Yahoo query parameters, e.g. table.csv?s=IBM&a=1&b=1&c=1980&d=3&e=31&f=2007&g=d&ignore=.csv
 a - start month (0-based)
b - start day
c - start year
d - end month (0-based)
e - end day
f - end year
g - period: d, w or m
 */
@Override
protected boolean makeURLLine(EOD_OptionsMgr opts) {
		// Daily, or no period option set, maps to 0; weekly to 1; monthly to 2.
		int iPeriod=0;
		if(opts.isDataPeriodWeekly())
			iPeriod=1;
		else if(opts.isDataPeriodMonthly())
			iPeriod=2;
			
		return makeURLLine(iPeriod);
	}
protected boolean makeURLLine(int iPeriod) {
	
		// Slots stay -1 when a date has fewer than three parts.
		int[][] iDtFields={	{-1,-1,-1},{-1,-1,-1}};
	
		boolean bRetVal=parseDateFields_(sStartDate,iDtFields[0]);
		if(bRetVal)
			bRetVal=parseDateFields_(sEndDate,iDtFields[1]);
		if(bRetVal){
			String sPerChar="d"; // =daily
			if(iPeriod==1)
				sPerChar="w"; //weekly
			else if(iPeriod==2)
				sPerChar="m"; //monthly
			// Months are shifted to 0-based; e.g. symbol IBM, start "03/15/2020", end
			// "12/31/2020", daily gives
			// "?s=IBM&a=02&b=15&c=2020&d=11&e=31&f=2020&g=d&ignore=.csv", with sParams appended at
			// the end.
			setURLFile(sBaseURL+
					"?s="+sSymb+"&a="+myIntFmt(iDtFields[0][0]-1)+"&b="+myIntFmt(iDtFields[0][1])+"&c="+iDtFields[0][2]
				 +"&d="+myIntFmt(iDtFields[1][0]-1)+"&e="+myIntFmt(iDtFields[1][1])+"&f="+iDtFields[1][2]+"&g="+sPerChar+"&ignore=.csv"+sParams);
		}
		// Returns true even when a date failed to parse; sURLFile then keeps its previous value.
		return(true);
	}
	
	/**
	 * Probes with a daily URL: 1 when the stream opens, -2 when opening throws, since the
	 * exception is caught here; the -1 dialog branch is reached only if startTest returns -1.
	 */
	public int downloadTestForHistoricalDataExistance(boolean bSilent){
		int iResult=-2;
		
		try {
			makeURLLine(0);
			iResult=startTest();
			if(!bSilent)
			switch(iResult){	
				case -1: //sSymb could not downloaded
					JOptionPane.showMessageDialog(
						null,
						"["+sSymb+"] could NOT be downloaded!");
					break;
				default: //1 -> downloaded
					JOptionPane.showMessageDialog(null,"["+sSymb+"] Downloaded Ok!!!!!!!!!!!!!");
					break;
			}
		} 
		catch (MalformedURLException e) {
			if(!bSilent)
			JOptionPane.showMessageDialog(null,"GetDataFromNetYahoo.start():: MalformedURLException: "+e.getClass()+e.getMessage());
		} 
		catch (IOException e) {
			if(!bSilent)
			JOptionPane.showMessageDialog(null,"GetDataFromNetYahoo.start()::IOException: "+e.getClass()+e.getMessage());
		}
		return iResult;
	}
	
	/**
	 * Builds the URL from the options' period, then returns start's code, or -2 when creating or
	 * opening the URL throws, because start opens the stream outside its own try block.
	 */
	public int downloadEODData(String sLocalFileName,EOD_OptionsMgr opts,boolean bSilent){
		int iResult=-2;
		
		try {
			makeURLLine(opts);
			iResult=start(sLocalFileName,opts);
			if(!bSilent)
			switch(iResult){	
				case-1: //sSymb could not downloaded
					JOptionPane.showMessageDialog(
						null,
						"["+sSymb+"] could NOT be downloaded!");
					break;
				case 0: //no download needed
					JOptionPane.showMessageDialog(null,"["+sSymb+"] NOT needed to redownload!");
					break;
				case 1: //downloaded
					JOptionPane.showMessageDialog(null,"["+sSymb+"] Downloaded Ok!!!!!!!!!!!!!");
					break;
				default: break;
			}
		} 
		catch (MalformedURLException e) {
			if(!bSilent)
			JOptionPane.showMessageDialog(null,"GetDataFromNetYahoo.start():: MalformedURLException: "+e.getClass()+e.getMessage());
		} 
		catch (IOException e) {
			if(!bSilent)
			JOptionPane.showMessageDialog(null,"GetDataFromNetYahoo.start()::IOException: "+e.getClass()+e.getMessage());
		}
		return iResult;
	}

	/*
	Yahoo CSV format:
	Date,Open,High,Low,Close,Volume,Adj Close
	1990-01-02,92.75,93.50,91.62,93.00,31300400,1.49
	1990-01-03,92.87,93.12,91.37,91.75,27785600,1.46
	
	Lines delimited by ';' are converted to ','.
	 */
	@Override
	public int start(String sLocalFileName,EOD_OptionsMgr opts) throws IOException, MalformedURLException {
		
		int iResult=-1;
		
		// A user abort counts as a skip, so list callers tally it neither as an error nor as a
		// download.
		if(UserReqAbortMgr.getInstance().isAbort())
			return 0; //return 0 as a skip
		
		{
			File oFile=new File(sLocalFileName);
			int overrideDaysOlder=opts.getOverrideDataDays();
			boolean bOverWrite=true;
			//an existing writable file younger than overrideDaysOlder days is kept
			if(overrideDaysOlder>0 && oFile.exists() && oFile.canWrite()){
				Date dtNow=new Date();
				if(dtNow.before(
						MyDate.addDate(
								new Date(oFile.lastModified()),
								overrideDaysOlder,
								Calendar.DAY_OF_MONTH)))
					bOverWrite=false;
			}
			if(!bOverWrite) //dont need to overwrite
				return 0;
		}
		
		String sLine, sHeader;
		// Parsed rows go to listToSort; in raw-output mode unparsed lines go to ldd_Asc instead,
		// whose concrete class follows the chosen sort order.
		ArrayList<DayData> listToSort=new ArrayList<DayData>();
		LinkedList_Ascending ldd_Asc=null;
			if(opts.isDataSortOrderAscending())
				ldd_Asc=new LinkedList_Ascending();
			else
				ldd_Asc=new LinkedList_Descending();
		URL url = new URL(getURLFile());
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
		PrintWriter oPW=null;
		boolean bDeleteSymbol=false;
				
		try
		{
			boolean bCleanData=opts.getCleanData();
			boolean bRawDataOutput=opts.getRawDataOutput();
			
			//read the headers so we can make the output
			sHeader = in.readLine();

			// The header line was already consumed, so every line in this loop is a data row.
			while ((sLine = in.readLine()) != null ) {
				
				String sDelim=",";
				
				// Semicolon-delimited rows are normalised so the comma split and the later field
				// reordering work on one format; a semicolon at index 0 is not detected.
				if(sLine.indexOf(';')>0)
					sLine=sLine.replaceAll(";", ",");

				if(!bRawDataOutput)
					listToSort.add(new DayData(sLine.split(sDelim)));
				else
					ldd_Asc.addDayData(sLine);
				
			}//end while

			//we got the data;  lets check if it is good =)
			if(!listToSort.isEmpty()){
				// Sorted oldest first so the cleaning rules walk the rows in date order, whatever
				// order the service returned.
				Collections.sort(listToSort,new DayDataComparator_Ascending());
				
				//CLEANING
					if(bCleanData){
						EODDataIterator iterCheck=new EODDataIterator(listToSort);
						RuleList rlCheck=RuleList.getCleanningRulesInstance();
						boolean bAnyFailed=false;
						boolean bAnyFixed=false;
						
						bDeleteSymbol=false;
						int iActionOnErroneousData=opts.getActionOnErroneousData();
						// Runs every rule on the current row, stopping early once the symbol is
						// marked for deletion, so later rows are not checked then.
						do {
							int iAction=rlCheck.actLine(iterCheck,iActionOnErroneousData);
							boolean bCheckFailed=!BasicRule.isErrorFree(iAction);
							bAnyFailed|=bCheckFailed;
							boolean bCheckFixed=BasicRule.isFixed(iAction);
							bAnyFixed|=bCheckFixed;
							// DiscardAllErrors deletes the symbol on any failed check. KeepRepaired
							// deletes it only when a failure was not fixed.
							if(iActionOnErroneousData==EOD_OptionsMgr.cDATACLEANACTION_DiscardAllErrors){ //one error implies all data on this symb is erroneous
								if(bCheckFailed)
									bDeleteSymbol=true;
							}else if(iActionOnErroneousData==EOD_OptionsMgr.cDATACLEANACTION_KeepRepaired){ //fix if possible,otherwise delete symbol
								
								if(bCheckFailed &&  !bCheckFixed)
									bDeleteSymbol=true;
							}
							
							// Negative codes and fixed-looking codes that are not reported as
							// fixed each raise a dialog per row; these do not stop the loop.
							if( iAction <0){ 	//error in the way we parse for good data
								JOptionPane.showMessageDialog(null,String.format("Result= %d",iAction));
							}
							else if(!bCheckFixed && (iAction==1 || iAction==3) )
								JOptionPane.showMessageDialog(null,String.format("#2a Should have been fixed; Result = %d",iAction));
							if(iAction >0 && !bDeleteSymbol && !bCheckFixed )
								JOptionPane.showMessageDialog(null,String.format("#2b Should have been fixed; Result = %d",iAction));
								
							iterCheck.next(); //after a delete this lands on the line that moved into its place
							
						}
						while(!bDeleteSymbol && !iterCheck.isAtEnd());
						
						//stats update
						rlCheck.symbolsTotal.incrementAndGet();
						// The counters and symbol lists live on the RuleList from
						// getCleanningRulesInstance, so totals accumulate across every symbol
						// cleaned through it; a symbol counts as changed on any failure and as
						// either deleted or fixed, not both.
						if(bAnyFailed) {
							rlCheck.symbolsChanged.incrementAndGet();
							rlCheck.listSymbFailed.add(sSymb);
						}
						if(bDeleteSymbol){
							rlCheck.symbolsDeleted.incrementAndGet();
							rlCheck.listSymbDel.add(sSymb);
							}
						else if(bAnyFixed){
							rlCheck.symbolsFixed.incrementAndGet();
							rlCheck.listSymbFixed.add(sSymb);
							}
					}

				//END OF CLEANING
				
				//write the cleaned data
				if(!bDeleteSymbol){
					// Cleaning always ran on ascending data; descending output is produced only
					// now by re-sorting.
					if(!opts.isDataSortOrderAscending())
						Collections.sort(listToSort,new DayDataComparator_Descending());
					oPW=new PrintWriter( new FileWriter( sLocalFileName,false));
					// The header line is the header form of the preamble followed by the CSV
					// header reordered like the data rows.
					String lineOut=makeOutputPreample(true,opts);
					ListIterator<DayData> li=listToSort.listIterator();
					lineOut=lineOut+makeOutputLineByFields(sHeader,opts);
					if(opts.getOutputDataHeader())
						oPW.println(lineOut);
					
					Format dtFmt=EOD_OptionsMgr.cDATEFMT;
					String sDateFormat=opts.getOutputDateFormat();
					String sDateSeperator=opts.getOutputDataSpacer();
					sDateSeperator=opts.getOutputDateSeperator();
					// Any of '/', '-' or ' ' in the date pattern is swapped for the chosen
					// separator when that separator is itself one of these three, e.g.
					// "yyyy/MM/dd" with "-" becomes "yyyy-MM-dd"; other separators leave the
					// pattern unchanged.
					String sSeparators="/- ";
					//all separators in the date format are replaced by the chosen one
					if( (sDateSeperator.length()>0)){
						String s="";
						s+=sDateSeperator.charAt(0);
						if(sSeparators.contains(s)){ 
							int iLen=sSeparators.length();
							for(int i=0;i<iLen;i++)
								sDateFormat=sDateFormat.replaceAll(sSeparators.substring(i,i+1),s);
						}
					}
					String sPreample=makeOutputPreample(false,opts); //returns empty if option not used
					SimpleDateFormat oDateFmt = new SimpleDateFormat (sDateFormat); 
					while(li.hasNext())
					{
						DayData dd=li.next();
						// Locale.US keeps '.' as decimal point; e.g. a row gives
						// "2020-01-02,92.75,93.50,91.62,93.00,31300400", so only six fields reach
						// the reordering, and prices are rounded to two decimals.
						String sNextLine=String.format(Locale.US,"%s,%.2f,%.2f,%.2f,%.2f,%d",
								oDateFmt.format(dd.dt),dd.o,dd.h,dd.l,dd.c,dd.vol);
						oPW.println(sPreample+makeOutputLineByFields(sNextLine,opts));
					}
				}
			}
			
			// Raw mode writes the header and each downloaded line unchanged, because
			// makeOutputLineByFields returns its input when raw output is on.
			if(!bDeleteSymbol && !ldd_Asc.isEmpty()){
				oPW=new PrintWriter( new FileWriter( sLocalFileName,false));
				ListIterator li=ldd_Asc.listIterator();
				oPW.println(makeOutputLineByFields(sHeader,opts));
				while(li.hasNext())
					oPW.println(makeOutputLineByFields((String)li.next(),opts));
			}
			
			// Also 1 when the download had no data rows, in which case no file is written.
			if(!bDeleteSymbol)
				iResult=1;
		}
		catch(Throwable e){
			//any failure leaves iResult at -1
			e.printStackTrace();
		}
		finally{
			if(oPW!=null)
				oPW.close();
			// Both streams are closed even when parsing or writing threw.
			in.close();
			}
		
		return(iResult);
	}

	/**
	 * Succeeds as soon as the URL stream opens, reading nothing; a failure to open propagates as
	 * an exception instead of giving -1.
	 */
	public int startTest() throws IOException, MalformedURLException {
		
		int iResult=-1;
		
		URL url = new URL(getURLFile());
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
		try
		{
			iResult=1;
			in.close();
		}
		catch(Throwable e){}
		return(iResult);
	}
	
	/**
	 * Rebuilds a comma line in the configured field order, joined by the output spacer; e.g.
	 * fields {0,4,5} with spacer ";" turn "d,o,h,l,c,v" into "d;c;v".
	 */
	private String makeOutputLineByFields(String lineIn, EOD_OptionsMgr opts){
		
		if(opts.getRawDataOutput())
			return lineIn;
		
		int iFieldCnt=opts.getDataOutputFields().length;
		ArrayList<String> listFields=new ArrayList<String>( iFieldCnt);
		String sDataSpacer=opts.getOutputDataSpacer();

		char cDataSpacer=sDataSpacer.charAt(0);
		
		listFields.addAll( Arrays.asList(lineIn.split(","))); //parse the string input

		StringBuffer sbOut=new StringBuffer(128);

		for(int outputfield=0;outputfield<iFieldCnt;outputfield++)
			{
			int iFieldSelected=opts.getDataOutputField(outputfield);
			
			// A position equal to the field count still passes this check, so listFields.get would
			// then throw.
			if(iFieldSelected>listFields.size()) //defensive programming
				iFieldSelected=EOD_OptionsMgr.cDATAOUTFIELDPOS_EMPTY; //out of range: treat as no field
			
			// An empty position contributes only its spacer, so the column count is kept.
			if(iFieldSelected!=EOD_OptionsMgr.cDATAOUTFIELDPOS_EMPTY) //no field selected
				sbOut.append(listFields.get(iFieldSelected));
			
			sbOut.append(sDataSpacer);
			}

		//strip trailing spacers
		int iStringLen=sbOut.length()-1;
		
		// Strips every trailing occurrence of the spacer's first character, so empty trailing
		// columns disappear as well.
		while(sbOut.charAt(iStringLen)==cDataSpacer)
			sbOut.deleteCharAt(iStringLen--);

		return sbOut.toString();
	}

	/**
	 * Builds the optional leading columns from opts.sLinePreample: each comma token such as
	 * "{symb}" becomes ".symb." and then "Symb" for the header or the symbol for data rows, and
	 * each non-empty token is followed by a comma.
	 */
	public String makeOutputPreample(boolean bHeader,EOD_OptionsMgr opts)
	{
		if(!opts.getOutpoutShowLineSymbolInfo())
			return("");

		String sLinePreample=opts.sLinePreample;
		
		String sOut="",sNew2="",sNew="";
		for(String s:sLinePreample.split(","))
			{

			// The second pass finds nothing to replace and ends the loop.
			do {
				sNew2=s;
				sNew=s.replace('{', '.').replace('}', '.');
				s=sNew; //loop until no braces are left
				}
				while(!s.equalsIgnoreCase(sNew2));

				String sP="D";
				if(opts.isDataPeriodDaily())
						sP="D";
					else if(opts.isDataPeriodWeekly())
						sP="W";
					else 
						sP="M";
				
				// Only the first matching placeholder kind per token is replaced; ".name." is also
				// filled with the symbol, and the period letter is D, W or M.
				if(s.indexOf(".symb.")>=0)
					s=  s.replaceAll(".symb.", bHeader?"Symb":sSymb)  ;
				else if(s.indexOf(".name.")>=0)
				s=  s.replaceAll(".name.", bHeader?"Name":sSymb)  ;
					else if(s.indexOf(".period.")>=0)
						s=  s.replaceAll(".period.",bHeader?"Period":sP)  ;
					
				// Tokens that end empty add no column.
				if(s.length()>0)
					sOut+=s+",";
			}

		return(sOut);
	}
	
	//downloads the EOD data of every symbol in aArr; returns the number of symbols that failed
	public static int downloadEODDataElement(ArrayList<TradeSymbol> aArr,EOD_OptionsMgr opts,
						boolean bSilent,final CallBack oCall_singalFinishJobFromDlgProgress)
	{
		// Symbols are fetched one after another on the calling thread, and each result code is
		// counted: negative as an error, positive as downloaded, zero as skipped.
		int iDownloaded=0,iProcessed=0,iErrors=0,iResult=0;
		
		final String sStartDate=opts.getStartDateElem();
		final String sEndDate=opts.getEndDateElem();
		
		UserReqAbortMgr oUR=UserReqAbortMgr.getInstance();
		
		ExecutorService pool = Executors.newFixedThreadPool(opts.getDataConcurrentWorkers());
		
		if(aArr!=null)
	{
		int iSize=aArr.size();
		// The progress bar range is the symbol count, so each processed symbol advances it by one.
		final JProgressBar pbProgress=opts.pb1;
		final JLabel lbMsg=opts.lb1;
		if(pbProgress!=null){
			pbProgress.setVisible(true);
			pbProgress.setMaximum(iSize);
			pbProgress.setMinimum(0);
			pbProgress.setStringPainted(true);
		}
		if(lbMsg!=null){
			lbMsg.setVisible(true);
		}
		
		for(final TradeSymbol aSymb:aArr)
			{
			// An abort stops the loop, so the counts and dialog cover only the symbols processed
			// so far.
			if(oUR.isAbort())
				break;
			
			String sFileName=opts.getFileNameForSymbol(aSymb.sSymb);
			GetDataFromNetYahoo obj=new GetDataFromNetYahoo(aSymb.sSymb,sStartDate,sEndDate,"");

			iResult=obj.downloadEODData(sFileName,opts, bSilent);

			iProcessed++;
			if(iResult <0 )
				{
				iErrors++;
			}
			else if(iResult> 0){
				iDownloaded++;
			}
			// A fixed copy is needed because the anonymous Runnable can only capture effectively
			// final locals.
			final int iFinalProcessed=iProcessed;
			
			// Swing components are updated on the event dispatch thread, since this loop runs
			// elsewhere.
			EventQueue.invokeLater(new Runnable(){
				public void run() {
					if(lbMsg!=null)
					lbMsg.setText(String.format("%s ...",aSymb.getID()));
					if(pbProgress!=null)
					pbProgress.setValue(iFinalProcessed);
				}
			});
			
		}
	
		if(pbProgress!=null)
			pbProgress.setValue(iProcessed+1);
		}
		
		// The callback runs after the loop and before the summary dialog.
		if(oCall_singalFinishJobFromDlgProgress!=null)
			{
				oCall_singalFinishJobFromDlgProgress.run();
			}
		
		// Skipped symbols are derived: e.g. 10 processed, 7 downloaded and 2 errors report 1 as
		// not needing a download.
		String sMessage=String.format("%d symbol(s) downladed\n%d did not need to download (overwrite option), and \n%d did not exist.\n",
				iDownloaded,iProcessed-iDownloaded-iErrors,iErrors);
		
		if(!bSilent)
		JOptionPane.showMessageDialog(null,
				sMessage,  
				"Download Custom Index",        // szTitle
				JOptionPane.PLAIN_MESSAGE);
		
		return iErrors;	//=0 when success; > 0 when not all data could be downloaded for one or symbols
	}
	
	public static int downloadEODDataStandard(EOD_OptionsMgr opts,boolean bSilent)
	{
	
		// A symbol starting with '*' is not downloaded and returns -1.
		if(opts.getSymbStand().trim().charAt(0)=='*')
			return -1;
		//download and update
		String sFileName=opts.getFileNameForStandardSymbol();
		// Uses the standard symbol's own dates and file name.
		return new GetDataFromNetYahoo(opts.getSymbStand(),opts.getStartDateStand(),opts.getEndDateStand(),"").downloadEODData(sFileName,opts, bSilent) 
			
			;
	}

	public static int downloadEODDataStandard(String sSymbol,String sStartDate,String sEndDate,EOD_OptionsMgr opts,boolean bSilent)
	{
	
		// Same '*' rule, but with the given symbol, dates and a per-symbol file name.
		if(sSymbol.trim().charAt(0)=='*')
			return -1;
		//download and update
		String sFileName=opts.getFileNameForSymbol(sSymbol);
		return new GetDataFromNetYahoo(sSymbol,sStartDate,sEndDate,"").downloadEODData(sFileName,opts, bSilent) 
			
			;
	}

	
	public static int downloadEODData_(EOD_OptionsMgr opts,String sSymbol,String sStartDate,String sEndDate,boolean bSilent)
	{
	
		// Same as downloadEODDataStandard with a symbol, but without the '*' check.
		String sFileName=opts.getFileNameForSymbol(sSymbol);
		return new GetDataFromNetYahoo(sSymbol,sStartDate,sEndDate,"").downloadEODData(sFileName,opts, bSilent) 
			
			;
	}


	
	public static int downloadTestEODData(String sSymbol)
	{
		Date dtThisDayNow=new Date();
		// Probes the last 15 days, without dialogs.
		Date dtThisDayNowFifteenDaysEarlier=MyDate.addDate(dtThisDayNow,-15,Calendar.DAY_OF_MONTH);
		String sEndDate=MyDate.asStr(dtThisDayNow);
		String sStartDate=MyDate.asStr(dtThisDayNowFifteenDaysEarlier);	
		
		boolean bSilent=true;
		return downloadTestEODData(sSymbol,sStartDate,sEndDate,bSilent);
	}


	public static int downloadTestEODData(String sSymbol,String sStartDate,String sEndDate,boolean bSilent)
	{
		// Returns 1 when the query URL opens, otherwise -2.
		return new GetDataFromNetYahoo(sSymbol,sStartDate,sEndDate,"").downloadTestForHistoricalDataExistance(bSilent) 
			
			;
	}
	
	static boolean checkForHistoricalData(String sSymbol){
		boolean bHasHistoricaData=false;
		String sStartDate,sEndDate;
		
		Date dtThisDayNow=new Date();
		Date dtThisDayNowFifteenDaysEarlier=MyDate.addDate(dtThisDayNow,-15,Calendar.DAY_OF_MONTH);
		sEndDate=MyDate.asStr(dtThisDayNow);
		sStartDate=MyDate.asStr(dtThisDayNowFifteenDaysEarlier);	
		
		{
		boolean bSilent=true;
		// Only a positive probe result counts as having historical data.
		int iResult=GetDataFromNetYahoo.downloadTestEODData(sSymbol,sStartDate,sEndDate,bSilent);
		if(iResult> 0)
			{
			bHasHistoricaData=true;
			}
		
		}
		return bHasHistoricaData;
	}

	}
