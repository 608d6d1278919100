/*
 * Keeps one shared, name-keyed list of batch jobs and moves jobs between memory and ".batch.csv"
 * files in the package directory. loadBatches scans that directory, parses each file with
 * readBatchFile and merges the result through add, so a job whose name matches an existing one
 * (ignoring case) takes over that slot instead of being appended. runAllBatches picks the jobs
 * flagged to run at startup and passes each job's symbol list to
 * AM_CommonUtil.getEODDataForEachElement. writeBatchFile writes option records in the same
 * semicolon form that readBatchFile parses, under a file name that loadBatches will find again.
 */
package briretia;

import briretia.Batch.BatchJob;
import briretia.Batch.BatchSymbol;
import briretia.Symbol.TradeSymbol;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.TreeMap;

public class EOD_BatchMgr {
   
   // *******************************************************************************************
   // *
   // *     only instance (we want just one)
   // *
   // *******************************************************************************************

   private static EOD_BatchMgr commonMgr = null;

   /**
    * Public and changed in place. loadBatches goes through add(), so reloading replaces jobs by
    * name.
    */
   public ArrayList<BatchJob> batchList = new ArrayList<>();

   // ------------------------------------------------------------------------------------------
   //     constructor
   // ------------------------------------------------------------------------------------------
   private EOD_BatchMgr(){};

   // ------------------------------------------------------------------------------------------
   //     return singleton instance
   // ------------------------------------------------------------------------------------------
   public static EOD_BatchMgr getInstance(){
      // The first caller builds the instance and every later call returns that same object, so all
      // callers share one batchList.
      if (commonMgr == null) commonMgr = new EOD_BatchMgr();
      return commonMgr;
   }

   // ******************************************************************************************
   // *
   // *     can pass a batch name, or int index
   // *     return the actual batch instance
   // *
   // ******************************************************************************************
   public boolean exists(String pBatchName){
      // True when get finds a job whose name matches ignoring case.
      return get(pBatchName) != null;
   }

   /**
    * Scans the list in order and returns the first job whose name matches ignoring case, or null
    * when none does. The argument must not be null because it is lower-cased before the loop, and
    * each stored job needs a non-null name. Example: get("DAILY") finds a job named "Daily".
    */
   public BatchJob get(String pBatchName){
      
      pBatchName = pBatchName.toLowerCase();
      for (BatchJob lBatchJob:batchList){
         if (lBatchJob.name.toLowerCase().equals(pBatchName))
            return lBatchJob;
      }//endfor

      return null;
   }//end get()
   
   public BatchJob get(int pIndex){
      // A negative index, or one at or past the end, yields null instead of the exception that
      // ArrayList.get would throw.
      if (pIndex >= batchList.size() || pIndex < 0) return null;
      else return batchList.get(pIndex);
   }
   
   /**
    * Replaces by position only and never compares names; when pIndex is outside 0..size-1 it
    * returns false and leaves the list unchanged.
    */
   public boolean set(int pIndex, BatchJob pBatchJob){
      if (pIndex < 0 || pIndex >= batchList.size()) return false;
      batchList.set(pIndex,  pBatchJob);
      return true;
   }

   // ******************************************************************************************
   // *
   // *     replace if batchName exists, else append to collection
   // *     return 1 if it behaved like an "add", 0 if it behaved like a "replace"
   // *
   // ******************************************************************************************
   public int add(BatchJob pBatchJob){
      
      // The name lookup ignores case, so a job named "Daily" replaces one named "daily". The
      // replacement keeps its predecessor's position, so list order follows first insertion.
      int idx = getIndex(pBatchJob.name);
      if (idx >= 0){
         //  replace
         set(idx, pBatchJob);
         return 0;   // replaced
      }//endif
      
      // else just add
      batchList.add(pBatchJob);
      return 1;   // added
      
   }//end add()
   
   /**
    * Uses the same case-insensitive comparison as get(String) but returns the position of the
    * first match; add relies on -1 as its not-found signal.
    */
   public int getIndex(String pBatchJobName){
      int lListSize = batchList.size();
      pBatchJobName = pBatchJobName.toLowerCase();
      for(int i=0; i<lListSize; i++){
         if (batchList.get(i).name.toLowerCase().equals(pBatchJobName))
            return i;
      }//endfor
      return -1;   // not-found
   }
   
   /**
    * Matches either the very same object or any job with an equal name ignoring case, whichever
    * comes first in the list. The argument's name is lower-cased once before the loop, so it must
    * not be null.
    */
   public int getIndex(BatchJob pBatchJob){
      int lListSize   = batchList.size();
      String lBatchJobNm = pBatchJob.name.toLowerCase();
      for(int i=0; i<lListSize; i++){
         BatchJob lBatchJob2 = batchList.get(i);
         if (lBatchJob2 == pBatchJob)
            return i;
         if (lBatchJob2.name.toLowerCase().equals(lBatchJobNm))
            return i;
      }//endfor
      return -1;
   }
   
   
   // ******************************************************************************************
   // *
   // *  read batchfile Options [at optional startup]
   // *
   // ******************************************************************************************
   
