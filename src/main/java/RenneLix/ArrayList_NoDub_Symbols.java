/*
 * A list that refuses a TempStrObj whose item[0] equals an existing element's item[0], ignoring
 * case; add then returns false and leaves the list unchanged.
 */
package RenneLix;

import briretia.TempStrObj;

import java.util.ArrayList;

public class ArrayList_NoDub_Symbols extends ArrayList {


    public boolean add(TempStrObj to){
        boolean found = false;

        TempStrObj t2 = null;
        int n = this.size();
        for(int i=0; (i < n) && (found==false); i++){
            t2 = (TempStrObj)this.get(i);
            found = to.item[0].equalsIgnoreCase( t2.item[0] );
        }

        return (found ? !found : super.add(to) );
    }

}
