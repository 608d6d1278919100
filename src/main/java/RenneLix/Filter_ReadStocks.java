/*
 * Abstract base shared by the record filters; it adds nothing to the interface.
 */
package RenneLix;

public abstract class Filter_ReadStocks implements Filter_ReadStocks_interface{

}