   public int loadBatches(EOD_OptionsMgr pOptionsMgr){
      
      // Batch files are picked by the ".batch.csv" match, the same suffix that writeBatchFile
      // appends to a job name.
      String   lPackageDir = pOptionsMgr.getPackagePath();
      String   lFileMatch  = ".batch.csv".toLowerCase();
      String[] lBatchFiles = 
            brisaTo.AM_FileIO.scanDir(lPackageDir, null, new String[]{lFileMatch}, null, null);
      
      BatchJob lBatchJob   = null;
      int  lLoaded = 0;
      if (lBatchFiles != null){
         for (String x:lBatchFiles){
            // Scanned names are appended to the package path by plain concatenation; no separator
            // is added here.
            lBatchJob = EOD_BatchMgr.readBatchFile(pOptionsMgr.getPackagePath() + x, pOptionsMgr);
            if (lBatchJob != null){
               lLoaded++;
               // lLoaded is incremented before add and add's return value is not used, so a file
               // that replaced an existing job of the same name still counts as loaded.
               add(lBatchJob);
            }//endif
         }//endfor
      }//endif

      // Returns -1 when nothing loaded, never 0; otherwise the number of jobs read.
      return lLoaded <= 0 ? -1 : lLoaded;

   }//end loadBatches()
   
   // ******************************************************************************************
   // *
   // *     process the batches
   // *
   // ******************************************************************************************
   public int runAllBatches(EOD_OptionsMgr pOptionsMgr,
                            TreeMap<String, Object> pMasterPackageList
                            ) {

      // ------------------------------------------------------------------------------------------
      //     build a collection
      // ------------------------------------------------------------------------------------------
      int iMasterRC = -1;
      // Only jobs with runWhenAppStarts set are selected. The exit flag is the OR over the
      // selected jobs, so a single selected job asking to exit sets it for the whole run.
      boolean lExitAppWhenFinish = false;
      ArrayList<BatchJob> lBatchJobsToRun = new ArrayList<>();
      for (BatchJob lBatchJob:batchList){
         if (lBatchJob.runWhenAppStarts){
            lBatchJobsToRun.add(lBatchJob);
            lExitAppWhenFinish |= lBatchJob.exitAppWhenBatchFinishes;
         }//endif
      }//endifor
      
      // ------------------------------------------------------------------------------------------
      //     run them all
      // ------------------------------------------------------------------------------------------
      if (lBatchJobsToRun.size() > 0){
         // The return code stays -1 when no job is selected, becomes 0 once at least one job runs,
         // and becomes 1 below when the combined exit flag is set.
         iMasterRC = 0;
         for(BatchJob lBatchJob:lBatchJobsToRun){
            
            // Each job receives the combined exit flag, not its own. If jobs A (exit false) and B
            // (exit true) are both selected, A's call is also passed true.
            AM_CommonUtil.getEODDataForEachElement(lBatchJob.symbols, lExitAppWhenFinish, pMasterPackageList);
            
            
         }//endfor
         if (lBatchJobsToRun.size() > 0 && lExitAppWhenFinish){
            iMasterRC = 1;
            EventQueue.invokeLater(new Runnable() {
               @Override public void run(){
               }//endrun().
            });//endinvokeLater()
         }//endif
      }//endif
      
      return iMasterRC;
      
   }//end runAllBatches()

