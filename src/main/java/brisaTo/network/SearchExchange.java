/*
 * Finds the stock symbols of one exchange by paging through Yahoo lookup result pages: each page
 * is fetched and parsed by a WebPageSymbolParser, which adds symbols to a SymbolList looked up by
 * exchange name. It can then drop symbols that have no historical data. startSearchSync submits
 * page tasks to a thread pool in rounds of 20 and ends when a round reports no new symbols, when
 * interruptProcess sets the stop flag, or when the user aborts. It then checks each symbol for
 * data on a 50-thread pool and rebuilds the list from the symbols that have it. startSearchAsync
 * fetches one page per round until the list stops growing. The static factories build one
 * configured instance per exchange, and getSearchableExhanges pairs each with a key.
 */
package brisaTo.network;

import RenneLix.FilterMgr;
import RenneLix.Filter_ReadStocks_Exchange;
import RenneLix.Filter_ReadStocks_NOT;
import RenneLix.Filter_ReadStocks_NameContains;

import brisaTo.MyInt;
import brisaTo.ProgressScreen;
import brisaTo.Runnable1;
import brisaTo.SymbolList;
import brisaTo.YahooCounter;

import briretia.AM_CommonUtil;
import briretia.EOD_OptionsMgr;
import briretia.TempStrObj;
import briretia.UserReqAbortMgr;
import briretia.utils.Result;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitor;

public class SearchExchange
{
    /**
     * Parsers of the current round; only startSearchAsync fills this, with one new list per round.
     */
    public ArrayList<WebPageSymbolParser> pList = null;
    /**
     * Reset to false when startSearchSync begins and set to true only at its very end, after the
     * historical-data pass.
     */
    public boolean isDone = false;
    
    /**
     * May be null; the progress bar and label passed to ProgressScreen are then null as well.
     */
    public DownloadUpdaterIF    dlgUpdater;       
    
