/*
 * Adds each line at the end, unlike the parent's addFirst.
 */
package briretia.utils;

public class LinkedList_Descending extends LinkedList_Ascending {
    public LinkedList_Descending() {
    }

    public void addDayData(String sLine){
        this.addLast(sLine);
    }
}
