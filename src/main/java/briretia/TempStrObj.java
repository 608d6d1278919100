/*
 * Holds a fixed-size string array that callers fill through the public item field, and prints it
 * as a parenthesized list.
 */
package briretia;

/*    
	 * class TempStrObj
	 *
	 * 	Returned list of strings
	 *
 */		
public class TempStrObj
{
    private int maxItems = 0;
    public String[] item = null;

    public TempStrObj (int maxItems) {
        item = new String[maxItems];
        this.maxItems = maxItems;
    }

    public String toString() {
        String s = "(";
        for (int i=0; i < item.length; i++) {
            s += item[i];
            // The comma goes only between elements, so a, b, c prints as (a,b,c) and unset slots
            // print as null.
            s += (i < (item.length-1)) ? "," : "";
        }
        return (s + ")");
    }
}
