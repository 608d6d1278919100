package briretia.utils;

/// Class to sort day data by descending date.
public class DayDataComparator_Descending extends DayDataComparator_Ascending {
    public int compare(Object one, Object two) {
        // super returns only -1, 0 or 1, so negating it reverses the order.
        return -super.compare(one,two);
    }
}