    /**
     * When true, startSearchSync keeps only the symbols for which
     * GetDataFromNetYahoo.checkForHistoricalData returns true.
     */
    public boolean bExcludeSymbWithoutHistData = true;
    //----------
    private boolean         bstop = false;                
    /**
     * Handed to every WebPageSymbolParser; null when the factory was called with bUseFilter false.
     */
    private FilterMgr       aFilterSymbols ;
    //
    public String           sName;          // see  getSearchableExhanges()
    public String           sSearchString;  // *.bo *.ns ...  eg: http://ca.finance.yahoo.com/lookup?s=*.ns&t=S&m=ALL&r=5&b=5
    public String           sDescription;   // full name of exchange (just for info)
    /**
     * A page URL is sBasicUrl1, then sSearchString, then sBasicUrl2, then the start offset taken
     * from oYahooCnt, formatted with "%s%s%s%d".
     */
    private String          sBasicUrl1 = "http://ca.finance.yahoo.com/lookup?s=";
    private String          sBasicUrl2 = "&t=S&m=ALL&r=5&b=";
    //
    private boolean         bSearchInProgress = false;
    /**
     * Hands out the start offset of each page request; looked up by sName at the start of each
     * search.
     */
    private YahooCounter    oYahooCnt  =null;
    /**
     * Receives the symbols the parsers find; the sync search later clears it and refills it with
     * only the symbols that have historical data.
     */
    private SymbolList      oSymbList  =null;
    //
    public SearchExchange(
            String              sName, 
            String              sDescription, 
            String              sSearchString, 
            FilterMgr           aFilterSymbols, 
            DownloadUpdaterIF   dlgUpdater, 
            boolean             bExcludeSymbWithoutHistData)
    {
        this.sName = sName;
        this.sDescription = sDescription;
        this.sSearchString = sSearchString;
        this.aFilterSymbols = aFilterSymbols;
        this.dlgUpdater = dlgUpdater; 
        this.bExcludeSymbWithoutHistData = bExcludeSymbWithoutHistData;
        
        this.bSearchInProgress = false;
    }
    //
    public boolean startSearchSync()
    {
        EOD_OptionsMgr.getCurrentInstance();
        
        // Clears the flags so that the same instance can run another search after a stop or a
        // finished run.
        this.isDone         = false;
        this.bstop          = false;   
        this.bSearchInProgress = true;
       
        oYahooCnt = YahooCounter.getInstance(this.sName);
        oSymbList = SymbolList.getInstance(this.sName);
        
        // pb_tmp and lbmsg are final copies because the task classes below can only capture final
        // locals.
        JProgressBar pbSymbols = dlgUpdater==null?null:dlgUpdater.getProgressBar();
        final JProgressBar pb_tmp = pbSymbols;
        
        final JLabel lbmsg = dlgUpdater==null?null:dlgUpdater.getLabel();
        
        final ProgressMonitor progressMonitor = ProgressScreen.screenProgress_Start(pbSymbols, lbmsg, 0, 2,           " ...", "", false);
        
        final UserReqAbortMgr abortMgr = UserReqAbortMgr.getInstance();
     
        // Cached pool, so the 20 tasks of a round can run at the same time; it is replaced after
        // each round because shutdownPool leaves it unable to take new tasks.
        ExecutorService pool = Executors.newCachedThreadPool();
        int iSubmittedTasks = 0;
        // iTotalSymbols_Current is the reported total at the end of the last round and is used for
        // the stop test; iListSize_Last is the list size then and is used for the "+n" in the
        // message.
        int iTotalSymbols_Current =0, iListSize_Last = 0;
        boolean isAllDone =false;
        
        // Running sum of the counts the parsers return, summed over all rounds; it can differ from
        // the list size shown next to it in the messages.
        final Result icntTotal = Result.getInstance();
        
        // The stop and abort flags are checked before each single submission, but the completion
        // test only runs after every 20th submission.
        while((!isAllDone) && (!this.bstop) && (!abortMgr.isAbort()))
        {
            updaterStarting();
            
            pool.submit(   
                        new Callable<Boolean>() {
                            public Boolean call() throws Exception {
                                
                                // Each task takes its own offset, so the pages of one round do not
                                // overlap as far as getNext hands out distinct values.
                                int iStartAt = oYahooCnt.getNext();
                                String  sUrl = String.format("%s%s%s%d",sBasicUrl1, sSearchString, sBasicUrl2, iStartAt);
                                
                                // Size before the parse; the "+n" in the message is the list
                                // growth seen by this task, which other tasks running in parallel
                                // can also add to.
                                int iTotalSymbs_before = oSymbList.list.size();
                                int iSymbFound = 
                                        new WebPageSymbolParser(sUrl, oSymbList, iStartAt, aFilterSymbols).getSymbolsFromWeb();
                                
                                int iTotal;
                                
                                // The add and the read happen under one lock, so iTotal is the
                                // running total including this page even when several tasks finish
                                // at once.
                                synchronized (icntTotal) {                                
                                    icntTotal.iRes += iSymbFound;
                                    iTotal = icntTotal.iRes;
                                }
                                int iTotalSymbols_now = oSymbList.list.size();
                                String sMsg = String.format("Discovering: %d / %d (+%d)", iTotalSymbols_now,iTotal,iTotalSymbols_now-iTotalSymbs_before);
                                // The bar maximum is the current size plus twice this page's
                                // finds; for example, with 40 symbols listed and 10 found, the bar
                                // shows 40 out of 60.
                                ProgressScreen.screenProgress_Update(
                                            progressMonitor, 
                                            pb_tmp, 
                                            lbmsg,  
                                            iTotalSymbols_now,
                                            sMsg, 
                                            iTotalSymbols_now + 2*iSymbFound);
                                
                                return new Boolean(true);
                            }
                       }
            );
//----------------------------------            
            iSubmittedTasks ++;
            
            // every 20 tasks: wait for the pool, then check whether new symbols were found
            if(iSubmittedTasks % 20 == 0)
            {
                // Waits for the round's tasks, with 30*1000 as the timeout argument, so that
                // icntTotal includes all 20 pages before the completion test below.
                AM_CommonUtil.shutdownPool(pool, 30*1000, null, -1);
                
                // termination status: done once a round adds no further symbols
                isAllDone =( iTotalSymbols_Current >= icntTotal.iRes);    
    
                // Example: the first round reports 100, so Current goes from 0 to 100 and the
                // search continues; if the next round adds nothing, iRes stays at 100 and 100 >=
                // 100 ends the loop.
                if(!isAllDone){//cont until all symb found
                    
                    // update variables
                    int iTotalSymbols_Previous = iTotalSymbols_Current;
                    // The bar maximum adds twice the last round's growth; for example, 100
                    // followed by 150 gives imax = 150 + 2*50 = 250.
                    iTotalSymbols_Current = icntTotal.iRes;
                    int iListSize = oSymbList.list.size();
                    
                    // update progressbar
                    int imax =iTotalSymbols_Current + 2 * (iTotalSymbols_Current-iTotalSymbols_Previous );
                    
                    String sMsg = String.format("Discovered: %d / %d (+%d)", iListSize,iTotalSymbols_Current,iListSize-iListSize_Last);

                    ProgressScreen.screenProgress_Update(
                            progressMonitor, 
                            pb_tmp, 
                            lbmsg,  
                            iTotalSymbols_Current,
                            sMsg, 
                            imax);
                    
                    // Remembered so that the next round's message shows only that round's list
                    // growth.
                    iListSize_Last = iListSize;
                    
                    // re-init pool; do again in next whileloop
                    pool = Executors.newCachedThreadPool();
                }
            }
        } //end while
        // a stop or abort between rounds leaves the current round's tasks: end them first
        AM_CommonUtil.shutdownPool(pool, 30*1000, null, -1);
        
        //
        //check if symbol has data    
        final MyInt iSymbRemoved = new MyInt(0);
        // Size after the search; it is the denominator of every historical-data progress message.
        final int iTotalSymbol_beforeCheckHist = oSymbList.list.size(); 
        
        if(dlgUpdater!=null){
        }
        
//---------
        if(bExcludeSymbWithoutHistData){
            
            // Fixed pool of 50, so at most 50 history checks run at once however long the symbol
            // list is.
            ExecutorService histPool = Executors.newFixedThreadPool(50);
    
            // The two queues are filled concurrently by the check tasks; only the with-data queue
            // is passed to the shutdown helper below.
            final LinkedBlockingQueue<TempStrObj> symbWithHistData = new LinkedBlockingQueue<TempStrObj>();
            final LinkedBlockingQueue<TempStrObj> symbWithNoHistData = new LinkedBlockingQueue<TempStrObj>();
             
            String sMessage = "Submitting %d symbols for Historical Data Check ...";
    
            // UI: for check histData
            ProgressScreen.screenProgress_Update(
                        progressMonitor, 
                        pb_tmp, 
                        lbmsg,  
                        1,
                        String.format(sMessage, iTotalSymbol_beforeCheckHist), 
                        iTotalSymbol_beforeCheckHist);
                        
       // The counters are MyInt objects so that the tasks can update them; each is also used as
       // its own lock.
       final MyInt cntSymbWithHistData = new MyInt(0);
       final MyInt cntSymbWithNoHistData = new MyInt(0);
       int iTot = 0;
           
       // Walks the list from the end; once bstop is set, no further symbols are submitted, while
       // the tasks already submitted are not cancelled here.
       for(int iLoop_futureTask=oSymbList.list.size()-1; iLoop_futureTask >= 0 & (!this.bstop); iLoop_futureTask--){    
           
        // Final copy for capture by the task; the list entries are TempStrObj objects whose
        // item[0] is the symbol passed to the history check.
        final TempStrObj oSymb = (TempStrObj) oSymbList.list.get(iLoop_futureTask);        
        //
        iTot++;
        //
        histPool.submit(   
                            new Callable<Boolean>() {
                                public Boolean call() { 
                                    
                                    TempStrObj oSymbTMP = oSymb;
                                    // item[4] of the same shared object is set below to "1" or
                                    // "0", so the list entry records the check result.
                                    String sSymb = oSymbTMP.item[0];
                                
                                    //-----
                                    boolean checkForHistoricalData = GetDataFromNetYahoo.checkForHistoricalData(sSymb);      
                                    //-----
                                    oSymbTMP.item[4] = checkForHistoricalData?"1":"0";
                                    //
                                    if(checkForHistoricalData){
                                        symbWithHistData.add(oSymbTMP);
                                        
                                        // The queue size is only a first value; i is replaced
                                        // under the lock by the counter, so each with-data task
                                        // gets a distinct count.
                                        int i = symbWithHistData.size();
                                        
                                        synchronized (cntSymbWithHistData){ cntSymbWithHistData.v +=1; i=cntSymbWithHistData.v; }
                                        
                                        // Because the counts are distinct, exactly one task
                                        // reports each multiple of 100; for example, the 300th
                                        // symbol with data updates the bar to 300 of the total.
                                        if((i%100)==0) {
                                            String sMsg = String.format("Hist.Data.Check: %d / %d", i,iTotalSymbol_beforeCheckHist);
                                            ProgressScreen.screenProgress_Update(
                                                    progressMonitor, 
                                                    pb_tmp, 
                                                    lbmsg,  
                                                    i,
                                                    sMsg, 
                                                    iTotalSymbol_beforeCheckHist);
                                        }
                                    }                                    
                                    else {
                                        // Symbols without data are counted but are not reported to
                                        // the progress bar.
                                        symbWithNoHistData.add(oSymb);    
                                        
                                        //
                                        int i = symbWithHistData.size();
                                        synchronized (cntSymbWithNoHistData){ cntSymbWithNoHistData.v +=1; i=cntSymbWithNoHistData.v; }                                        
                                        
                                    }   
                                    //
                                    return new Boolean(checkForHistoricalData);
                                }
                           }
                    
                );
        
    }  //end-for
     
    // Stops the pool from taking new tasks; the tasks already submitted keep running.
    histPool.shutdown();
    // The list size before the rebuild; it is compared with the size afterwards to give the number
    // of removed symbols.
    int iTotSympPre_exec = oSymbList.list.size();
    
    //
    final ArrayList<TempStrObj>symbWithHistDataSave = new ArrayList<TempStrObj>();

    // Passes the pool, the with-data queue and a callback; each non-null object the callback
    // receives is kept in symbWithHistDataSave, which is the only source for the rebuilt list.
    AM_CommonUtil.ShutDownPool_AfterAllTasksDone(
            histPool, 
            symbWithHistData,
          
            new Runnable1() {            
                    @Override
                    public void run(Object temp) {
                
                            // Objects that are not null are expected to be TempStrObj; the cast
                            // throws for anything else.
                            if(temp!=null)
                            {
                                TempStrObj tmp = (TempStrObj)temp;
                                
                                symbWithHistDataSave.add(tmp);
                                //
                                oSymbList.list.remove(tmp);
                                iSymbRemoved.v++;
                            }
                            
                    }
           }                
            
    );    
//---------------------------
    oSymbList.list.clear();
    // The list now holds exactly what the callback saved, so its order follows the order in which
    // the callback received the entries.
    oSymbList.list.addAll(symbWithHistDataSave);
    
    int iTotSympPost_exec = oSymbList.list.size();
    // Overwrites the callback's running count with the size difference; for example, 500 before
    // and 420 after reports 80 removed.
    iSymbRemoved.v = iTotSympPre_exec  -iTotSympPost_exec; 
}   

        //
        int iSymbolsWhichHaveData = oSymbList.list.size();
        
        // Runs whether or not the history check ran; without it iSymbRemoved stays 0 and the list
        // is left as the search built it.
        String sMessage2 = String.format("%d (symbols found),  [%d removed; No Historical Data]", iSymbolsWhichHaveData, iSymbRemoved.v);                    
        ProgressScreen.screenProgress_Update(
                progressMonitor, 
                pb_tmp, 
                lbmsg,  
                iSymbolsWhichHaveData,
                sMessage2, 
                iTotalSymbol_beforeCheckHist);                    
            
        // Set only on normal completion of this method; an exception thrown earlier leaves isDone
        // false and bSearchInProgress true.
        this.isDone = true;        
        //
        this.bSearchInProgress = false;
        //
        return true;
    }
    
    
    /**
     * Fetches one page per round on a parser started with start() and waits for it, stopping when
     * a round leaves the list no larger. Unlike startSearchSync, it checks no stop or abort flag,
     * skips the history check and always returns true.
     */
    public boolean startSearchAsync()
    {
        this.bSearchInProgress = true;
        
        oYahooCnt = YahooCounter.getInstance(this.sName);
        oSymbList = SymbolList.getInstance(this.sName);

        // Example: if the list holds 30 symbols before a round and still 30 after it, 30 <= 30
        // ends the loop.
        boolean bDone = false;
        int iTotalSym_Last =0,iTotalSym_Curr =0;
        //
        while(!bDone)
        {
            updaterStarting();

            // One parser per round, so pList holds a single entry and the loop below runs once.
            int iTaskSizeCopy = 1;
            
            pList = new ArrayList<WebPageSymbolParser>(iTaskSizeCopy);
            iTotalSym_Last = oSymbList.list.size();

            for(int i0=0; i0<iTaskSizeCopy; i0++)
            {
                int iStartAt =oYahooCnt.getNext();
               
                String  sUrl = String.format("%s%s%s%d",sBasicUrl1, sSearchString, sBasicUrl2, iStartAt);

                WebPageSymbolParser sparser = new WebPageSymbolParser(sUrl, oSymbList, i0, aFilterSymbols);
                pList.add(sparser);
            }
            //
            for(int i0=0; i0<iTaskSizeCopy; i0++)
            {
               // All parsers are created before any is started, so pList is complete when
               // waitUntilAllThreadsAreDone reads it.
               pList.get(i0).start();
            }    
            
            // dont read yet until loadpage from list-of-threads is done
            waitUntilAllThreadsAreDone( pList );
            
            //
            iTotalSym_Curr = oSymbList.list.size();        
            
            // stop once a round adds no new symbols
            bDone = (iTotalSym_Curr <= iTotalSym_Last);
        }

        this.bSearchInProgress = false;
        
       return true;
        
    }


