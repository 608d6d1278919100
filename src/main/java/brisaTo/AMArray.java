/*
 * Static helpers for untyped ArrayLists: adding an element only when absent, joining strings with
 * a delimiter, and collecting varargs into a new list.
 */
package brisaTo;

import java.util.ArrayList;

public class AMArray {

    public static boolean addUnique(ArrayList al, Object el){
        boolean res = false;
        // Membership is tested with equals through indexOf; returns false for a null list or for
        // an element already present.
        if ((al != null)&&(al.indexOf(el)< 0)) res = al.add(el);
        return res;
    }

    public static String implode(ArrayList<String> al, String delim){
        if (al == null) return null;
        StringBuilder sb = new StringBuilder();
        for(int i=0, n = al.size(); i < n; i++){
            // Example: ["a","b","c"] with "," gives "a,b,c"; an empty list gives "".
            sb.append( (i>0?delim:"") +al.get(i) );
        }
        return sb.toString();
    }


    public static <T> ArrayList toArrayList(T...t){
        ArrayList al = new ArrayList();
        if (t==null) return al;
        for(T t1 : t) al.add(t1);
        return al;
    }

}
