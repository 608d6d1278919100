/*
 * Keeps one shared record of the user's subscription: credentials, level, expiry, the options
 * object whose package list it works against, and the packages the user has activated.
 * initSubscription sets all of these and derives the access tier from bits of the level ID. Once a
 * parent application is recorded, further calls take effect only when both the old and the new
 * parent are EODAppApplet instances. Packages are added by looking them up in the options' list
 * and are removed from both that list and this one, and each package's activation flag follows the
 * change.
 */
package briretia;

import java.util.ArrayList;

/**
 * <p>Description: Used to manage information about the current user's subscription to packages</p>
 *
 */


public class SubscriptionMgr {
  /**
   * Shared instance created by getInstance; getCurrentInstance returns null until then.
   */
  private static SubscriptionMgr commonSubscriptionMgr = null;

  /**
   * Packages activated through addPackage; each entry carries a back reference to this manager.
   */
  public ArrayList packages = new ArrayList();
  public ArrayList allpkgs  = new ArrayList();
  public String    sUserName         = "";
  public String    sUserPass         = "";
  public String    sSubLevel         = "";
  public String    sExpirationDate;
  public boolean   bExpired          = true;
  public boolean   bSubscriber       = false;
  /**
   * Options whose package list addPackage(String) and removePackage search. initSubscription sets
   * it, SettingsMgr.save(EOD_OptionsMgr) also replaces it, and it must be non-null before those
   * calls.
   */
  public EOD_OptionsMgr options; //dataMgr
  public Object    parentApp=null;

  public static final int cACCESSPAIDSERVICES_ID = 2;
  public static final int cACCESSBASIC_ID        = 1;

  public static final String cAPP_USERNAME = "EODDD";
  public static final String cAPP_USERPASS = "";

  /**
   * Both start as basic until initSubscription derives them.
   */
  public int    subLevel_ID = cACCESSBASIC_ID;
  public int    subAccess_ID= cACCESSBASIC_ID;

  //-------------------------------------------
  private SubscriptionMgr() {  }

  //-------------------------------------------
  public static SubscriptionMgr getInstance() {
    if (commonSubscriptionMgr == null) {
      commonSubscriptionMgr = new SubscriptionMgr();
    }
    return commonSubscriptionMgr;
  }

  //-------------------------------------------
  public static SubscriptionMgr getCurrentInstance() {
    return commonSubscriptionMgr;
  }

  //-------------------------------------------
  public static SubscriptionMgr getInstance(  String    sUserName
                                            , String    sUserPass
                                            , Object    parentApp
                                            , EOD_OptionsMgr options
                                            , String    sSubLevel
                                            , int subLevel_ID
                                            , boolean   bExpired
                                            , String    sExpirationDate
                                            ) {
    // Delegates to initSubscription, which ignores these values if a parent application is already
    // recorded and the EODAppApplet check fails.
    SubscriptionMgr.getInstance().initSubscription( sUserName
                                                   ,sUserPass
                                                   ,parentApp
                                                   ,options
                                                   ,sSubLevel
                                                   ,subLevel_ID
                                                   ,bExpired
                                                   ,sExpirationDate
                                                   );
    return commonSubscriptionMgr;
  }

  //-------------------------------------------
  public void initSubscription( String    sUserName
                              , String    sUserPass
                              , Object    parentApp
                              , EOD_OptionsMgr options
                              , String    sSubLevel
                              , int subLevel_ID
                              , boolean   bExpired
                              , String    sExpirationDate
                              ) {
    boolean bInit = true;

    //prevent from initing twice with datamgr of different types
    if( this.parentApp!=null) {
      bInit = false;
    }
    // The first call always initialises, because no parent is recorded yet. After that, only a
    // pair of EODAppApplet parents re-enables it, and a null incoming parent keeps it off.
    if( this.parentApp!=null && parentApp!=null) {
      bInit |= ( this.parentApp instanceof EODAppApplet && parentApp instanceof EODAppApplet );
    }

    if( bInit ) {
      this.sUserName = sUserName;
      this.sUserPass = sUserPass;
      this.options     = options;
      this.sSubLevel     = sSubLevel;
      this.subLevel_ID   = subLevel_ID;
      this.bExpired      = bExpired;
      this.sExpirationDate = sExpirationDate;
      this.subAccess_ID  = cACCESSBASIC_ID;
      this.parentApp     = parentApp;

      // Premium access needs both bits of mask 3 set. For example, level 3 or 7 gives subAccess_ID
      // 2, while level 1 or 2 stays basic.
      if( (this.subLevel_ID & (cACCESSPAIDSERVICES_ID+cACCESSBASIC_ID)) == (cACCESSPAIDSERVICES_ID+cACCESSBASIC_ID)) {
        this.subAccess_ID = cACCESSPAIDSERVICES_ID;
      }
      // Subscriber means bit 2 is set without bit 1. Level 2 gives true, but level 3 gives false
      // even though it has premium access.
      this.bSubscriber = (this.subLevel_ID & (cACCESSPAIDSERVICES_ID+cACCESSBASIC_ID))==cACCESSPAIDSERVICES_ID ;
    }
  }

  public boolean isPremium() { return( subAccess_ID==cACCESSPAIDSERVICES_ID); }
  public boolean isBasic() { return( subAccess_ID==cACCESSBASIC_ID); }
  public boolean isExpired() { return( bExpired); }
  public boolean isSubscriber() { return( bSubscriber); }
  public int getSubLevelID() { return( subLevel_ID);}
  public String getSubLevel() { return( sSubLevel); }

  //-------------------------------------
  public boolean addPackage( TradePackage tp) {
    //add reference to the manager:
    tp.subMgr  = this;
    // Activation happens before the list add, so the package is marked active even when
    // TradePackage.addPackage returns false.
    tp.setActivated(true);
    return( TradePackage.addPackage( packages, tp));
  }

  public boolean addPackage( String sName) {
    boolean bRet = false;
    // A name not found in the options' package list gives -1 and returns false, with nothing
    // activated.
    int nIdx = TradePackage.getPackageIndex( options.getPackages(), sName);
    if( nIdx >= 0 ) {
      bRet = addPackage( options.getPackageByIndex(nIdx));
    }
    return( bRet);
  }

  //-------------------------------------
  public boolean removePackage( TradePackage tp) {
    // The result and the deactivation depend only on removal from the options' list; removal from
    // this manager's own list is attempted either way.
    boolean bRet = TradePackage.removePackage( options.getPackages(), tp);
    TradePackage.removePackage( packages, tp);

    if(bRet) {
      tp.setActivated(false);
    }
    return( bRet);
  }


  //=============================
  //---------- static methods
  //=============================

  public static int getPackageIdx( SubscriptionMgr subMgr, TradePackage tp) {
    // A null manager gives -1, the same value as not found.
    if( subMgr==null) { return( -1); }
    return( TradePackage.getPackageIndex( subMgr.packages, tp));
  }
}
