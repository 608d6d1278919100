/*
 * Mutable holder for a symbol's download settings: ticker, exchange, start and end date text, and
 * basket and downloadable flags. The constructors set every field except the exchange, which stays
 * null until setExchange is called.
 */
package briretia.Symbol;

import java.util.Date;

public class ScreenSymbol {
    private String sSymb;
    private String sExchange;
    private String sStartDate;
    private String sEndDate;
    private boolean bDownloadable;
    private boolean bBasket;

    public ScreenSymbol()
    {
        sSymb = "";
        sStartDate = "";
        sEndDate = "";
        bBasket = false;
        bDownloadable = true;
    }
    public ScreenSymbol( String sSymb,
                         String sStartDate,
                         String sEndDate,
                         boolean bBasket )
    {
        // Only the end date is trimmed, and a null end date throws here. A trimmed value shorter
        // than three characters, such as "" or "12", is replaced with the current time as
        // Date.toString() text.
        String sEndDateLocal = sEndDate.trim();
        if ( sEndDateLocal.length() < 3 )
            sEndDateLocal = (new Date()).toString();
        this.sSymb = sSymb;
        this.sStartDate = sStartDate;
        this.sEndDate = sEndDateLocal;
        this.bBasket = bBasket;
        // Every constructed symbol starts out downloadable.
        this.bDownloadable = true;
    }
    public String getSymb(){
        return sSymb;
    }
    public void setSymb(String s){
        sSymb = s;
    }
    public String getExchange(){
        return sExchange;
    }
    public void setExchange(String s){
        sExchange = s;
    }
    public String getStartDate(){
        return sStartDate;
    }
    public void setStartDate(String s){
        sStartDate = s;
    }
    public String getEndDate(){
        return sEndDate;
    }
    public void setEndDate(String s){
        sEndDate = s;
    }
    public boolean getBasket(){
        return bBasket;
    }
    public void setBasket(boolean b){
        bBasket = b;
    }
    public boolean getDownloadable() {
        return bDownloadable;
    }
    public void setDownloadable(boolean b) {
        bDownloadable = b;
    }
}
