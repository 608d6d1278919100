package briretia.utils;

import java.util.LinkedList;

public class LinkedList_Ascending extends LinkedList {
    public LinkedList_Ascending() {
    }

    /**
     * addDayData
     * adds the line at the front of the list.
     */
    public void addDayData(String sLine){
        this.addFirst(sLine);
    }
}
