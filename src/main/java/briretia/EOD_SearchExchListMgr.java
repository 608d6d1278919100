/*
 * Holds one shared map, sorted by key, from exchange keys to SearchExchange definitions. The first
 * getInstance call fills it from SearchExchange.getSearchableExhanges, and add later inserts
 * generic exchanges built from URLs and a column sequence without overwriting an existing key.
 */
package briretia;

import brisaTo.network.DownloadUpdaterIF;
import brisaTo.network.SearchExchange;

import java.util.TreeMap;

public class EOD_SearchExchListMgr {

   /**
    *    SINGLETON (only an instance of this collection-class)
    */
   private static EOD_SearchExchListMgr commonMgr = null;

   public TreeMap<String, SearchExchange> items = new TreeMap<>();

   private EOD_SearchExchListMgr()
   {
      // Each row must hold a String key at [0] and a SearchExchange at [1], or the casts throw
      // ClassCastException; a repeated key keeps the later row.
      Object[][] lItems = SearchExchange.getSearchableExhanges(EOD_OptionsMgr.getInstance());
      String lKey = "";
      SearchExchange lExchObj = null;
      int lCnt = lItems.length;
      for (int i = 0; i < lCnt; i++)
      {
         lKey = (String) lItems[i][0];
         lExchObj = (SearchExchange) lItems[i][1];
         items.put(lKey, lExchObj);
      }
   }

   public static EOD_SearchExchListMgr getInstance()
   
   {
      if (commonMgr == null) commonMgr = new EOD_SearchExchListMgr();
      return commonMgr;
   }//end getInstance()

   public boolean add(
            String pExchangeKey,
            String pExchangeDownloadURL,
            String pExchangeDataColSequence,
            String pExchangeSearchURL,
            DownloadUpdaterIF pUpdaterLink,
            EOD_OptionsMgr optionsMgr)
   {

      boolean lAdded = false;
      optionsMgr = (optionsMgr == null ? EOD_OptionsMgr.getInstance() : optionsMgr);
      boolean lMustHaveHistoricalData = optionsMgr.getSearchSymbolsMustHaveHistoricalData();
      boolean lUseGenericFilter = optionsMgr.getSearchExchDef_UseFilterToDiscoverSymbols();

      // The trimmed key, caret included, becomes the map key, while the factory receives the key
      // with a leading "^" removed. Example: "^ABC" is stored under "^ABC" but built from "ABC".
      // Returns false and leaves the map unchanged when the key already exists.
      pExchangeKey = pExchangeKey.trim();
      if (!items.containsKey(pExchangeKey))
      {
         SearchExchange lNewEntry =
                  SearchExchange.getInstance_Generic_Exchange(pExchangeDataColSequence, (pExchangeKey.startsWith("^") ? pExchangeKey.substring(1) : pExchangeKey), pExchangeDownloadURL,
                           pExchangeSearchURL, pUpdaterLink, lUseGenericFilter, lMustHaveHistoricalData);
         items.put(pExchangeKey, lNewEntry);
         lAdded = true;
      }

      return lAdded;

   }
}
