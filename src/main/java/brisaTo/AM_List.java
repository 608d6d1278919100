/*
 * Copies any collection into a new ArrayList in its iteration order; a null collection gives null.
 */
package brisaTo;

import java.util.ArrayList;
import java.util.Collection;

public class AM_List {

    
    public static ArrayList toArrayList(Collection lines) {
        if (lines == null) return null;
        ArrayList al = new ArrayList();
        al.addAll(lines);
        return al;
    }

}
