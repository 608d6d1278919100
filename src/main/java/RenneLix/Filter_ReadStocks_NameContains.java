/*
 * Passes a record whose trimmed item[0] contains the trimmed value, case-sensitively; a blank
 * value passes every record.
 */
package RenneLix;

import briretia.TempStrObj;

public class Filter_ReadStocks_NameContains extends Filter_ReadStocks{
    String sValue;

    public Filter_ReadStocks_NameContains(String p1){
        this.sValue = p1.trim();
    }

    public boolean eval(TempStrObj to) {
        boolean res = true;
        if ( this.sValue.length() > 0 ){
            res = (to.item[0].trim().indexOf(this.sValue) >= 0);
        }
        return res;
    }

}
