/*
 * Holds one shared, ordered list of cleaning rules and runs them over end-of-day lines. It keeps
 * line counts and per-symbol counters and lists, which getReport shows in a dialog.
 * getCleanningRulesInstance fills the shared list once, and evalLine and actLine then consult the
 * rules for each line. clearCounters resets all statistics and also empties the rules, so the next
 * getCleanningRulesInstance call builds fresh ones.
 */
package briretia.DataCleaner;

import briretia.DlgDataErrorsCorrectionReport;
import briretia.EOD_OptionsMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class RuleList  extends ArrayList<BasicRule> {
	private static RuleList commonList = new RuleList();
	
	// rule list statistics
	long lineErrors = 0L, deletedLines = 0L, totalLines = 0L;
	
	// stat
	public AtomicInteger symbolsTotal = new AtomicInteger(0);
	public AtomicInteger symbolsDeleted = new AtomicInteger(0);
	public AtomicInteger symbolsChanged = new AtomicInteger(0);
	public AtomicInteger symbolsFixed = new AtomicInteger(0);

    /**
     * These are synchronized wrappers, but clearCounters swaps in new lists, so a reference kept
     * from before still holds the old entries.
     */
    public List listSymbDel = Collections.synchronizedList(new ArrayList());
    public List listSymbFixed = Collections.synchronizedList(new ArrayList());
    public List listSymbFailed = Collections.synchronizedList(new ArrayList());

	public static RuleList getInstance() { return commonList; }
	protected RuleList() { super(); }
	
	public long getCountSucess() { 
		long lRet = 0L;
		for(int i = 0 ; i < size(); i++)
			lRet += (get(i)).getSuccess();
		return lRet;
	}
	public long getCountFail() {
		long lRet = 0L;
		for(int i = 0 ; i < size(); i++)
			lRet += (get(i)).getFail();
		return lRet;
	}
	public long getCountDelete() { return deletedLines; }
    public long getCountDeleteFailed() {
        long lRet = 0L;
        for(int i = 0 ; i < size(); i++)
            lRet += (get(i)).getDeleteFailed();
        return lRet;
    }
	/**
	 * Returns lineErrors, the number of lines that evalLine or actLine marked as erroneous.
	 */
	public long getCountFixed() { return lineErrors; }
	public long getCountTotal() { return totalLines; }
		
	public synchronized static RuleList getCleanningRulesInstance()
	{
		RuleList rl = getInstance();
		// Rules are added only while the list is empty. Their order matters because actLine
		// applies them first to last and stops at a deletion.
		if(rl.size() < 1)
		{
			rl.add(new DeleteWrap(WeekDayRule.getSundayWeekDayRule()));
			rl.add(new DeleteWrap(WeekDayRule.getSaturdayWeekDayRule()));
			rl.add(new DeleteWrap(new RepeatDayRule()));
			rl.add(new MissingOpen());
			rl.add(new MissingClose());
			rl.add(new MissingHigh());
			rl.add(new MissingLow());
			rl.add(new RangeCloseLTLow());
			rl.add(new RangeCloseGTHigh());
			rl.add(new RangeOpenLTLow());
			rl.add(new RangeOpenGTHigh());
			rl.add(new RangeHighLTLow());
		}
		return rl;
	}
	public boolean evalLine(EODDataIterator it)
	{
		boolean bRes = false;
		// Using |= instead of || runs every rule's eval even after one has matched, so each rule
		// sees the line.
		for(int i = 0 ; i < this.size(); i++)
			bRes |= (get(i)).eval(it);
		if ( bRes )
			lineErrors++;
		totalLines++;
		
		return bRes;
	}
	/**
	 * Returns the code from the last rule that ran, not a combined result.
	 */
	public synchronized int actLine(EODDataIterator it, int iActionOnErroneousData)
	{
		boolean bRes = false, bForceExit = false;
  	int iLocalRes = 0;

		// The act method will affect the iterator for each rule that needs to execute
		int i = 0, iMax = this.size();
		while ((! bForceExit )&& (i < iMax))
		{
			iLocalRes = (get(i)).act(it);
			bRes |= ( ! BasicRule.isErrorFree(iLocalRes) );
			// A rule that reports deletion ends the loop, and the line is counted once in
			// deletedLines.
			bForceExit |= BasicRule.isDeleted(iLocalRes) ;
			
			// DiscardAllErrors stops at the first rule that reports an error.
			if (iActionOnErroneousData == EOD_OptionsMgr.cDATACLEANACTION_DiscardAllErrors)
			{
				if (bRes == true)
					break;
			}
			else if((iActionOnErroneousData == EOD_OptionsMgr.cDATACLEANACTION_KeepRepaired) && (bRes == true) )
			{
				// In KeepRepaired mode an error ends the loop unless the same rule fixed it. A fix
				// clears bRes, so the line is not counted as erroneous. For example, if rule 4
				// fixes the line, the loop continues; if rule 7 then reports an error without
				// fixing it, the loop stops and lineErrors grows.
				if ( ! BasicRule.isFixed(iLocalRes) )
					break;
				bRes = false;
			}
			i++;
		}
		if ( bRes )
			lineErrors++;
		if ( bForceExit )
			deletedLines++;
        totalLines++;
		return iLocalRes;
	}

	public void clearCounters()
	{
	    symbolsTotal.set(0);
        symbolsDeleted.set(0);
	    symbolsFixed.set(0);
	    symbolsChanged.set(0);

	    deletedLines = 0L;
	    totalLines = 0L;
	    lineErrors = 0L;

	    listSymbDel = Collections.synchronizedList(new ArrayList());
        listSymbFixed = Collections.synchronizedList(new ArrayList());
        listSymbFailed = Collections.synchronizedList(new ArrayList());

        // Emptying the rules here makes getCleanningRulesInstance rebuild them as new rule objects
        // with their own counters.
        this.clear();
	}

	public void getReport()
	{
        // Sorting uses natural order, so every stored entry must be comparable with the others.
        Collections.sort(listSymbDel);
        Collections.sort(listSymbFailed);
        Collections.sort(listSymbFixed);

	    BasicRule brRow = null;
        List list = new ArrayList();

	    list.add( new ArrayList( Arrays.asList("Data Cleaning Rule","#Fixed","#Deleted","#Failed","Total") ) );
        for( int i=0; i<this.size(); i++ )
        {
            brRow = this.get( i );

            list.add( new ArrayList( Arrays.asList( brRow.getName(),
                                                    new Long(brRow.getFixed()),
                                                    new Long(brRow.getDelete()),
                                                    new Long(brRow.getFail()),
                                                    new Long(brRow.getTotal()) ) )
            );
        }
        list.add( new ArrayList( Arrays.asList("","","","","") ) );
        // The totals row puts symbolsChanged under the #Failed column.
        list.add( new ArrayList( Arrays.asList("Total Symbols",
                                                new Long(symbolsFixed.get()),
                                                new Long(symbolsDeleted.get()),
                                                new Long(symbolsChanged.get()),
                                                new Long(symbolsTotal.get()) ) )
        );

        String[] sTabs = {"Discarded Symbols","Changed Symbols", "Fixed & Kept Symbols"};
        // Tabs and lists pair by position: discarded with listSymbDel, changed with
        // listSymbFailed, and fixed and kept with listSymbFixed.
        List[] lists = {listSymbDel, listSymbFailed, listSymbFixed};
        DlgDataErrorsCorrectionReport dlg = new DlgDataErrorsCorrectionReport(null, true, list, sTabs, lists);
        dlg.setVisible(true);
	}
}
