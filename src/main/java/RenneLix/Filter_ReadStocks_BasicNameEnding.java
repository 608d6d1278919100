/*
 * Passes a record when item[0], trimmed and with the text from its last dot removed, ends with the
 * given suffix, case-sensitively; a blank suffix passes every record. For example, "ABC_X.csv"
 * with "_X" becomes "ABC_X", which passes.
 */
package RenneLix;

import briretia.TempStrObj;

public class Filter_ReadStocks_BasicNameEnding extends Filter_ReadStocks{
    String sEnding1;

    public Filter_ReadStocks_BasicNameEnding(String p1){
        this.sEnding1 = p1.trim();
    }

    public boolean eval(TempStrObj to) {
        boolean res = true;
        if ( this.sEnding1.length() > 0 ){
            String basicfname;
            String afname;

            afname = to.item[0].trim();
            int n = afname.lastIndexOf('.');
            basicfname = (n > 0 ?  afname.substring(0,n) : afname );
            res = basicfname.endsWith(this.sEnding1);
        }
        return res;
    }

}