   /**
    * Parses one batch file into a fresh BatchJob and returns it even when no line matched; any
    * property the file does not set keeps the value BatchJob's constructor gave it.
    */
   public static BatchJob readBatchFile(String pFullFilePath, EOD_OptionsMgr pOptionsMgr){
      
      BatchJob lBatchJob  = new BatchJob();
      int  lDefinedCount = -1;
      int  lOptionCount  = 0, lDownloadCount = 0;
      String[] lFields   = null;
      
      pOptionsMgr.getPackages();
      
      ArrayList<String> lBatchFileData = brisaTo.AM_FileIO.readTextFileAsLines(pFullFilePath, true);
      int lSize = lBatchFileData.size();
      for (int lRow = 0; lRow < lSize; lRow++) {
         String lRecord = lBatchFileData.get(lRow).trim();
         // Lines are trimmed first, so "//" or "'" comment markers may be indented. A blank line
         // splits into a single empty field and matches no record type.
         if (lRecord.startsWith("//") || lRecord.startsWith("'")) continue;
         
         // *****************************
         // *    SPLIT DATA LINES       *
         // *****************************
         lFields = lRecord.split(";");

         // ----------------------------------
         //   see what record type this is...
         // ----------------------------------
         if (lFields[0].trim().toLowerCase().startsWith("option")){
            
            // An option record needs a second field, and a third for any recognised key, or the
            // index access throws ArrayIndexOutOfBoundsException. Keys match by lower-case prefix,
            // so "RunWhenAppStarts" hits "run" and "ExitWhenBatchFinish" hits "exit".
            lOptionCount++;
            if (lFields[1].trim().toLowerCase().startsWith("cnt")){
               // A count that is not a valid integer is ignored and leaves -1.
               try {lDefinedCount = Integer.parseInt(lFields[2].trim());} catch (Exception ex) {}
            }
            else if (lFields[1].trim().toLowerCase().startsWith("run")){
               // The value test is case-sensitive on the first letter: "true" or "t" give true,
               // while "True" gives false; the same holds for the exit flag.
               lBatchJob.runWhenAppStarts = lFields[2].trim().startsWith("t");
            }
            else if (lFields[1].trim().toLowerCase().startsWith("exit")){
               lBatchJob.exitAppWhenBatchFinishes = lFields[2].trim().startsWith("t");
            }
            else if (lFields[1].trim().toLowerCase().startsWith("batchname")){
               // The name keeps its original case; get, getIndex and add compare it ignoring case.
               lBatchJob.name = lFields[2].trim();
            }
            
         }   // Options
         
         else if (lFields[0].trim().toLowerCase().startsWith("download")){
            // The second field picks the lookup: any value starting with "p" means a package,
            // "index" means an index, and anything else means a single symbol. Names the options
            // manager does not know are dropped without notice.
            lDownloadCount++;
            if (lFields[1].trim().toLowerCase().startsWith("p")){
               // The third field is lower-cased but not trimmed, so "Download;Package; tech" looks
               // up " tech" with its leading space.
               TradePackage lPkg = pOptionsMgr.getPackage(lFields[2].toLowerCase());
               if (lPkg != null){
                  lBatchJob.symbols.add(lPkg);
               }//endif

            }//endif
            else if (lFields[1].trim().toLowerCase().startsWith("index")){
               TradeSymbol lIndex = pOptionsMgr.getIndex(lFields[2].toLowerCase());
               if (lIndex != null){
                  lBatchJob.symbols.add(lIndex);
               }//endif
            }//endelse
            else {
               TradeSymbol lSymbol = pOptionsMgr.getSymbol(lFields[2].toLowerCase());
               if (lSymbol != null){
                  lBatchJob.symbols.add(lSymbol);
               }//endif
            }//endelse
         }   // Symbols
         
         else if (lFields[0].trim().toLowerCase().startsWith("define")){
         }  // re-defines
         
         
      }//endfor
      
      return lBatchJob;
      
   }//end readBatchFile()

   public static boolean writeBatchFile(
            BatchJob pBatchJob,
            EOD_OptionsMgr pOptionsMgr){

      // The symbol records come first; their number is read for the cnt option before any option
      // line is added. With three symbol records, "Option;cnt;3" is written.
      ArrayList<String> lFileRecords = BatchSymbol.makeBatchFileContents(pBatchJob.symbols);
      
      // ------------------------------------------------------------------------------------------
      //     now get the options dumped to the file...
      // ------------------------------------------------------------------------------------------
      lFileRecords.add(0, "Option;cnt;" + lFileRecords.size());
      // Each option is inserted at index 0, so the file ends up ordered BatchName,
      // ExitWhenBatchFinish, RunWhenAppStarts, cnt, then the symbol lines.
      lFileRecords.add(0, "Option;RunWhenAppStarts;" + Boolean.toString(pBatchJob.runWhenAppStarts));
      // Boolean.toString writes lower-case "true" or "false", which readBatchFile reads back by
      // their leading "t".
      lFileRecords.add(0, "Option;ExitWhenBatchFinish;" + Boolean.toString(pBatchJob.exitAppWhenBatchFinishes));
      lFileRecords.add(0, "Option;BatchName;" + pBatchJob.name);
      
      // ------------------------------------------------------------------------------------------
      //     fall back to the current options manager
      // ------------------------------------------------------------------------------------------
      pOptionsMgr = pOptionsMgr == null ? EOD_OptionsMgr.getCurrentInstance() : pOptionsMgr;
      // When neither the argument nor the current instance supplies a manager, the method returns
      // false and nothing is written.
      if (pOptionsMgr == null)
         return false;
      
      // -------------------------------------------------------
      //     now write to the FILE ...
      // -------------------------------------------------------
      brisaTo.AM_FileIO.writeFile(pOptionsMgr.getPackagePath() + pBatchJob.name + ".batch.csv", 
                                 lFileRecords);

      return true;
   }//end writeBatchFile()
   
}//endclass
