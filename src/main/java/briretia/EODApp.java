package briretia;

import brisaTo.CallBack;
import brisaTo.EODAppPreferences;
import brisaTo.MyDate;
import brisaTo.network.DownloadUpdaterIF;

import briretia.DataCleaner.RuleList;
import briretia.Symbol.TradeSymbol;
import briretia.utils.DownloderThread;
import briretia.utils.Result;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@SuppressWarnings("unchecked")
public class EODApp extends javax.swing.JFrame
                             implements License, DownloadUpdaterIF {
   /**
    * handler on this thread object marks a running download: null means idle. The download buttons
    * test it, and their end callbacks reset it.
    */
   private DownloderThread downloaderThread = new DownloderThread(null);
   private JTree indicesTree = null;
   private TradePackage USMarketsIndices;
   private Image imgLogo = null;
   
   
   /**
    * These are static, so every EODApp instance in the JVM shares the same options, defaults,
    * subscription and settings, including the window started again after first-time setup.
    */
   private static EOD_OptionsMgr options ;
   private static EOD_OptionsMgr optionsdef = null;
   private static SubscriptionMgr subscription = null;
   
   private static boolean bRunFirstTimeSetup=false;
   private static SettingsMgr settings;
   public boolean bRunAsDetachment=false; 
   public Object parent = null;
      
   /**
    * Indices of the two tabs, matching the order in which initComponents adds them.
    */
   public static final int cElementScreen = 0;
   public static final int cBasketScreen = 1;
   
   public TradeSymbol freeIndex=null;
   
                               

    //cleanup
    private void exitApp(){   
       //update options from screen
        getOptions();
       
       // settings is assigned only in loadOptions, which a detached start skips, so it can still
       // be null here. The screen values were copied into options by getOptions above, so the save
       // keeps what the user typed.
       if (settings != null) 
          settings.save(options);

       // Standalone ends the whole JVM. Detached hands the options back to the parent applet and
       // disposes only this frame.
       if (!bRunAsDetachment)
          System.exit(0);       
       else {
            if (this.parent!=null){
               // The parent must be an EODAppApplet; the constructor accepts any Object, but this
               // cast fails on anything else.
               EODAppApplet par = (EODAppApplet)this.parent;
               par.setOptions(options);
               par.invalidate();
               par.setVisible(true);
            }
            
          this.dispose(); //when run as plug in
       }
    }
     
    private void loadOptions(){
       boolean bNeedSetup=false;
              
       brisaTo.AM_Util.getJavaVer();      
       
       String cfgPath = EODAppPreferences.getConfigPath();
       
       optionsdef = (EOD_OptionsMgr)EOD_OptionsMgr.makeDefault(cfgPath).clone();
       
       //options file
       String sOptFile = cfgPath + "dataDownloaderSettings.txt";
       
       //run first time run wizard
       if (new File(sOptFile).exists()==false){
            // A clone is used so that later edits never change optionsdef, which stays the
            // template for corruption recovery and the options dialogs.
            options=(EOD_OptionsMgr)optionsdef.clone();
            settings = SettingsMgr.getInstance("dataDownloaderSettings.txt");
               
            //Check/set data path
            StringBuilder sDataPath = new StringBuilder(cfgPath+"data"+File.separator);
            
            DlgFirstTimeRunWizard_14 dlgFirstTimeRunWizard =
                    new DlgFirstTimeRunWizard_14(this, true, sDataPath, null, null);
            
            dlgFirstTimeRunWizard.setVisible(true);
            String sNewPath = sDataPath.toString().trim();
            
            // A blank answer, or the default path in another letter case, keeps the default data
            // root.
            if (sNewPath.length() > 0 &&!sNewPath.equalsIgnoreCase(options.getRootPath()))
                options.setRootPath(sNewPath);
            
            
            // Folders are created before the packages are downloaded so the downloads have
            // somewhere to go.
            options.makedirs();
            TradePackage.downloadPackages(options, false);
            
            //RunFirstTimeSetup
           bNeedSetup = true;                                
        }
        else{   //If file exists, read in options
                settings = SettingsMgr.getInstance(sOptFile);
                options = settings.load();
                //keep loading until data folder is entered              
                if (options==null){                    
                        //settings file corrupted?
                    StringBuilder sPath = new StringBuilder(cfgPath);
                    
                    String sCorruptedFileMsg="Your configuration file [" + sOptFile + "] may have been damaged!"
                            + "\nIn order to continue, I need to know what the folder for storing your data files " 
                            + "will be. Sorry for any inconveniences it may have caused!\n Please enter the data Folder:\n"; 
                    
                    // The wizard edits sPath in place. The loop ends only once a non-blank path is
                    // entered, and a fresh copy of the defaults then gets that path as its data
                    // root.
                    do{
                        DlgFirstTimeRunWizard_14 dlgFirstTimeRunWizard =
                            new DlgFirstTimeRunWizard_14(this, true, sPath, "Configuration File Possibly Corrupted!",
                                   sCorruptedFileMsg);
            
                        dlgFirstTimeRunWizard.setVisible(true);
                        String sNewPath = sPath.toString().trim();
                        if (sNewPath.length()>0){
                              options = (EOD_OptionsMgr) optionsdef.clone();
                              options.setRootPath(sNewPath);
                        }
                    } while (options==null);
                    options.makedirs();
                    TradePackage.downloadPackages(options, false);
                    // The rebuilt options are saved and then read back, so what continues is the
                    // copy loaded from disk.
                    settings.save(options);
                    options = settings.load();
                }

                // For an update, a data root equal to the config folder (compared
                // case-insensitively) is moved into a data subfolder. Example: config "C:\App\"
                // and root "c:\app\" give root "c:\app\data\"; the lower-cased path is what gets
                // stored.
                if (options.isAnUpdate){
                 //Logic: if path is only data path then appending \\data to it
                String sLowCfgPath = options.getConfigPath().toLowerCase();
                String sLowDataPath = options.getRootPath().toLowerCase();
                   
                 if (sLowDataPath.compareTo(sLowCfgPath)==0)
                     options.setRootPath(sLowDataPath + "data" + File.separator);
                } 
                   
                 //Options should not be null here 
                populateOptionScreenFromOption(options);

                if (options!=null)
                    options.makedirs();
                           
            
      }//else

       // Even with a settings file present, first-time setup is forced when the USMarkets package
       // is listed but missing on disk. When the package is not listed at all, bUSMarketsValid stays
       // true and no setup is forced.
       if (!bNeedSetup){
           //Check that at least U.S. Packages are validated or else run first time setup
           boolean bUSMarketsValid=true;
           int nMktIdx = TradePackage.getPackageIndex(options.getPackages(), "USMarkets");   
           
           if (nMktIdx >= 0)
                 bUSMarketsValid = options.getPackageByIndex(nMktIdx).existsOnDisk(options);
                           
            bNeedSetup = !bUSMarketsValid;
       }       
             
      // Index components and the myWatchLists package are loaded only when no setup is pending.
      if (!bNeedSetup){            
            //packagesUS
            options.packagesReadIndexComponents();
           
            //packageWL
            TradePackage.createPkgWatchList(options, "myWatchLists");                       
            
            // The screen is filled again after the watch-list package is created, because the
            // watch-list combo is built from that package.
            populateOptionScreenFromOption(options);
      }
      else{
          bRunFirstTimeSetup=true;
      }
    }
    
    /**
     * Asks whether to download index definitions, downloads the packages, then saves the first-run
     * data. With bRun false it also tells the user to restart.
     */
    private void firstTimeRunEverObject(boolean bRun){
        boolean bDownloadTicks = false;
             
        bDownloadTicks = (JOptionPane.showConfirmDialog(null,
                        "Download the Index definitions now?  -- Click YES\n(If you are not connected on the internet, or \nwant to do it yourself later by clicking [Get Index Components]) -- click NO\n\n",
                        "Download the Index definitions", JOptionPane.YES_NO_OPTION)
                         == JOptionPane.YES_OPTION);
       
        TradePackage.downloadPackages(options, true);
        
        AM_CommonUtil.firstTimeSaveInfo(options, settings,
                pb1,pb2,lbProgress1,
                bDownloadTicks);
        
        populateOptionScreenFromOption(options);
        populateIndexTree(options);
        
        if (!bRun){
            JOptionPane.showMessageDialog(null,
                    "Setup has been completed.\nRestart your application, please! [File | Exit ]");        
        }
        
    }

      public class IndexTreeSelectionListener implements TreeSelectionListener {
      
         public void valueChanged(TreeSelectionEvent event) {
                IndexTreeSelectionValueChanged(event);
         }
      }
      /**
       * Shows the selected tree node's name in the symbol field. Packages get a "*" prefix so they
       * can be told from symbols, e.g. package USMarkets shows "*USMarkets". The field is later
       * copied into options as the standard symbol.
       */
      private void IndexTreeSelectionValueChanged(TreeSelectionEvent event) 
      {
          TreePath path = event.getPath();
          if (path!=null){
              DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
              String s;              
              Object obj = node.getUserObject();
              if (obj instanceof TradePackage){                    
                  s="*"+((TradePackage)obj).sName;
              }
              else if (obj instanceof TradeSymbol)
                    s = ((TradeSymbol)obj).sSymb;
              else
                    s = obj.toString();
            txt_SymbolIndices.setText(s);
          }
      }
      
    private void initApp() {
        editMenu.setVisible(false);
        pnlBatchMsg.setVisible(false);
        
        setLocationRelativeTo(null);
        
        btClearPrefs_Indices1.setVisible(false); //Clear options information
        
        pb1.setVisible(false);
        pb2.setVisible(false);
        lbProgress1.setVisible(false);
        
        imgLogo = null;
        URL url = getClass().getResource("logo_eoddd.gif");
        if (url!=null){
                imgLogo = new ImageIcon(url).getImage();
        }
        
        // Only a standalone start reads settings from disk. A detached start takes options and
        // subscription from the current singletons instead, so settings is not loaded here.
        if (!bRunAsDetachment)
            loadOptions();
        
         //Create Index packages: subscription needed        
        if (bRunAsDetachment){        
            options = EOD_OptionsMgr.getCurrentInstance();
            subscription = SubscriptionMgr.getCurrentInstance();
            AM_CommonUtil.createStandardPackage(options, subscription, bRunFirstTimeSetup, false, true);
        }
        else{              
            // A standalone start always gets a fixed demo level with subscription ID 3, marked not
            // expired, with an expiration date computed from today. The subscription manager is
            // built from those values.
            options.setsubLevel("Demo premium");
            options.setSubscriptionID(3);
            options.setExpired(false);
            options.setExpirationDate( MyDate.asStr(MyDate.addDate(MyDate.now(),1,1)));               
            subscription = SubscriptionMgr.getInstance("EODDD", "", this, 
                    options, options.getsubLevel(), options.getSubscriptionID(),
                    options.getExpired(), options.getExpirationDate());
            // The options object keeps a link to its subscription manager so code that receives
            // only options can reach it.
            options.subscriptionMgr=subscription;         
            AM_CommonUtil.createStandardPackage(options, subscription, bRunFirstTimeSetup, true, true);          
        }     
     
        // The progress widgets are attached to options so code that receives only the options
        // object can report progress on this frame.
        options.lb1 = lbProgress1;
        options.pb1 = pb1;
        options.pb2 = pb2;
            
        // The tree is built only after the standard packages exist, because it is filled from
        // options.getPackages().
        populateIndexTree(options);    
        populateOptionScreenFromOption(options);
        
        if (!bRunFirstTimeSetup){
        }
            
        // First-time setup runs off the event thread. When it finishes, the static flag is
        // cleared, a new window is started through main, and exitApp then saves and closes this
        // window only, as for a detached one, so the new window keeps running.
        if (bRunFirstTimeSetup){
            Thread thFirstTimeSetup = new Thread(){
              @Override
                  public void run(){
                   super.run();
                   firstTimeRunEverObject(false);

                   // The flag is static, so it is cleared before main runs, and the new instance's
                   // loadOptions decides again whether setup is still needed.
                   bRunFirstTimeSetup=false;
                   Thread th = new Thread(){
                     @Override
                     public void run(){
                         super.run();
                         EODApp.main(new String[]{"2ndapp"});
                         // closes this window alone: ending the JVM would end the new one too
                         bRunAsDetachment=true;
                         exitApp();
                     }                    
                   };
                   th.start();
                }
            };                
            thFirstTimeSetup.start();
                      
           }
    }

    
/**
 * Runs all scheduled batches off the event thread. The map carries the batch manager's inputs by
 * key.
 */
public void runBatches(){
    
           Thread th = new Thread(){
              @Override
                  public void run(){
                     super.run();

            TreeMap tm = new TreeMap();
            tm.put("opType",new Integer(TradePackage.cDATADOWNLOADING));
            tm.put("parent",EODApp.this);
            tm.put("downThread",EODApp.this.downloaderThread);
            tm.put("opt",options);
            tm.put("pb1",EODApp.this.pb1);
            tm.put("pb2",EODApp.this.pb2);
            tm.put("lbmsg",EODApp.this.lbProgress1);
            tm.put("sTitleOperation","Operation:: Download EOD Data");
            tm.put("sEndingOp","Downloaded EOD Data for:\n\n");
            
            EOD_BatchMgr bmgr = EOD_BatchMgr.getInstance();
            // The busy panel is shown for the duration of the batch and hidden when it ends.
            pnlBatchMsg.setVisible(true);
            // A return value of 1 from runAllBatches closes the application; in standalone mode
            // that ends the JVM.
            if (bmgr.runAllBatches(options,tm)==1)
                exitApp();
            
            pnlBatchMsg.setVisible(false);
              }
           };
           th.start();
    
}    
    
    /**
     * Rebuilds the indices tree and, when free-user index symbols exist, replaces the selected
     * watch list's content with them.
     */
    public void populateIndexTree(EOD_OptionsMgr options){
        //create tree
        JButton[] buttons = new JButton[2];
        buttons[0] = btGetIndexComponents_Indices;
        buttons[1] = btGetDailyData_Indices;
        
        indicesTree=AM_CommonUtil.populateIndexTree_(options.getPackages(), indicesTree2, new IndexTreeSelectionListener(), pnlIndicesTree, buttons);
        
        //populate freeSymbolsIndiceObj
         if (options.freeUserIndexSymbols!=null){
             // The symbols are joined with a trailing comma, e.g. IBM and BIDU give "IBM,BIDU,".
             // split then drops the trailing empty entry inside newSymbolList.
             ArrayList a = options.freeUserIndexSymbols.indexComponentsList;
             String sList="";
             int N = a.size();
             for (int i=0; i < N; i++){
                   TradeSymbol tr = (TradeSymbol)a.get(i);
                   sList += tr.sSymb + ",";
              }   
              newSymbolList(sList);
         }
    }

    /**
     * Offers registration only to unregistered users outside first-time setup. The login dialog is
     * modal and its result is not checked, so this always returns true.
     */
    public boolean login(boolean showOnPurpose){
        if (!bRunFirstTimeSetup && options.isUnregisteredUser()){
            int iyn=JOptionPane.showConfirmDialog(null, "You have not registered yet!\n\nDo you want to register now?\n    (it is free and only takes a minute to get a username)\n\n",
                        "Registration Info", JOptionPane.YES_NO_OPTION);
                
            if (iyn==JOptionPane.YES_OPTION){
                    register();
            }                
        }
        
        Result res = new Result();
        DlgLoginWithWebPage  loginDialog = new DlgLoginWithWebPage(null, true, res, showOnPurpose);
        loginDialog.setVisible(true);
        
        // Licenses are activated after the dialog closes; then the status label and the tree are
        // refreshed.
        AM_CommonUtil.activateLicenses(subscription,options);
        updateLogStatus();
        populateIndexTree(options);
        return true;
    }
    
     public void register(){
        
         DlgOptions_14 optDialog =
                new DlgOptions_14(this, true,optionsdef,3);                                
        optDialog.setVisible(true);
        
        populateOptionScreenFromOption(options);
    }

     
     /**
      * Detached constructor. The flag and parent are set before initComponents and initApp,
      * because initApp branches on bRunAsDetachment.
      */
     public EODApp(Object obj) {
         bRunAsDetachment=true;
         this.parent = obj;
         
        initComponents();
        this.initApp();
        
        // This replaces the EXIT_ON_CLOSE set in initComponents, so closing the window leaves the
        // host running. windowClosing still routes through exitApp first.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Login, register and the login status label are hidden in detached mode.
        this.exitMenuItem1.setText("ReAttach to Browser ...");
        this.loginMenuItem.setVisible(false);
        this.registerMenuItem.setVisible(false);
        this.lbLogStatus.setVisible(false);       
         
        
        pack(); 
     }
    
    /**
     * Standalone constructor, used by main.
     */
    public EODApp() {
         this.initEODApp();
    }

    /**
     * Resets the mode fields to standalone before building, so a reused instance does not keep
     * detached settings.
     */
    public void initEODApp(){
         parent = null;
         bRunAsDetachment = false;
         
        initComponents();
        this.initApp();      
    }


    /**
     * The block between the GEN-BEGIN and GEN-END markers is regenerated by the form designer, so
     * layout changes belong in the form, not here.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pmnFreeDataList = new javax.swing.JPopupMenu();
        mnFreeList_Edit = new javax.swing.JMenuItem();
        mnFreeList_Delete = new javax.swing.JMenuItem();
        jSeparator4 = new JSeparator();
        mnWLActions = new javax.swing.JMenu();
        mnWLNew = new javax.swing.JMenuItem();
        mnWLSave = new javax.swing.JMenuItem();
        mnWLDelete = new javax.swing.JMenuItem();
        pnlStatus = new javax.swing.JPanel();
        lbProgress1 = new javax.swing.JLabel();
        pb1 = new javax.swing.JProgressBar();
        pb2 = new javax.swing.JProgressBar();
        lbLogStatus = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();
        pnlElement = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txt_FromDateElem = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txt_ToDateElem = new javax.swing.JTextField();
        btGetDailyDataElem = new javax.swing.JButton();
        pnlFreeSymbols = new javax.swing.JPanel();
        jspnlFreeSymbols = new javax.swing.JScrollPane();
        lbFreeSymbols = new javax.swing.JList();
        btnEditSymbolsFreeList = new javax.swing.JButton();
        btnRemoveSymbolsFreeList = new javax.swing.JButton();
        pnlBatchMsg = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtWatchListName = new javax.swing.JTextField();
        cbWatchLists = new javax.swing.JComboBox();
        btnGetWatchList = new javax.swing.JButton();
        btnNewWL = new javax.swing.JButton();
        btnSaveWL = new javax.swing.JButton();
        btnDeleteWL = new javax.swing.JButton();
        pnlBasket = new javax.swing.JPanel();
        pnlIndicesTree = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        indicesTree2 = new javax.swing.JTree();
        jPanel2 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        btGetDailyData_Indices = new javax.swing.JButton();
        btGetIndexComponents_Indices = new javax.swing.JButton();
        btClearPrefs_Indices1 = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txt_SymbolIndices = new javax.swing.JTextField();
        jPanel7 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        txt_FromDateIndices = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txt_ToDateIndices = new javax.swing.JTextField();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        registerMenuItem = new javax.swing.JMenuItem();
        loginMenuItem = new javax.swing.JMenuItem();
        exitMenuItem1 = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        mnPackageDelete = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        mnIndexAdd = new javax.swing.JMenuItem();
        mnIndexDelete = new javax.swing.JMenuItem();
        toolsMenu = new javax.swing.JMenu();
        mnViewLastLogReport = new javax.swing.JMenuItem();
        batchMenu = new javax.swing.JMenuItem();
        jSeparator6 = new JSeparator();
        preferencesMenu = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        forumMenu = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        licensesMenu = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();

        pmnFreeDataList.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        mnFreeList_Edit.setFont(mnFreeList_Edit.getFont().deriveFont(mnFreeList_Edit.getFont().getStyle() | java.awt.Font.BOLD, mnFreeList_Edit.getFont().getSize()+3));
        mnFreeList_Edit.setText("Edit Symbols");
        mnFreeList_Edit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnFreeList_EditActionPerformed(evt);
            }
        });

        pmnFreeDataList.add(mnFreeList_Edit);

        mnFreeList_Delete.setFont(mnFreeList_Delete.getFont().deriveFont(mnFreeList_Delete.getFont().getStyle() | java.awt.Font.BOLD, mnFreeList_Delete.getFont().getSize()+3));
        mnFreeList_Delete.setText("Remove Selected Symbols");
        mnFreeList_Delete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnFreeList_DeleteActionPerformed(evt);
            }
        });

        pmnFreeDataList.add(mnFreeList_Delete);

        pmnFreeDataList.add(jSeparator4);

        mnWLActions.setText("Watch List Actions .....");
        mnWLActions.setFont(mnWLActions.getFont().deriveFont(mnWLActions.getFont().getSize()+3.0f));
        mnWLNew.setFont(mnWLNew.getFont().deriveFont(mnWLNew.getFont().getStyle() | java.awt.Font.BOLD, mnWLNew.getFont().getSize()+3));
        mnWLNew.setText("New");
        mnWLNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnWLNewActionPerformed(evt);
            }
        });

        mnWLActions.add(mnWLNew);

        mnWLSave.setFont(mnWLSave.getFont().deriveFont(mnWLSave.getFont().getStyle() | java.awt.Font.BOLD, mnWLSave.getFont().getSize()+3));
        mnWLSave.setText("Save ");
        mnWLSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnWLSaveActionPerformed(evt);
            }
        });

        mnWLActions.add(mnWLSave);

        mnWLDelete.setFont(mnWLDelete.getFont().deriveFont(mnWLDelete.getFont().getStyle() | java.awt.Font.BOLD, mnWLDelete.getFont().getSize()+3));
        mnWLDelete.setText("Delete");
        mnWLDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnWLDeleteActionPerformed(evt);
            }
        });

        mnWLActions.add(mnWLDelete);

        pmnFreeDataList.add(mnWLActions);

        // Listeners run before the default close action, so exitApp saves the settings before this
        // exit happens.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Yahoo Historical EOD Data Downloader");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        pnlStatus.setBorder(javax.swing.BorderFactory.createBevelBorder(1));
        lbProgress1.setText("jLabel4");
        lbProgress1.setDoubleBuffered(true);
        pb1.setValue(30);
        pb1.setStringPainted(true);
        pb2.setValue(30);
        pb2.setStringPainted(true);
        lbLogStatus.setText("Logged:???");
        org.jdesktop.layout.GroupLayout pnlStatusLayout = new org.jdesktop.layout.GroupLayout(pnlStatus);
        pnlStatus.setLayout(pnlStatusLayout);
        pnlStatusLayout.setHorizontalGroup(
            pnlStatusLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlStatusLayout.createSequentialGroup()
                .add(pb1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pb2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbProgress1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(lbLogStatus)
                .addContainerGap())
        );
        pnlStatusLayout.setVerticalGroup(
            pnlStatusLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlStatusLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(pb1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(pb2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(lbLogStatus)
                .add(lbProgress1))
        );
        jPanel1.setAlignmentX(0.0F);
        jPanel1.setAlignmentY(0.0F);
        tabs.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        tabs.setAlignmentX(0.0F);
        tabs.setAlignmentY(0.0F);
        tabs.setOpaque(true);
        tabs.setRequestFocusEnabled(false);
        tabs.setVerifyInputWhenFocusTarget(false);
        tabs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                tabBasket_Change(evt);
            }
        });

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Date:"));
        jPanel3.setToolTipText("Download Data for the symbol starting [from] date until [to] date!");
        jLabel3.setText("From");
        jLabel2.setText("To");
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_FromDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 84, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_ToDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(43, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(txt_FromDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(txt_ToDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btGetDailyDataElem.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        btGetDailyDataElem.setText("Download Daily Data");
        btGetDailyDataElem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGetDailyDataElemActionPerformed(evt);
            }
        });

        // These two entries are designer placeholders; setListData replaces the model once a watch
        // list loads.
        lbFreeSymbols.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "IBM", "BIDU" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lbFreeSymbols.setComponentPopupMenu(pmnFreeDataList);
        lbFreeSymbols.setInheritsPopupMenu(true);
        lbFreeSymbols.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                lbFreeSymbolsKeyTyped(evt);
            }
        });

        jspnlFreeSymbols.setViewportView(lbFreeSymbols);
        org.jdesktop.layout.GroupLayout pnlFreeSymbolsLayout = new org.jdesktop.layout.GroupLayout(pnlFreeSymbols);
        pnlFreeSymbols.setLayout(pnlFreeSymbolsLayout);
        pnlFreeSymbolsLayout.setHorizontalGroup(
            pnlFreeSymbolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jspnlFreeSymbols, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
        );
        pnlFreeSymbolsLayout.setVerticalGroup(
            pnlFreeSymbolsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jspnlFreeSymbols, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
        );
        btnEditSymbolsFreeList.setText("Edit / Import Symbols");
        btnEditSymbolsFreeList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditSymbolsFreeListActionPerformed(evt);
            }
        });

        btnRemoveSymbolsFreeList.setText("Delete Selected Symbols");
        btnRemoveSymbolsFreeList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveSymbolsFreeListActionPerformed(evt);
            }
        });

        pnlBatchMsg.setToolTipText("Batch In Progress");
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        jLabel1.setText("Batch In Progress ...");
        jLabel4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/briretia/busy-icon2.png")));
        org.jdesktop.layout.GroupLayout pnlBatchMsgLayout = new org.jdesktop.layout.GroupLayout(pnlBatchMsg);
        pnlBatchMsg.setLayout(pnlBatchMsgLayout);
        pnlBatchMsgLayout.setHorizontalGroup(
            pnlBatchMsgLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBatchMsgLayout.createSequentialGroup()
                .addContainerGap(50, Short.MAX_VALUE)
                .add(pnlBatchMsgLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1)))
        );
        pnlBatchMsgLayout.setVerticalGroup(
            pnlBatchMsgLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBatchMsgLayout.createSequentialGroup()
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jLabel6.setText("Watch List:");
        cbWatchLists.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbWatchListsActionPerformed(evt);
            }
        });

        cbWatchLists.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                cbWatchListsPropertyChange(evt);
            }
        });

        btnGetWatchList.setText("...");
        btnGetWatchList.setToolTipText("Browse for a Watch List");
        btnGetWatchList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGetWatchListActionPerformed(evt);
            }
        });

        btnNewWL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/briretia/new.gif")));
        btnNewWL.setToolTipText("Create a NEW Watch List");
        btnNewWL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewWLActionPerformed(evt);
            }
        });

        btnSaveWL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/briretia/floppy.png")));
        btnSaveWL.setToolTipText("SAVE Current Watch List");
        btnSaveWL.setAlignmentY(0.0F);
        btnSaveWL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveWLActionPerformed(evt);
            }
        });

        btnDeleteWL.setIcon(new javax.swing.ImageIcon(getClass().getResource("/briretia/close.png")));
        btnDeleteWL.setToolTipText("DELete Current Watch List");
        btnDeleteWL.setAlignmentY(0.0F);
        btnDeleteWL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteWLActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout pnlElementLayout = new org.jdesktop.layout.GroupLayout(pnlElement);
        pnlElement.setLayout(pnlElementLayout);
        pnlElementLayout.setHorizontalGroup(
            pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlElementLayout.createSequentialGroup()
                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlElementLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(cbWatchLists, 0, 298, Short.MAX_VALUE))
                    .add(pnlElementLayout.createSequentialGroup()
                        .add(12, 12, 12)
                        .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(pnlFreeSymbols, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlElementLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel6)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlElementLayout.createSequentialGroup()
                                .add(txtWatchListName, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(btnGetWatchList, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(14, 14, 14)))
                        .add(14, 14, 14)
                        .add(btnNewWL, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnSaveWL, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnDeleteWL, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(2, 2, 2)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(btGetDailyDataElem, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlBatchMsg, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnEditSymbolsFreeList, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(btnRemoveSymbolsFreeList, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(20, 20, 20))
        );
        pnlElementLayout.setVerticalGroup(
            pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlElementLayout.createSequentialGroup()
                .addContainerGap()
                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(pnlElementLayout.createSequentialGroup()
                        .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(btnNewWL, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(pnlElementLayout.createSequentialGroup()
                                .add(jLabel6)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                    .add(txtWatchListName, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(btnGetWatchList, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 22, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, btnDeleteWL, 0, 0, Short.MAX_VALUE)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, btnSaveWL, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cbWatchLists, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pnlElementLayout.createSequentialGroup()
                        .add(pnlBatchMsg, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(btGetDailyDataElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 37, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlFreeSymbols, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlElementLayout.createSequentialGroup()
                        .add(btnEditSymbolsFreeList)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(btnRemoveSymbolsFreeList)
                        .add(24, 24, 24)))
                .addContainerGap())
        );
        // Tab order matters: this tab is index 0 (cElementScreen) and All Indices is index 1
        // (cBasketScreen), which tabBasket_Change compares against.
        tabs.addTab("*** mySymbols", pnlElement);

        pnlIndicesTree.setBorder(javax.swing.BorderFactory.createTitledBorder("Indices"));
        pnlIndicesTree.setAlignmentX(0.0F);
        pnlIndicesTree.setLayout(new java.awt.GridLayout(1, 0));

        indicesTree2.setRootVisible(false);
        jScrollPane1.setViewportView(indicesTree2);

        pnlIndicesTree.add(jScrollPane1);

        btGetDailyData_Indices.setText("Download Daily Data");
        btGetDailyData_Indices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGetDailyData_IndicesActionPerformed(evt);
            }
        });

        btGetIndexComponents_Indices.setText("Update Index Components");
        btGetIndexComponents_Indices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGetIndexComponents_IndicesActionPerformed(evt);
            }
        });

        btClearPrefs_Indices1.setText("Clear Preferences");
        btClearPrefs_Indices1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClearPrefs_Indices1ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, btClearPrefs_Indices1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, btGetDailyData_Indices, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, btGetIndexComponents_Indices, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 179, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(btClearPrefs_Indices1)
                .add(31, 31, 31)
                .add(btGetDailyData_Indices)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btGetIndexComponents_Indices)
                .addContainerGap(120, Short.MAX_VALUE))
        );
        jLabel5.setText("Symbol:");
        txt_SymbolIndices.setEditable(false);
        txt_SymbolIndices.setBorder(javax.swing.BorderFactory.createBevelBorder(1));
        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Date:"));
        jPanel7.setToolTipText("Download Data for the symbol starting [from] date until [to] date!");
        jLabel8.setText("From:");
        jLabel16.setText("To:");
        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txt_FromDateIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel16)
                    .add(txt_ToDateIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel8)
                    .add(jLabel16))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(txt_FromDateIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txt_ToDateIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txt_SymbolIndices))
                    .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(17, 17, 17)
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(txt_SymbolIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                        .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(123, Short.MAX_VALUE))
        );
        org.jdesktop.layout.GroupLayout pnlBasketLayout = new org.jdesktop.layout.GroupLayout(pnlBasket);
        pnlBasket.setLayout(pnlBasketLayout);
        pnlBasketLayout.setHorizontalGroup(
            pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBasketLayout.createSequentialGroup()
                .add(pnlIndicesTree, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        pnlBasketLayout.setVerticalGroup(
            pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlBasketLayout.createSequentialGroup()
                .add(pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlIndicesTree, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 496, Short.MAX_VALUE))
                .addContainerGap())
        );
        tabs.addTab("All Indices", pnlBasket);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(tabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(tabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                .addContainerGap())
        );
        fileMenu.setText("File");
        registerMenuItem.setText("Register");
        registerMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registerMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(registerMenuItem);

        loginMenuItem.setText("Login");
        loginMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                loginMenuItemActionPerformed(evt);
            }
        });

        fileMenu.add(loginMenuItem);

        exitMenuItem1.setText("Exit");
        exitMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItem1ActionPerformed(evt);
            }
        });

        fileMenu.add(exitMenuItem1);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.setDoubleBuffered(true);
        mnPackageDelete.setText("Package Delete");
        mnPackageDelete.setEnabled(false);
        mnPackageDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnPackageDeleteActionPerformed(evt);
            }
        });

        editMenu.add(mnPackageDelete);

        editMenu.add(jSeparator2);

        mnIndexAdd.setText("Index Add");
        mnIndexAdd.setEnabled(false);
        mnIndexAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnIndexAddActionPerformed(evt);
            }
        });

        editMenu.add(mnIndexAdd);

        // The Delete accelerator only works while the item is enabled, and initApp hides the whole
        // Edit menu.
        mnIndexDelete.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0));
        mnIndexDelete.setText("Index Delete");
        mnIndexDelete.setEnabled(false);
        mnIndexDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnIndexDeleteActionPerformed(evt);
            }
        });

        editMenu.add(mnIndexDelete);

        menuBar.add(editMenu);

        toolsMenu.setText("Tools");
        mnViewLastLogReport.setText("View Last Log Report");
        mnViewLastLogReport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnViewLastLogReportActionPerformed(evt);
            }
        });

        toolsMenu.add(mnViewLastLogReport);

        batchMenu.setText("Batch - Auto Downloading");
        batchMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                batchMenuActionPerformed(evt);
            }
        });

        toolsMenu.add(batchMenu);

        toolsMenu.add(jSeparator6);

        preferencesMenu.setText("Preferences ...");
        preferencesMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preferencesMenuActionPerformed(evt);
            }
        });

        toolsMenu.add(preferencesMenu);

        menuBar.add(toolsMenu);

        helpMenu.setText("Help");
        forumMenu.setText("Forum");
        forumMenu.setEnabled(false);
        forumMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forumMenuActionPerformed(evt);
            }
        });

        helpMenu.add(forumMenu);

        helpMenu.add(jSeparator1);

        licensesMenu.setText("Licenses ...");
        licensesMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licensesMenuActionPerformed(evt);
            }
        });

        helpMenu.add(licensesMenu);

        aboutMenuItem.setText("About ...");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });

        helpMenu.add(aboutMenuItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlStatus, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlStatus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pack();
    }//GEN-END:initComponents

    private void exitMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exitMenuItem1ActionPerformed
        exitApp();
    }//GEN-LAST:event_exitMenuItem1ActionPerformed

    private void mnPackageDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnPackageDeleteActionPerformed
        TradePackage pkg = AM_CommonUtil.getPackageFromTreeSelection(this.indicesTree);
        if (pkg!=null){
           
            int iyn=JOptionPane.showConfirmDialog(null, "Do you want really want to delete the following package:\n"+
                pkg.toString(),
                 "Confirm Package Deletion", JOptionPane.YES_NO_OPTION);
              
            if (iyn== JOptionPane.YES_OPTION){
                // The options are saved and the tree rebuilt only when the subscription reports
                // the package as removed.
                if (subscription.removePackage(pkg)){
                        settings.save(subscription.options);
                        this.populateIndexTree(subscription.options);
                }
            }
        }
    }//GEN-LAST:event_mnPackageDeleteActionPerformed

    private void preferencesMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_preferencesMenuActionPerformed
        DlgOptions_14 optDialog =
                new DlgOptions_14(this, true,optionsdef);                                
        optDialog.setVisible(true);
        populateOptionScreenFromOption(options);
    }//GEN-LAST:event_preferencesMenuActionPerformed

    private void licensesMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_licensesMenuActionPerformed
        DlgShowLicenses_14 dlgLicenses = new DlgShowLicenses_14(null,true); 
        dlgLicenses.setVisible(true);
    }//GEN-LAST:event_licensesMenuActionPerformed

    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_aboutMenuItemActionPerformed
        DlgAbout_14 dlg=
                new DlgAbout_14(this,false,imgLogo, options);
                dlg.setVisible(true);
    }//GEN-LAST:event_aboutMenuItemActionPerformed

    private void btGetDailyDataElemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGetDailyDataElemActionPerformed
         CallBack cbAtEnd = new CallBack(){
            public void run(){                
                btGetDailyDataElem.setText("Download Daily Data");
                downloaderThread.handler = null;
            }
        };
        
        // The button also serves as Stop. A non-null handler means a download is running, and
        // cbAtEnd sets it back to null and restores the label when the download ends.
        if (this.downloaderThread.handler == null){
                btGetDailyDataElem.setText("Stop");                
                // The abort flag is shared, so it is cleared before starting; otherwise a Stop
                // left over from an earlier run would end this one at once.
                UserReqAbortMgr.getInstance().setAbort(false);
                // The symbols and the screen values are read on the event thread before the worker
                // starts, so the worker never reads Swing components.
                final ArrayList symbols = AM_CommonUtil.getAllItems(this.lbFreeSymbols);
                this.getOptions();
                Thread th = new Thread(new Runnable(){
                    public void run(){
                        AM_CommonUtil.getEODData(symbols, downloaderThread, options, cbAtEnd, EODApp.this);
                    }
                });
                th.start();
        }
        else
            UserReqAbortMgr.getInstance().setAbort(true);        
    }//GEN-LAST:event_btGetDailyDataElemActionPerformed

    private void btGetDailyData_IndicesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGetDailyData_IndicesActionPerformed
        CallBack cbAtEnd = new CallBack(){
            public void run(){
                btGetDailyData_Indices.setText("Download Daily Data");
                downloaderThread.handler = null;
            }
        };
        if (this.downloaderThread.handler == null){
                btGetDailyData_Indices.setText("Stop");
                UserReqAbortMgr.getInstance().setAbort(false);
                // This local shadows the field but is the same object, with the screen values
                // copied in by getOptions.
                EOD_OptionsMgr options = this.getOptions();
                AM_CommonUtil.handleWarningLimitingApp(options);
                // Daily data here, and the components handler below passes cINDEXDEFINING. Both
                // share the handler and abort protocol of the symbol download.
                AM_CommonUtil.getDataOrDefinitions(TradePackage.cDATADOWNLOADING, this, downloaderThread, options,
                        this.indicesTree, pb1,pb2,lbProgress1,cbAtEnd);
        }
        else
            UserReqAbortMgr.getInstance().setAbort();        
    }//GEN-LAST:event_btGetDailyData_IndicesActionPerformed

    private void btGetIndexComponents_IndicesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btGetIndexComponents_IndicesActionPerformed
        CallBack cbAtEnd = new CallBack(){
            public void run(){
                btGetIndexComponents_Indices.setText("Update Index Components");
                downloaderThread.handler = null;
            }
        };
        
        if (this.downloaderThread.handler == null){
                btGetIndexComponents_Indices.setText("Stop");

                UserReqAbortMgr.getInstance().setAbort(false);
                // Same start and stop protocol as daily data, with cINDEXDEFINING for index
                // components.
                AM_CommonUtil.getDataOrDefinitions(TradePackage.cINDEXDEFINING, this, this.downloaderThread, getOptions(), this.indicesTree,
                   pb1,pb2,lbProgress1,
                   cbAtEnd);
        }
        else
            UserReqAbortMgr.getInstance().setAbort();        
            
    }//GEN-LAST:event_btGetIndexComponents_IndicesActionPerformed

    private void btClearPrefs_Indices1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btClearPrefs_Indices1ActionPerformed
        EODAppPreferences.getInstance().clearAll();
    }//GEN-LAST:event_btClearPrefs_Indices1ActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
           exitApp(); 
    }//GEN-LAST:event_formWindowClosing

    private void loginMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_loginMenuItemActionPerformed
           login(false); 
    }//GEN-LAST:event_loginMenuItemActionPerformed

    private void registerMenuItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registerMenuItemActionPerformed
          register();
    }//GEN-LAST:event_registerMenuItemActionPerformed

    private void forumMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forumMenuActionPerformed
          brisaTo.AM_Util.appLaunch("http://groups.yahoo.com/group/Yaho_HistoricalMarketDataDownloader");
    }//GEN-LAST:event_forumMenuActionPerformed

    private void mnIndexAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnIndexAddActionPerformed
        new DlgAddIndex(null, true, this).setVisible(true);
        populateIndexTree(this.subscription.options);    
    }//GEN-LAST:event_mnIndexAddActionPerformed


    private void mnIndexDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnIndexDeleteActionPerformed
        TradeSymbol ts = AM_CommonUtil.getIndexFromTreeSelection(indicesTree);
        if (ts==null){
            JOptionPane.showMessageDialog(null,"Nothing to delete!\n\nSelect an index first!");
            return;
        }
        int iyn = JOptionPane.showConfirmDialog(null,"Delete index ["+ts+"]?",
                "Delete Index?",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // JOptionPane returns YES_OPTION only for an explicit yes, so closing the dialog counts as
        // no and cancels the delete.
        if (iyn != JOptionPane.YES_OPTION)
            return;
        
        // An index's parent is taken to be its TradePackage. The package definition is rewritten
        // only when the removal succeeded.
        TradePackage pkg = (TradePackage)ts.parent;
        if (! pkg.removeIndex(ts))
            JOptionPane.showMessageDialog(null, "Could not delete index ["+ts.sSymb+"]");
        else{
            pkg.writePackageDefinition(subscription.options, true);               
            populateIndexTree(this.subscription.options);
        }
    }//GEN-LAST:event_mnIndexDeleteActionPerformed

    private void btnEditSymbolsFreeListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditSymbolsFreeListActionPerformed
        freeList_changeFreeSymbolsList();
    }//GEN-LAST:event_btnEditSymbolsFreeListActionPerformed

    private void mnFreeList_DeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnFreeList_DeleteActionPerformed
        freeList_removeSelecteSymbol();
    }//GEN-LAST:event_mnFreeList_DeleteActionPerformed

    private void btnRemoveSymbolsFreeListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRemoveSymbolsFreeListActionPerformed
        freeList_removeSelecteSymbol();
    }//GEN-LAST:event_btnRemoveSymbolsFreeListActionPerformed

    private void tabBasket_Change(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_tabBasket_Change
        // The tree is rebuilt every time the All Indices tab is selected, so it reflects packages
        // changed elsewhere.
        if (this.tabs.getSelectedIndex()==this.cBasketScreen)
             this.populateIndexTree(options);
    }//GEN-LAST:event_tabBasket_Change

    private void mnFreeList_EditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnFreeList_EditActionPerformed
        freeList_changeFreeSymbolsList();        
    }//GEN-LAST:event_mnFreeList_EditActionPerformed

    private void batchMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_batchMenuActionPerformed
        startBatchManager();
    }//GEN-LAST:event_batchMenuActionPerformed

    private void btnGetWatchListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnGetWatchListActionPerformed
        //Get from User.
        String sCWD = "";
        
        // sCWD starts empty, so the picker always opens in the basket folder, or in the working
        // directory when that path is empty too.
        if (sCWD.length() < 1){
            sCWD = options.getBasketPath();
            if (sCWD.length()<1)
                sCWD = ".";
        }
    
        String sNewPath = brisaTo.AM_FileIO.openDirectoryPickFile(sCWD, 
                new String[]{".wl.index.csv"}, 
                "Watch Lists");
        
        // The picker's return value equal to the starting folder is treated as a cancel, so
        // nothing is loaded.
        if (!sNewPath.equals(sCWD)){
            //Load Index File
            File f = new File(sNewPath);
            String sName = f.getName();
            // The watch-list suffix is stripped to get the list name. Example: "tech.wl.index.csv"
            // becomes "tech".
            if (sName.endsWith(".wl.index.csv"))
                sName = sName.substring(0,sName.length()-".wl.index.csv".length());
            
            
            if (f.exists()){
                this.txtWatchListName.setText(sName);
                //File exist, create Index.
                    //create in mem Index File
                    ArrayList a = options.getPackages();
                    int i = TradePackage.getPackageIndex(a, "myWatchLists");                
                    TradePackage tp=null;
                    Boolean bReplace=false;
                    Boolean bMerge=false;
                    
                    if (i >= 0){
                            tp = (TradePackage) a.get(i);
                    }                    
                    // Without a myWatchLists package there is nowhere to attach the list, so the
                    // loaded file is ignored.
                    if (tp ==null){
                        return;
                    }
                    else{
                        //add to TradePackage
                        // A list with the same name already exists. The user picks merge, or
                        // replace; declining both leaves everything as it was.
                        TradeSymbol ts = tp.getIndex(sName);
                        if (ts!=null){ 
                            TradeSymbol tsn = TradeSymbol.createIndexWatchList(tp, sName, sName);
                            int iyn=JOptionPane.showConfirmDialog(this, 
                                    String.format("You already have a list \"%s\" loaded.\n\nMerge them? ",ts.sSymb),
                                    "Merge lists?",JOptionPane.YES_NO_OPTION);
                            if (iyn != JOptionPane.YES_OPTION){
                               iyn=JOptionPane.showConfirmDialog(this, 
                                       String.format("Replace \"%s\" with this one? ",ts.sSymb),
                                    "Replace existing watch list?",JOptionPane.YES_NO_OPTION);
                             if (iyn != JOptionPane.YES_OPTION) return;
                             else{
                                 // Replace empties the existing list in place, so the entries read
                                 // from the file below become its only content.
                                 bReplace = true;
                                 if (ts.indexComponentsList!=null)
                                     ts.indexComponentsList.clear();
                                 else 
                                     ts.indexComponentsList = new ArrayList();
                             }
                            } 
                            else{
                                bMerge = true;        
                            }
                            // Both merge and replace read the picked file into a temporary list
                            // and then append its entries not yet in the existing one. A merge
                            // keeps the old entries ahead of the new ones.
                            tsn.readFileIndexComponents(options);
                            if (ts.indexComponentsList==null)
                                ts.indexComponentsList = new ArrayList();
                            TradeSymbol.addUniqueSymbols(ts.indexComponentsList, tsn.indexComponentsList);
                            // The list file and the package definition are both rewritten, so the
                            // package on disk still names this list.
                            ts.write2FileIndexDefinition(options,false);
                            tp.writePackageDefinition(options, true);
                            
                            txtWatchListName.setText(ts.sSymb);
                            lbFreeSymbols.setListData(ts.indexComponentsList.toArray());
                            if (!bMerge && !bReplace)
                                cbWatchLists.addItem(ts);
                            cbWatchLists.setSelectedItem(ts);
                            cbWatchLists.invalidate();
                        }
                        else{
                            // A new name creates a watch list under the myWatchLists package,
                            // reads its components from the picked file and registers it.
                            // Selecting it then fills the list box through the combo listener.
                            TradeSymbol ts2 = TradeSymbol.createIndexWatchList(tp, sName, sName);
                            ts2.readFileIndexComponents(options);
                            tp.addIndex(ts2);
                            tp.writePackageDefinition(options, true);
                            
                            cbWatchLists.addItem(ts2);
                            cbWatchLists.setSelectedItem(ts2);
                            cbWatchLists.invalidate();
                        }
                    }                
            }
        }
    }//GEN-LAST:event_btnGetWatchListActionPerformed

    private void cbWatchListsPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_cbWatchListsPropertyChange
//nop
    }//GEN-LAST:event_cbWatchListsPropertyChange

    private void btnNewWLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewWLActionPerformed
        wlActionNew();
    }//GEN-LAST:event_btnNewWLActionPerformed

    private void btnSaveWLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveWLActionPerformed
        wlActionSave();
    }//GEN-LAST:event_btnSaveWLActionPerformed

    private void cbWatchListsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbWatchListsActionPerformed
        // This listener also runs on programmatic selection (setSelectedItem, setSelectedIndex and
        // addItem into an empty combo), which several handlers rely on to refresh the list box.
        TradeSymbol ts = (TradeSymbol)this.cbWatchLists.getSelectedItem();
        
        if (ts!=null){
            this.txtWatchListName.setText(ts.sSymb);
            // A watch list with no loaded components leaves the list box showing whatever it
            // showed before.
            if (ts.indexComponentsList!=null){
                this.lbFreeSymbols.setListData(ts.indexComponentsList.toArray());
            }
        }
    }//GEN-LAST:event_cbWatchListsActionPerformed

    private void btnDeleteWLActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteWLActionPerformed
        wlActionDelete();
    }//GEN-LAST:event_btnDeleteWLActionPerformed

    private void mnWLNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnWLNewActionPerformed
        wlActionNew();
    }//GEN-LAST:event_mnWLNewActionPerformed

    private void mnWLSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnWLSaveActionPerformed
        wlActionSave();
    }//GEN-LAST:event_mnWLSaveActionPerformed

    private void mnWLDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnWLDeleteActionPerformed
        wlActionDelete();
    }//GEN-LAST:event_mnWLDeleteActionPerformed

    private void mnViewLastLogReportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mnViewLastLogReportActionPerformed
        RuleList.getInstance().getReport();
    }//GEN-LAST:event_mnViewLastLogReportActionPerformed

    /**
     * Any key typed in the list opens the symbol editor, so pasted or typed symbols go through the
     * same cleanup.
     */
    private void lbFreeSymbolsKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_lbFreeSymbolsKeyTyped
        //OK handle paste etc too
        freeList_changeFreeSymbolsList();
    }//GEN-LAST:event_lbFreeSymbolsKeyTyped
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        
     // Builds the frame on the event thread. Login is modal, so batches start only after the login
     // dialog closes.
     java.awt.EventQueue.invokeLater(new Runnable() {
         public void run() {                
           EODApp app = new EODApp();
           app.setVisible(true);
           app.login(true);           
           app.runBatches();
         }
     });
    }
    
    
    public static void appLunch(final String[] args, final EODAppApplet parentObj) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                boolean bShow = true;
                for (int i=0; i < args.length; i++){
                    if (args[i].trim().equalsIgnoreCase("detach")){
                         bShow = true;
                    }
                }
                (new EODApp(parentObj)).setVisible(bShow);
            }
        });
    }
    
    /**
     * Fills the date and symbol fields and rebuilds the watch-list combo from the myWatchLists
     * package. Returns false only for null options.
     */
    public boolean populateOptionScreenFromOption(EOD_OptionsMgr aOptions){
        if (aOptions==null) return false;

        String sToday=MyDate.asStr(MyDate.now());
        
        this.txt_FromDateElem.setText(aOptions.getStartDateElem());
        // With auto-update on, the To field always shows today, ignoring the stored end date.
        this.txt_ToDateElem.setText(aOptions.getAutoUpdateDateToField() ? sToday : aOptions.getEndDateElem());

        this.txt_SymbolIndices.setText(aOptions.getSymbStand());
        this.txt_FromDateIndices.setText(aOptions.getStartDateStand());
        this.txt_ToDateIndices.setText(aOptions.getAutoUpdateDateToField() ? sToday : aOptions.getEndDateStand());

        //init watch list obj
        ArrayList a = aOptions.getPackages(); 
        TradePackage tp =null;
        int i = TradePackage.getPackageIndex(a,"myWatchLists");
        if (i>=0){
             tp = (TradePackage)a.get(i);
        }

        if (tp !=null){
            ArrayList aWL =tp.getIndices();
            cbWatchLists.removeAllItems();
            TradeSymbol tsInit=null;
            // The first watch list becomes the initial selection, and its components fill the list
            // box.
            for (TradeSymbol ts : (ArrayList<TradeSymbol>) aWL){
                  cbWatchLists.addItem(ts);
                  if (tsInit==null)
                      tsInit = ts;
            }
            
            if (tsInit !=null) {
                cbWatchLists.setSelectedIndex(0);
                txtWatchListName.setText(tsInit.sSymb);
                lbFreeSymbols.setListData(tsInit.indexComponentsList.toArray());
            }
        }

        return true;
    }

    /**
     * Copies the date and symbol fields as typed, without checking them.
     */
    public boolean populateOptionFromOptionScreen(EOD_OptionsMgr aOptions){
        if (aOptions==null) return false;

        aOptions.setStartDateElem(this.txt_FromDateElem.getText());
        aOptions.setEndDateElem(this.txt_ToDateElem.getText());

        aOptions.setSymbStand(this.txt_SymbolIndices.getText());
        aOptions.setStartDateStand(this.txt_FromDateIndices.getText());
        aOptions.setEndDateStand(this.txt_ToDateIndices.getText());
        
        return true;
    }

    /**
     * Reads the options singleton rather than the field, so it shows the login state held by that
     * instance.
     */
    public void updateLogStatus(){
        EOD_OptionsMgr opt = EOD_OptionsMgr.getCurrentInstance();;
    
        boolean bLogged = opt.getLoggedIn();
        String sVal = "Logged " + ((bLogged) ?"In":"Off");
        
        if (bLogged)
            sVal = "Welcome " + opt.getUserName();
        
        this.lbLogStatus.setText(sVal);
    }
    
    /**
     * This call has a side effect: the current screen fields are copied into options first, and
     * callers rely on it before saving or downloading.
     */
    public EOD_OptionsMgr getOptions(){
        populateOptionFromOptionScreen(options);
        return options;
    }

    /**
     * The screen is filled from opt and then copied into this frame's own options object, so opt's
     * values end up in the field while opt itself is not kept.
     */
    public void setOptions(EOD_OptionsMgr opt){
        populateOptionScreenFromOption(opt);
        populateOptionFromOptionScreen(options);
    }

    public String getLicenseExpirationDate(){
        return subscription.sExpirationDate;
    }

    public String getLicenseName(){
        // The name carries the expired marker, so toString shows it too.
        return "Data Downloader" + (getExpired() ? " (Expired)": "");
    }

    public String getLicenseActionDetails(){
        return AM_CommonUtil.getLicenseActionDetails(getLicenseStatusID());
    }

    public String getLicenseAction(){
        return AM_CommonUtil.getLicenseAction(getLicenseStatusID());
    }
    
    public String getLicenseStatus(){
        return getActivated() ? "Premium" : "Basic";
    }

    /**
     * Expired is checked first, so an expired premium subscription still reports 2. Otherwise 1
     * means activated and 3 means basic.
     */
    public int getLicenseStatusID(){
        return getExpired() ? 2 : 
           ((getActivated()) ? 1 : 3);
    }

    public boolean getActivated(){
        return subscription.isPremium();
    }

    public boolean getExpired(){
        return subscription.isExpired();
    }
    
    public String toString(){
        return "" + getLicenseName();
    }

    public javax.swing.JCheckBox getExcludeSymbolsWithOutHistoricalData(){
        return null;
    }
    
    public javax.swing.JProgressBar getProgressBar(){
        return this.pb1;    
    }
    
    public javax.swing.JLabel getLabel(){
        return this.lbProgress1;
    }
    
    //------------------
    private void freeList_changeFreeSymbolsList(){
        // The helper's toString gives bracketed, comma-separated text, e.g. "[IBM, BIDU]". The
        // brackets are stripped and a comma appended, giving "IBM, BIDU," as the editor's starting
        // text. An empty list "[]" becomes "".
        String sList = AM_CommonUtil.getAllItemsAsStr(this.lbFreeSymbols).toString();

        if (sList.compareTo("[]")==0)
            sList="";
        //clean sList
        if (sList.length()>1)
            sList = sList.substring(1,sList.length()-1).toUpperCase() + ",";
        
        DlgImportEdit dlg = new DlgImportEdit(this,true,sList);
        dlg.setVisible(true);
        
        String s = null;
        // Only RET_OK takes the edited text; any other status leaves s null, so nothing below runs
        // and the list is unchanged.
        if (dlg.getReturnStatus()==DlgImportEdit.RET_OK)
            s = dlg.getReturnSymbols();
        
        //Clean new list            
        sList =null;
        // Spaces and line breaks both act as separators, and carriage returns are dropped.
        // Example: "IBM  BIDU\nMSFT" becomes "IBM,,BIDU,MSFT", then "IBM,BIDU,MSFT" after
        // collapsing.
        if (s !=null && s.length() >=1){
            //Clean up string
            sList = s.replaceAll(" " ,",").replaceAll("\\n", ",").replaceAll("\\r", ""); 
            // Each pass turns every non-overlapping ",," into ",", roughly halving a run of commas
            // (",,,," → ",," → ","), so 100 passes cover any realistic input. A leading separator
            // still leaves an empty first entry after split, while trailing empty entries are
            // dropped by split.
            for (int i=0; i < 100; i++)
                sList = sList.replaceAll(",,",",");
            //clean up done;
            
            String[] saSymbList = sList.toUpperCase().split(",");
            
            // The edit applies to the watch list selected in the combo, so one must be selected.
            // Dropping its old component list makes the edited text its whole new content.
            TradeSymbol ts = (TradeSymbol)this.cbWatchLists.getSelectedItem();
            ts.indexComponentsList = new ArrayList<TradeSymbol>();
            
            if(saSymbList != null){
                int N = saSymbList.length;
                for (int i=0; i < N; i++){
                    ts.addUniqueSymbol(new TradeSymbol(saSymbList[i], saSymbList[i],
                            "US", "US", ts, false, -1));
                }
            }
            // Sorting uses TradeSymbol's natural order, so the stored file and the list box show
            // the same order.
            Collections.sort(ts.indexComponentsList);
            
            // The definition file is written before the list box is refreshed, so the disk copy
            // matches what is shown.
            ts.write2FileIndexDefinition(options,false);
            
            this.lbFreeSymbols.setListData(ts.indexComponentsList.toArray());
            //update source - cbWatchLists
            this.cbWatchLists.setSelectedIndex(this.cbWatchLists.getSelectedIndex());
            this.lbFreeSymbols.invalidate();
        }
    }

    private void freeList_addSymbols(){
        String sList = AM_CommonUtil.getAllItemsAsStr(this.lbFreeSymbols).toString();

        if (sList.compareTo("[]")==0)
            sList="";
        //clean sList
        if (sList.length()>1)
            sList = sList.substring(1,sList.length()-1).toUpperCase() + ",";
        
        DlgImportEdit dlg = new DlgImportEdit(this,true,sList);
        dlg.setVisible(true);
        
        String s = null;
        if (dlg.getReturnStatus()==DlgImportEdit.RET_OK)
            s = dlg.getReturnSymbols();
        
        if (s !=null && s.length() >1 ){
            newSymbolList(sList+","+s);
        }            
    }
 
    private void newSymbolList(String sList){
        if (sList==null) return;
        if (sList.length()<0) return;
        
        // Same separator rules as the editor path: spaces and line breaks become commas, runs of
        // commas collapse, and carriage returns are removed.
        String sCSL = sList.replaceAll(" ",",").replaceAll("\\n",",").replaceAll("\\r","");
        for (int i=0; i < 100; i++)
                sCSL = sCSL.replaceAll(",,",",");
        //clean up done;
        String[] saSymbList = sCSL.toUpperCase().split(",");
        // Upper-casing before the HashSet merges case variants, and sorting gives a stable order.
        // Example: "msft,ibm,IBM," becomes [IBM, MSFT].
        Object[] oSymbList = (new HashSet(Arrays.asList(saSymbList))).toArray();
        Arrays.sort(oSymbList);
            
        this.lbFreeSymbols.setListData(oSymbList);

        // The de-duplicated symbols are written into the selected watch list's component file, so
        // a watch list must be selected when this runs.
        TradeSymbol selTS = (TradeSymbol)this.cbWatchLists.getSelectedItem();
        selTS.write2FileIndexComponents(Arrays.asList(oSymbList), options, true);            
    }    
    
    private void freeList_removeSelecteSymbol(){
        Object[] oSelSymbs = this.lbFreeSymbols.getSelectedValues();
        
        // An empty selection gives a zero-length array, and the user is told instead of the file
        // being rewritten unchanged.
        if (oSelSymbs.length < 1){
            JOptionPane.showMessageDialog(null, 
                "Error: Nothing selected!"+
                "\n\nFirst select the symbols to remove from the list, and then try again!",
                "Remove Symbols",
                JOptionPane.ERROR_MESSAGE);
            return;
        }
       ArrayList a = AM_CommonUtil.getAllItems(this.lbFreeSymbols);
       
       // getAllItems builds a fresh list from the list box; only a change is written back, so a
       // selection with no matching item leaves the file untouched.
       if (a.removeAll(Arrays.asList(oSelSymbs))){ //resets indexComponentsList of selTs
           TradeSymbol selTS = (TradeSymbol)this.cbWatchLists.getSelectedItem();
           selTS.indexComponentsList = a;
           selTS.write2FileIndexDefinition(options, false);
           this.lbFreeSymbols.setListData(selTS.indexComponentsList.toArray());
       }   
    }

    private void startBatchManager(){
            DlgBatchManager dlg  =
                new DlgBatchManager(this, true, options.getPackages());
            
            dlg.setVisible(true);
    }
    /**
     * New lists get the placeholder name myWatchList and are added to the package and the combo;
     * the user gives them a real name through Save.
     */
    private void wlActionNew(){
        ArrayList a = options.getPackages();
        if (a==null)
            return;
        
        int i = TradePackage.getPackageIndex(a,"myWatchLists");
        // Without the myWatchLists package there is nothing to attach a new list to, so the user
        // is told and nothing changes.
        if (i<0){
            JOptionPane.showMessageDialog(null, 
                String.format(
                "I couldnt find your custom package. How embarrassing! \n Please restart your application.\n" +
                "If error persists there might be something wrong with java: you may need to restart your computer."),
                 "Error find the parent container (Package)!",
                 JOptionPane.ERROR_MESSAGE);
            return; //err
        }
        TradePackage tp = (TradePackage) a.get(i);
        final TradeSymbol tsNew = TradeSymbol.createIndexWatchList(tp,"myWatchList","myWatchList");
        tp.addIndex(tsNew);
        cbWatchLists.addItem(tsNew);
        cbWatchLists.setSelectedItem(tsNew);
        cbWatchLists.invalidate();
    }    
    
   private void wlActionSave(){
        TradeSymbol selTS = (TradeSymbol)this.cbWatchLists.getSelectedItem();
        String sNew = txtWatchListName.getText().trim();
        //check and save this is a sane new name
        String sOld = selTS.sSymb;

        // The name is trimmed first, so a name of only spaces is refused.
        if (sNew.length()<1){
            JOptionPane.showMessageDialog(null, 
                String.format(
                "Cannot save Watch List without a name!\n\nName it first"),
                 "Error Saving the Watch List!",
                 JOptionPane.ERROR_MESSAGE);
            return;
        }
        String sOldFileName = selTS.getFilename(options);

        TradePackage tp = ((TradePackage)selTS.parent);
        
        TradeSymbol ts = TradeSymbol.getSymbol(tp.getIndices(), sNew);

        // A match on the same object is allowed, so saving a list under its current name passes
        // this check. Only a different list that already holds the name is refused.
        if (ts !=null && selTS != ts){
           JOptionPane.showMessageDialog(null, 
                String.format(
                "You have another list with that name \"%s\"!\n\nGive it a different name and try again.",
                sNew),
                 "Error Saving the Watch List!",
                 JOptionPane.ERROR_MESSAGE);
           return;
        }
        // getFilename derives the path from sSymb, so the name is swapped in just long enough to
        // compute the target file name and then restored. The rename check below still compares
        // against the old name.
        selTS.sSymb =sNew;
        String sNewFileName = selTS.getFilename(options);
        selTS.sSymb = sOld;
        
        // Asks before overwriting only when the name really changes and a file with the new name
        // already exists. Saving under the unchanged name rewrites the list without asking.
        if (sNew.compareTo(selTS.sSymb)!=0){//rename file, if exists
               if (AM_FileIO.fileExists(sNewFileName)){//file exists
                    int iyn=JOptionPane.showConfirmDialog(null, String.format("Overwrite watch list \"%s\" on your disk?",sNew),
                          "Rename Watch List", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (iyn != JOptionPane.YES_OPTION)
                        return;
               }
        }
        
        ArrayList a = AM_CommonUtil.getAllItems(this.lbFreeSymbols);
        
        // Both files are removed before the rewrite, so after a rename no stale file stays under
        // the old name and the new file holds only what is written next. The old file is left
        // alone when an earlier list holds the old name too (a new list's placeholder name).
        if (AM_FileIO.fileExists(sOldFileName) && TradeSymbol.getSymbol(tp.getIndices(), sOld) == selTS)
            AM_FileIO.fileDelete(sOldFileName);
        if (AM_FileIO.fileExists(sNewFileName))
            AM_FileIO.fileDelete(sNewFileName);
        
        selTS.sSymb =sNew;
        selTS.sDesc =sNew;
        // The list box is the source of truth on save: whatever it shows replaces the component
        // list held in memory before the definition and package are written.
        selTS.indexComponentsList = a;
        selTS.write2FileIndexDefinition(options, false);
        tp.writePackageDefinition(options, true);
        this.lbFreeSymbols.setListData(selTS.indexComponentsList.toArray());
        
        this.cbWatchLists.invalidate();
   }

    private void wlActionDelete(){
            TradeSymbol selTS = (TradeSymbol)this.cbWatchLists.getSelectedItem();
            int idx = this.cbWatchLists.getSelectedIndex();
            
           
            // The confirm uses the list's toString; only an explicit yes deletes the list's files
            // and its combo entry.
            int iyn=JOptionPane.showConfirmDialog(this, String.format("Delete \"%s\"?",
                    selTS.toString()), 
                    "Delete Watch List?", 
                    JOptionPane.YES_NO_OPTION);
         
            if (JOptionPane.YES_OPTION != iyn) return;
            
            selTS.delete(options, true);
            this.cbWatchLists.removeItemAt(idx);
            // After a removal the selection moves to the previous entry, or to the new first entry
            // when the first was removed. Example: removing index 2 of 4 selects index 1; removing
            // index 0 of 3 selects the new index 0.
            if (--idx < 0) idx=0;
            // When the last list is gone the combo is empty, so the name field and symbol list are
            // blanked by hand, since no selection event will do it.
            if (idx < this.cbWatchLists.getItemCount())
                this.cbWatchLists.setSelectedIndex(idx);
            else{
                 this.txtWatchListName.setText("");
                 this.lbFreeSymbols.clearSelection();
                 this.lbFreeSymbols.setListData(new Object[0]);                
            }
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JMenuItem batchMenu;
    private javax.swing.JButton btClearPrefs_Indices1;
    private javax.swing.JButton btGetDailyDataElem;
    private javax.swing.JButton btGetDailyData_Indices;
    private javax.swing.JButton btGetIndexComponents_Indices;
    private javax.swing.JButton btnDeleteWL;
    private javax.swing.JButton btnEditSymbolsFreeList;
    private javax.swing.JButton btnGetWatchList;
    private javax.swing.JButton btnNewWL;
    private javax.swing.JButton btnRemoveSymbolsFreeList;
    private javax.swing.JButton btnSaveWL;
    private javax.swing.JComboBox cbWatchLists;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem exitMenuItem1;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem forumMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JTree indicesTree2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JScrollPane jspnlFreeSymbols;
    private javax.swing.JList lbFreeSymbols;
    private javax.swing.JLabel lbLogStatus;
    private javax.swing.JLabel lbProgress1;
    private javax.swing.JMenuItem licensesMenu;
    private javax.swing.JMenuItem loginMenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem mnFreeList_Delete;
    private javax.swing.JMenuItem mnFreeList_Edit;
    private javax.swing.JMenuItem mnIndexAdd;
    private javax.swing.JMenuItem mnIndexDelete;
    private javax.swing.JMenuItem mnPackageDelete;
    private javax.swing.JMenuItem mnViewLastLogReport;
    private javax.swing.JMenu mnWLActions;
    private javax.swing.JMenuItem mnWLDelete;
    private javax.swing.JMenuItem mnWLNew;
    private javax.swing.JMenuItem mnWLSave;
    private javax.swing.JProgressBar pb1;
    private javax.swing.JProgressBar pb2;
    private javax.swing.JPopupMenu pmnFreeDataList;
    private javax.swing.JPanel pnlBasket;
    private javax.swing.JPanel pnlBatchMsg;
    private javax.swing.JPanel pnlElement;
    private javax.swing.JPanel pnlFreeSymbols;
    private javax.swing.JPanel pnlIndicesTree;
    private javax.swing.JPanel pnlStatus;
    private javax.swing.JMenuItem preferencesMenu;
    private javax.swing.JMenuItem registerMenuItem;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JMenu toolsMenu;
    private javax.swing.JTextField txtWatchListName;
    private javax.swing.JTextField txt_FromDateElem;
    private javax.swing.JTextField txt_FromDateIndices;
    private javax.swing.JTextField txt_SymbolIndices;
    private javax.swing.JTextField txt_ToDateElem;
    private javax.swing.JTextField txt_ToDateIndices;
    // End of variables declaration//GEN-END:variables
    
}
