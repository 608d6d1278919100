package briretia.utils;

import briretia.Symbol.DayData;

import java.util.Comparator;

/// Class to sort day data by ascending date.
public class DayDataComparator_Ascending
    implements Comparator {
    /// Compare method for two objects.
    public int compare(Object one, Object two) {
        int i = 0;
        DayData dd1 = (DayData) one;
        DayData dd2 = (DayData) two;
        // Full timestamps are compared, time included; equal instants give 0.
        if ( dd1.dt.before(dd2.dt))
            i = -1;
        else
            if ( dd1.dt.after(dd2.dt))
                i = 1;
        return i;
    }
}
