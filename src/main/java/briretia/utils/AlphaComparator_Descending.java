package briretia.utils;

/// Class to sort strings in reverse alphabetical order, ignoring case.
public class AlphaComparator_Descending extends AlphaComparator_Ascending {
    public AlphaComparator_Descending() {
    }

    public int compare(Object one, Object two) {
        // compareToIgnoreCase returns char differences, so negating it cannot overflow.
        return -super.compare(one,two);
    }
}
