package briretia.utils;

import java.util.Comparator;

/// Class to sort strings alphabetically, ignoring case.
public class AlphaComparator_Ascending
    implements Comparator {
    /// Compare method for two objects.
    public int compare(Object one, Object two) {
        // Throws ClassCastException for non-String arguments.
        return ((String) one).compareToIgnoreCase((String) two);
    }
}