    // busy-waits until every parser thread in the list reports done
    private void waitUntilAllThreadsAreDone(  ArrayList<WebPageSymbolParser> pList )
    {
        // Spins without sleeping, so the calling thread stays busy until the parsers finish; with
        // an empty list, the flag stays true and the method returns after one pass.
        boolean idDONE = false;
        
        while((!idDONE) )
        {
            int iTotalWaiting = 0;
            int iTotalDone = 0;
            // ANDed with each parser's isDone, so a single unfinished parser keeps the loop going.
            boolean iIsAllDoneTMP = true;
            int iLoop0;
        
        for(iLoop0=pList.size()-1;iLoop0>=0; iLoop0--) 
        {
            boolean bThreadDone = pList.get(iLoop0).isDone();

            if(bThreadDone) {
                iTotalDone++;
            }            
            iTotalWaiting++;
            
            //
            //collect bools
            iIsAllDoneTMP = iIsAllDoneTMP & bThreadDone;                
        }
        
        idDONE = iIsAllDoneTMP;
        }
    }



    //-------------------
    public void interruptProcess()
    {
        // Read by startSearchSync between page submissions and by its history-check submission
        // loop; startSearchAsync does not read it.
        this.bstop = true;
    }
    
    /**
     * Returns at once when there is no updater and otherwise also does nothing.
     */
    private void updaterStarting(){
        if(dlgUpdater==null)return;
        
       
    }
    
