/*
 * Holds the settings of one batch run: the symbols to process, a display name, and flags for
 * exiting the app when the batch finishes and for starting the batch when the app starts. Writing
 * to disk goes through EOD_BatchMgr.writeBatchFile, which receives this job.
 */
package briretia.Batch;

import briretia.EOD_BatchMgr;
import briretia.EOD_OptionsMgr;

import java.util.ArrayList;

public class BatchJob {

  public ArrayList symbols        = new ArrayList();

  public String  name             = "HistDataBatch1";
  public boolean exitAppWhenBatchFinishes = false;
  public boolean runWhenAppStarts = true;

  //ctor
  public BatchJob() {}
  public BatchJob(ArrayList a_symbols, String a_name,
                  boolean a_exitAppUponBatchCompletion,
                  boolean a_runUponAppStart) {
    name                           = a_name;
    exitAppWhenBatchFinishes       = a_exitAppUponBatchCompletion;
    runWhenAppStarts               = a_runUponAppStart;
    symbols                        = a_symbols;
  }

  /**
   * The copy gets the same symbols list object rather than a new list, so adding or removing
   * symbols through either job changes both.
   */
  public BatchJob clone(){
    return new BatchJob(this.symbols,
        this.name,
        this.exitAppWhenBatchFinishes,
        this.runWhenAppStarts);
  }

  /**
   * Returns whatever writeBatchFile reports for this job and options manager.
   */
  public boolean save(EOD_OptionsMgr optionsMgr){
    return EOD_BatchMgr.writeBatchFile(this, optionsMgr);
  }
}
