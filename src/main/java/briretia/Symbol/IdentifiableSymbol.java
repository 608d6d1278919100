/*
 * Lets a symbol report an ID and match a search string.
 */
package briretia.Symbol;

public interface IdentifiableSymbol {

    public String getID();
    
    public boolean contains(String sSearchString);

}
