/*
 * The single test that filters implement: eval returns true when the record passes.
 */
package RenneLix;

import briretia.TempStrObj;

public interface Filter_ReadStocks_interface {

    public boolean eval(TempStrObj to);

}
