/*
 * Holds filters and passes a record only if every non-null filter passes it. Filters are checked
 * in list order and checking stops at the first rejection; an empty manager passes everything.
 */
package RenneLix;

import briretia.TempStrObj;

import java.util.ArrayList;

public class FilterMgr extends ArrayList implements Filter_ReadStocks_interface {


    public FilterMgr(){
        super();
    }
    
    public boolean eval(TempStrObj to) {
        boolean res = true;
        Filter_ReadStocks_interface f = null;
        int n = this.size();
        for(int i=0; (i<n) && (res); i++){
            f = (Filter_ReadStocks_interface)this.get(i);
            if (f != null){
                res &= f.eval(to);
            }
        }
        return res;
    }
}
