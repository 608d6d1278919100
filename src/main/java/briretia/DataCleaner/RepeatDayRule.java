/*
 * Flags an entry whose calendar date equals the entry stored just before it and repairs the
 * earlier entry from the later one. act calls eval first, then copies values and updates the
 * inherited counters.
 */
package briretia.DataCleaner;

import brisaTo.MyDate;

import briretia.Symbol.DayData;

public class RepeatDayRule extends EmptyBasicRule {

    public RepeatDayRule() {
        sName =  "Dbl Date";
    } 
    
    @Override
    public boolean eval(EODDataIterator it)
    {
        boolean bRes = false;
        DayData ddCurr = null;
        DayData ddOld = null;
        // The earlier entry is read at curr() - 1; if it is null, the rule is false and the dates
        // are not compared.
        if ((bRes = (( ddCurr =  it.get(it.curr() - 1) ) != null)))
        {
            ddOld =  it.get(it.curr());
            bRes &= (MyDate.getDayOfMonth(ddCurr.dt) == MyDate.getDayOfMonth(ddOld.dt));
            bRes &= (MyDate.getMonth(ddCurr.dt) == MyDate.getMonth(ddOld.dt));
            bRes &= (MyDate.getYear(ddCurr.dt) == MyDate.getYear(ddOld.dt));
        }
        return bRes;
    }
    
    @Override
    public int act(EODDataIterator it)
    {
        int iRes = BasicRule.cNOCHANGE;
        DayData ddCurr = null;
        DayData ddOld = null;
        if (eval(it))
        {
            ddOld = it.get(it.curr());
            ddCurr =  it.get(it.curr() - 1);

            // Only non-positive fields of the earlier entry are filled, and only from positive
            // values. For example, an earlier o of 0 with a current o of 10.5 becomes 10.5, while
            // an earlier c of 12 stays 12 whatever the current c is.
            if(ddCurr.o <= 0.0 && ddOld.o > 0.0)
                ddCurr.o = ddOld.o;
            if(ddCurr.c <= 0.0 && ddOld.c > 0.0)
                ddCurr.c = ddOld.c;
            if(ddCurr.h <= 0.0 && ddOld.h > 0.0)
                ddCurr.h = ddOld.h;
            if(ddCurr.l <= 0.0 && ddOld.l > 0.0)
                ddCurr.l = ddOld.l;
            if(ddCurr.vol <= 0L && ddOld.vol > 0L)
                ddCurr.vol = ddOld.vol;
            if(ddCurr.oi <= 0L && ddOld.oi > 0L)
                ddCurr.oi = ddOld.oi;

            iFixed++;

            iRes = BasicRule.cFIXED;
        }
        iTotal++;
        return iRes;
    }
}
