/*
 * Matches entries that fall on one fixed day of the week, comparing the day from MyDate with a
 * Calendar day constant. act never changes data; it only counts how often it ran.
 */
package briretia.DataCleaner;

import brisaTo.MyDate;

import java.util.Calendar;

/*
 * Identify lines based on the week day
 */
public class WeekDayRule extends EmptyBasicRule {

	protected int iWeekDay = 0;

	public WeekDayRule(int iWeekDay) {
		int iMin = Calendar.SUNDAY, iMax = Calendar.SATURDAY;
		if ( iMin > 7 )
			iMin = 7;
		if ( iMax < 1 )
			iMax = 1;
		if( ( iWeekDay < iMin) && ( iWeekDay > iMax) ){
			throw new UnsupportedOperationException("Day of Week must be between (Calendar.SUNDAY .. Calendar.SATURDAY)");
		}
		this.iWeekDay = iWeekDay;
		sName =  "WeekDay: " + MyDate.getDayOfWeekName(this.iWeekDay);
	}

	@Override
	public boolean eval(EODDataIterator it)
	{
		// The current entry and its date are used without a null check, so both must be present.
		return (MyDate.getDayOfWeek(it.get(it.curr()).dt) == iWeekDay);
	}
	
    @Override
    public int act(EODDataIterator it)
    {
        int iRes = BasicRule.cNOCHANGE;
        // The iterator is kept intact
        iTotal++;
        return iRes;
    }

	public static WeekDayRule getWeekDayRule(int iDayOfTheWeek)
	{
		return new WeekDayRule(iDayOfTheWeek);
	}
	public static WeekDayRule getSundayWeekDayRule()
	{
		// The Sunday and Saturday helpers each build a new rule on every call.
		return getWeekDayRule(Calendar.SUNDAY);
	}
	public static WeekDayRule getSaturdayWeekDayRule()
	{
		return getWeekDayRule(Calendar.SATURDAY);
	}
}