    /**
     * Returns one row per exchange, {key, SearchExchange}, with the options read once and applied
     * to all of them; none of the instances has an updater.
     */
    public static Object[][] getSearchableExhanges(EOD_OptionsMgr amOptions){
        
        boolean searchSymbolsMustHaveHistoricalData = amOptions.getSearchSymbolsMustHaveHistoricalData();      
        boolean bUseFilter = amOptions.getSearchExchDef_UseFilterToDiscoverSymbols();
        
        // The key in column 0 is separate from each instance's sName; for example, "^HKG" maps to
        // the instance named "HK".
        Object[][] aExch1 = {
                 {"^NSE",      getInstance_India_NSE_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^BSE",      getInstance_India_BSE_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^HKG",      getInstance_CHINA_HK_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^SHS",      getInstance_CHINA_SS_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^SHZ",      getInstance_CHINA_SZ_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^TW",       getInstance_Taiwan_TW_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^TWO",      getInstance_Taiwan_TWO_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^KSE",      getInstance_SKorea_KSE_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^KQE",      getInstance_SKorea_KQE_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^LSE",      getInstance_UK_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},                             
                 {"^AXE",      getInstance_Ausie_AX_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^CDTSX",    getInstance_Canada_TSX_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
                 {"^CDTO",     getInstance_Canada_TO_Exchange(bUseFilter,searchSymbolsMustHaveHistoricalData)},
       };
        return aExch1;        
    }


//------------------------------------------

    public static SearchExchange getInstance_India_BSE_Exchange(){
        // Defaults: no updater, filter on, historical data required.
        return getInstance_India_BSE_Exchange(null,true,true);
    }    
    /**
     * Same as the three-argument form with a null updater.
     */
    public static SearchExchange getInstance_India_BSE_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_India_BSE_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
     /**
      * Like every per-exchange factory, this only fixes the filter exchange, name, description and
      * search string for getInstance_Generic_Exchange.
      */
     public static SearchExchange getInstance_India_BSE_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("Bombay", "Bombay",  "Bombay Stock Exchange", "*.bo", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    //
    public static SearchExchange getInstance_India_NSE_Exchange(){
        return getInstance_India_NSE_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_India_NSE_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_India_NSE_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_India_NSE_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("NSE", "NSE",  "India National Exchange", "*.ns", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    
    //
    public static SearchExchange getInstance_CHINA_HK_Exchange(){
        return getInstance_CHINA_HK_Exchange(null,true,true);
    }
    public static SearchExchange getInstance_CHINA_HK_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_CHINA_HK_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_CHINA_HK_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("HKSE", "HK",  "Hang Seng Stock Exchange", "*.hk", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
 //
    public static SearchExchange getInstance_CHINA_SS_Exchange(){
        return getInstance_CHINA_SS_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_CHINA_SS_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_CHINA_SS_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_CHINA_SS_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("Shanghai", "SS",  "Shanghai Stock Exchange", "*.ss", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }

 //
    public static SearchExchange getInstance_CHINA_SZ_Exchange(){
        return getInstance_CHINA_SZ_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_CHINA_SZ_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_CHINA_SZ_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_CHINA_SZ_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("Shenzhen", "SZ",  "Shenzhen Stock Exchange", "*.sz", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    
 //
    public static SearchExchange getInstance_Taiwan_TW_Exchange(){
        return getInstance_Taiwan_TW_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_Taiwan_TW_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_Taiwan_TW_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_Taiwan_TW_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("Taiwan", "TW",  "Taiwan Stock Exchange", "*.tw", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
 //
    public static SearchExchange getInstance_Taiwan_TWO_Exchange(){
        return getInstance_Taiwan_TWO_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_Taiwan_TWO_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_Taiwan_TWO_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_Taiwan_TWO_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("Taiwan OTC", "TWO",  "Taiwan OTC Stock Exchange", "*.two", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    //
    public static SearchExchange getInstance_Ausie_AX_Exchange(){
        return getInstance_Ausie_AX_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_Ausie_AX_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_Ausie_AX_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_Ausie_AX_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("", "AXE",  "Australian Stock Exchange", "*.ax", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    //
    public static SearchExchange getInstance_Canada_TO_Exchange(){
        return getInstance_Canada_TO_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_Canada_TO_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_Canada_TO_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_Canada_TO_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("Toronto", "CDTO",  "Toronto Stock Exchange", "*.to", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    //
    public static SearchExchange getInstance_Canada_TSX_Exchange(){
        return getInstance_Canada_TSX_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_Canada_TSX_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_Canada_TSX_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_Canada_TSX_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("CDNX", "CDTSX",  "TSX Venture Stock Exchange", "*.v", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }    
    //
    
    public static SearchExchange getInstance_SKorea_KSE_Exchange(){
        return getInstance_SKorea_KSE_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_SKorea_KSE_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_SKorea_KSE_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_SKorea_KSE_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("KSE", "KSE",  "South Korea Stock Exchange", "*.ks", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }      

    //
    public static SearchExchange getInstance_SKorea_KQE_Exchange(){
        return getInstance_SKorea_KQE_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_SKorea_KQE_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_SKorea_KQE_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_SKorea_KQE_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("KOSDAQ", "KQE",  "South Korea KOSDAQ Stock Exchange", "*.kq", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }      

    //
    
    public static SearchExchange getInstance_UK_Exchange(){
        return getInstance_UK_Exchange(null,true,true);
    }    
    public static SearchExchange getInstance_UK_Exchange(boolean bUseFilter, boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        return getInstance_UK_Exchange(null,bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
    public static SearchExchange getInstance_UK_Exchange(DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){
        
        return getInstance_Generic_Exchange("", "LSE",  "London OTC Stock Exchange", "*.l", dlgUpdater, bUseFilter,bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
//---------------------
    public static SearchExchange getInstance_Generic_Exchange(String sFilterExch, String sName, String sDescription, String sYahooSearchExchStr, DownloadUpdaterIF dlgUpdater, 
                boolean bUseFilter,
                boolean bRequirementReadStockFileMustIncludeHistoricalDtata){

        // A filter is built for each instance so that no FilterMgr is shared between exchanges.
        FilterMgr fMgr = new FilterMgr();
        
        // Matches symbols on sFilterExch, which differs from sName for several exchanges, such as
        // "Bombay" against "Bombay" but "Shenzhen" against "SZ".
        fMgr.add(new Filter_ReadStocks_Exchange(sFilterExch));
        // reject symbols whose name contains ':'
        fMgr.add(new Filter_ReadStocks_NOT(new Filter_ReadStocks_NameContains(":")));
        
        // The manager is built even when it is not used; with bUseFilter false the parsers receive
        // null.
        if(bUseFilter==false)fMgr = null;
        
        // The hist-data flag becomes bExcludeSymbWithoutHistData, which decides whether
        // startSearchSync runs its history check.
        return new SearchExchange(sName, sDescription, sYahooSearchExchStr ,fMgr, dlgUpdater,
                bRequirementReadStockFileMustIncludeHistoricalDtata);
    }
}
