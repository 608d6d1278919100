package briretia.DataCleaner;

import briretia.Symbol.DayData;

import java.util.ArrayList;

/**
 * Walks a DayData list from first (inclusive) to last (exclusive).
 */
public class EODDataIterator {

  ArrayList<DayData> buf     = null;
  private long first   = 0;
  private long last    = -1;
  private long current = 0;
  public Object    oF    = null;
  public Object    oL    = null;
  public Object    oC    = null;

  public EODDataIterator(ArrayList<DayData> a_buf) { this(a_buf, 0, -1);
  }

  public EODDataIterator(ArrayList a_buf, long a_first, long a_last) {
    long max   = a_buf.size();
    this.first = a_first;
    // A last past the list size, or below first, means "to the end". With size 10, (0, -1) gives
    // last = 10.
    this.last  = (a_last > max || a_last < this.first)? max : a_last;
    this.current = this.first;
    this.buf     = a_buf;
  }

  /**
   * remove the last object returned
   * <p><strong>WARNING:</strong> No error checking on range because it would be doubly redundant
   * @return boolean
   */
  public boolean delete(){
    // Removing shifts later rows down, so last and current step back and the next next() lands on
    // the row that moved into this slot.
    boolean retval = (buf.remove((int)current) != null);
    last--;
    current--;
    return retval;
  }

  // last is exclusive
  public boolean isInRange(long pos){return ((pos < this.first)||(pos>=this.last))?false:true;
  }

  /**
   * check if item at pos is deleted
   * @param pos long
   * @return boolean
   */
  public boolean isDeleted(long pos){
    boolean retval = false;
    if (isInRange(pos)){
      // A null entry counts as deleted.
      retval = ((buf.get((int)pos)) == null);
    }
    return  retval;
  }

  public long curr(){return current; }
  public long next(){return  ++current; }
  public long prev(){return  --current; }
  public long first(){return (current = this.first); }
  /**
   * Positions on the final included index, last - 1.
   */
  public long last() {return (current = this.last-1); }
  public boolean isAtEnd(){ return (current >= last);}
  /**
   * Returns null outside the range, which the rules treat as a missing neighbour row.
   */
  public DayData get(long pos) {return (isInRange(pos))? buf.get((int)pos) : null;}

} //end class
