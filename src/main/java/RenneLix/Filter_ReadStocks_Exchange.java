/*
 * Passes a record whose trimmed item[2] equals the trimmed value, ignoring case; a blank value
 * passes every record.
 */
package RenneLix;

import briretia.TempStrObj;

public class Filter_ReadStocks_Exchange extends Filter_ReadStocks{
    String sValue;

    public Filter_ReadStocks_Exchange(String p1){
        this.sValue = p1.trim();
    }

    @Override
    public boolean eval(TempStrObj to) {
        boolean res = true;
        if ( this.sValue.length() > 0 ){
            res = this.sValue.equalsIgnoreCase(to.item[2].trim());
        }
        return res;
    }

}
