/*
 * Inverts the wrapped filter's result; the filter given to the constructor must be non-null
 * because eval calls it directly.
 */
package RenneLix;

import briretia.TempStrObj;

public class Filter_ReadStocks_NOT extends Filter_ReadStocks {
    Filter_ReadStocks_interface oFilter;

    public Filter_ReadStocks_NOT(Filter_ReadStocks_interface p){
        this.oFilter = p;
    }

    public boolean eval(TempStrObj to) {
        return (this.oFilter.eval(to)==false);
    }
}
