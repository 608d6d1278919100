/*
 * Runs the program's data-downloading screen inside a browser applet and ties the screen to a
 * shared options object, a settings store and a subscription manager. init builds the widgets on
 * the event thread, then initApp loads or creates the options, reads the subscription and package
 * licenses from the applet parameters, activates them and fills the index tree. Button and menu
 * handlers first copy the typed text fields back into the options through getOptions, then pass
 * the options to the download and index helpers along with the shared progress bars and label. The
 * options, default options, settings and subscription are static, so every instance in the same VM
 * shares them. On a first run, a background thread asks whether to fetch index definitions and
 * saves the first setup.
 */
package briretia;

import brisaTo.EODAppPreferences;
import brisaTo.network.DownloadUpdaterIF;
import brisaTo.network.GetDataFromNetYahoo;

import briretia.Symbol.TradeSymbol;
import briretia.utils.DownloderThread;

import java.applet.AppletContext;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The main GUI screen when running this as an applet.
 */
public class EODAppApplet extends JApplet implements  License, DownloadUpdaterIF
{
    ////////////////// -- GLOBAL Constants -- //////////////////

    private DownloderThread downloaderThread = new DownloderThread(null);  //NOI18N
    /**
     * The tree the handlers read; it stays null until populateIndexTree's event-thread task stores
     * what AM_CommonUtil.populateIndexTree_ returns.
     */
    private JTree indicesTree = null;
    private TradePackage USMarketsIndices;
    /**
     * Logo read from the classpath resource in initApp; it stays null when the resource is missing
     * and is passed as it is to the About dialog.
     */
    private Image imgLogo = null;

    /**
     * Working options shared by every handler; initApp assigns it, either from the settings file
     * or as a clone of optionsdef.
     */
    private static EOD_OptionsMgr options=null;
    /**
     * Default options built from the config path; a first run or a damaged config file clones it
     * to get a fresh options object, and the Preferences dialog receives it.
     */
    private static EOD_OptionsMgr optionsdef=null;
    /**
     * Subscription manager created in initApp from the applet's subscription parameters and also
     * placed on options.subscriptionMgr.
     */
    private static SubscriptionMgr subscription =null;

    /**
     * Set when initApp finds no config file or no stored packages; it makes initApp start the
     * background first-run thread.
     */
    private static boolean bRunFirstTimeSetup=false;
    /**
     * Settings store that loads and saves the whole options object; the Exit handler checks it for
     * null before saving.
     */
    private static SettingsMgr settings=null;

    private AppletContext context=null;


    //from parimetres
    private String sDBURL="";


    //
    //JTabbedPane panes
    public static final  int cElementScreen=0;
    /**
     * Tab indices follow the order of the addTab calls in initComponents: the element panel is
     * added first (0) and the basket panel second (1).
     */
    public static final  int cBasketScreen=1;


    /**
     * The widgets must exist before initApp runs, because initApp hides the progress bars and
     * writes the text fields; so initComponents always runs first inside the same Runnable.
     */
    @Override
    public void init()
    {
        // Building the widgets, loading the options and filling the tree all happen in one task,
        // so they run together on the Swing event thread.
        Runnable initAll = new Runnable()
                    {  //NOI18N
                        public void run()
                        {
                            initComponents();
                            initApp();
                            populateIndexTree(options.getPackages());
                        }
                    };
        try
        {
            // IcedTea-Web calls init on the event thread, a browser plug-in on its own thread
            if (EventQueue.isDispatchThread()) initAll.run(); else EventQueue.invokeAndWait(initAll);
        }
        catch (Exception ex)
        {
            // invokeAndWait wraps any failure in an exception; it is printed and rethrown
            // unchecked, so the applet host sees init fail instead of a half-built screen.
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
    }


    /**
     * Startup sequence: find or create the options, decide whether this is a first run, read the
     * subscription parameters, build the license list and fill the tree. strBuf collects a trace
     * that is printed only in debug mode.
     */
    private void initApp()
    {
        StringBuffer strBuf = new StringBuffer("");  //For Diagnostic Purposes Only
        strBuf.append("initApp() ");  //for DEBUG purposes


        // The status-bar widgets stay hidden until a download shows them; initComponents gave the
        // bars a preset value only for the design view.
        pb1.setVisible(false);
        pb2.setVisible(false);
        lbProgress1.setVisible(false);


        boolean bFirstTimeSetup=false;

        // getResource resolves the name relative to this class's package, so the image must sit
        // next to the class on the classpath.
        imgLogo=null;
        URL resource = getClass().getResource("logo_eoddd.gif");
        if( resource != null)
        {
            imgLogo = new ImageIcon(resource).getImage();
        }


        //Read old data - Download Options (cfgPath and storageStyle)
        String cfgPath =  EODAppPreferences.getConfigPath();
        // Defaults are kept as their own clone, so later changes to options are made on a separate
        // object and not on optionsdef itself.
        optionsdef=(EOD_OptionsMgr)EOD_OptionsMgr.makeDefault(cfgPath).clone();

        //Configration Location
        String fname = cfgPath+"dataDownloaderSettings.txt";
        strBuf.append("\nConfigFile(1st attempt):"+fname);
        // No config file means a first run: options start from the defaults and the wizard asks
        // for a data folder.
        if(!new File(fname).exists())
        {

            // A clone of the defaults, not the defaults object itself, becomes the working
            // options.
            options=(EOD_OptionsMgr)optionsdef.clone();  //Duplicate
            settings=SettingsMgr.getInstance("dataDownloaderSettings.txt");
            strBuf.append("-- NOT Found");  //for DEBUG purposes

            //Requesting DATA PATH to be specified for a first time run...
            StringBuilder sbuf= new StringBuilder(cfgPath);            //Save the correct one - Maybe has changed
            // The wizard writes the chosen folder back into sbuf, which starts out holding the
            // config path.
            DlgFirstTimeRunWizard_14 setupWizard = new  DlgFirstTimeRunWizard_14(null, true, sbuf, null,null);
            setupWizard.setVisible(true);
            String s = sbuf.toString().trim();
            // The root path changes only when the trimmed entry is non-empty and differs ignoring
            // case; for example, an entry of "  C:\Data  " against an existing "c:\data" leaves
            // the root path as it is.
            if(s.length()>0 && !s.equalsIgnoreCase(options.getRootPath())) {
                options.setRootPath(s);
                strBuf.append("\nSet DataPath:"+s);  //for DEBUG purposes
            }
            // Marks this run as a first run, so the stored-package check below is skipped and
            // first-run setup is scheduled.
            bFirstTimeSetup=true;
            strBuf.append("\nFirstTimeSettings:"+bFirstTimeSetup);  //for DEBUG purposes
        }
        else
        {
            strBuf.append("-- FOUND!!!");  //for DEBUG purposes
            //Load old settings first
            settings=SettingsMgr.getInstance(fname);  //for loading/savig the whole options
            options=settings.load();
            strBuf.append("\n LOADed Options::Configfile["+fname+"] ");  //for DEBUG purposes
            // A null result means the stored file could not be read; the user is asked for a data
            // folder and new options are built from the defaults.
            if(options==null)
            {
                strBuf.append(" -- NOT Loaded: Config ["+fname+"] DAMAGED????");  //for DEBUG purposes

                // Keep asking for the data folder until new options could be created from the defaults
                String sReadMeText="Your configuration file ["+fname+"] may have been damaged!\n"+
                        "In order to continue, I need to know what the folder for storing your data files will be. "+
                        "Sorry for any inconveniences it may have caused!\n "+
                        "Please enter the data Folder:\n";
                StringBuilder sbuf= new StringBuilder(cfgPath);
                // The loop ends only once the user enters a non-empty folder; an empty or blank
                // entry reopens the dialog.
                while  (options==null) {

                    DlgFirstTimeRunWizard_14 setupWizard = new DlgFirstTimeRunWizard_14(null, true, sbuf,
                            "Configuration File Possibly Corrupted!", sReadMeText);
                    setupWizard.setVisible(true);
                    String s = sbuf.toString().trim();
                    // Only a non-empty trimmed entry replaces the null options with a clone of the
                    // defaults pointed at that folder.
                    if(s.length()>0) {
                        options=(EOD_OptionsMgr)optionsdef.clone();
                        options.setRootPath(s);
                        strBuf.append("\nSet DataPath:"+s);  //for DEBUG purposes
                    }
                }
                // Saving and then reloading makes options exactly what the store reads back from
                // the rewritten file.
                settings.save(options);
                options=settings.load();
                strBuf.append("\nOptions SAVEd and LOADed: Config:["+settings.getFileName()+"]");  //for DEBUG purposes
            }


            // Only the branch that found a config file fills the screen fields here; on a first
            // run they are filled by firstTimeRunEverObject.
            populateOptionScreenFromOption(options);  //Populate the GUI elements accordingly
        }

        //First_Time_Save_Setup: Check wether Packages.txt exists when old stored options have been used
        // (means that validation has been successful)
        // and NO_EXSISTING PACKAGES stored on Disk
        if(!bFirstTimeSetup ) {
            // A readable config with no stored packages is also handled as a first run.
            bFirstTimeSetup=(!options.packagesExist()) ;
        }


        // A first run defers setup to the background thread started at the end of this method;
        // otherwise the index components stored on disk are read now.
        if(bFirstTimeSetup ) { //First_Time_Save_Setup
            bRunFirstTimeSetup=true;  //Will run ALL setup here
        } else {
            options.packagesReadIndexComponents(); //Get the packages full Info stored on Disk
        }
        strBuf.append("\nOPTIONS ["+options.toStringAll()+"]!!!");  //for DEBUG purposes


        //Get params from Applet
        context = getAppletContext();
        // Applet page parameter; when it is longer than one character it also becomes the
        // subscription user name below.
        sDBURL=getParameter("DBName");
        // Debug mode is on when DBG, upper-cased, starts with "T": "true" and "t" enable it, while
        // "yes" does not. getParam is given "false" as the fallback.
        boolean DEBUG= AM_CommonUtil.getParam(getParameter("DBG"),"false").toUpperCase().startsWith("T");

        // Each subscription field comes from an applet parameter with a fallback: SubID falls back
        // to "1" and SubLevel and SubExpiration to empty text. SubID must parse as an int, or init
        // fails.
        options.setSubscriptionID(Integer.parseInt(AM_CommonUtil.getParam(getParameter("SubID"),"1")));
        options.setsubLevel(AM_CommonUtil.getParam(getParameter("SubLevel"),""));
        // SubExpired counts as expired when, trimmed and lower-cased, it starts with "t"; for
        // example " True" gives true and "no" gives false.
        options.setExpired(AM_CommonUtil.getParam(getParameter("SubExpired"),"false").trim().toLowerCase().startsWith("t"));
        options.setExpirationDate(AM_CommonUtil.getParam(getParameter("SubExpiration"),""));
        // Sub.Pkg.Count has no fallback, so the page must supply an integer or parseInt throws and
        // init fails through the RuntimeException wrap.
        int pkgCount=Integer.parseInt(getParameter("Sub.Pkg.Count"));

        String user="EODDD";
        String password="";

        // With DBName of two or more characters, for example "ab", the user becomes that text;
        // otherwise it stays "EODDD". The password is empty either way.
        if(sDBURL.length()>1) {
            user=sDBURL;
            password="";
        }

        /////////////////////////////////////////////////////////////////////////////////////////
        // Check for OnLine license status
        /////////////////////////////////////////////////////////////////////////////////////////
        subscription=SubscriptionMgr.getInstance(user, password, this,
                    options,
                    options.getsubLevel(), options.getSubscriptionID(),
                    options.getExpired(),
                    options.getExpirationDate()
        );
        options.subscriptionMgr=subscription;  //as EODApp: the downloads reach it through the options

        // Both package lists start empty before createStandardPackage runs and the license list
        // below is applied.
        subscription.packages.clear();
        subscription.allpkgs.clear();

        AM_CommonUtil.createStandardPackage( options, subscription,
                bRunFirstTimeSetup,  //FirstTimeRunning or older version mode?
                true,
                true
        );


        //Reauest for more data
        ArrayList<TempStrObj> parsedPackages=new ArrayList<TempStrObj>();
        // The first license record uses kind "A" and carries the DBName value, the expiration date
        // and the expired flag as text.
        TempStrObj tsdm=new TempStrObj(5);
        tsdm.item[0]="A";
        tsdm.item[1]=sDBURL;
        tsdm.item[2]=options.getExpirationDate();
        tsdm.item[3]=""+subscription.isExpired();
        tsdm.item[4]="";
        AM_CommonUtil.addLicense(parsedPackages,tsdm);
        // Each package record uses kind "P" and reads indexed parameters; with a count of 2 it
        // reads Sub.Pkg.Name[0] and Sub.Pkg.Name[1], plus the matching ExpDate, Expired and Desc
        // entries.
        for(int i=0;i<pkgCount;i++) {
            String sExpired;
            TempStrObj ts1=new TempStrObj(5);
            ts1.item[0]="P";
            String ix="["+i+"]";
            ts1.item[1]=getParameter("Sub.Pkg.Name"+ix);
            ts1.item[2]=getParameter("Sub.Pkg.ExpDate"+ix);
            // Sub.Pkg.Expired[i] is trimmed, so the page must supply it for every index below the
            // count.
            sExpired=getParameter("Sub.Pkg.Expired"+ix).trim();
            ts1.item[3]=sExpired;  //"False"
            ts1.item[4]=getParameter("Sub.Pkg.Desc"+ix);
            AM_CommonUtil.addLicense(parsedPackages,ts1);
            strBuf.append("\n   Sub [Name, ExpDate, Expired, ADDed] = ["+
                    ts1.item[1]+", "+
                    ts1.item[4]+", "+
                    ts1.item[2]+", "+
                    ts1.item[3]+"]"
            );
        }

        // The list must be on the options before activateLicenses runs, because that call receives
        // the options.
        options.packageLicences=parsedPackages;
        //Appending Summary options Information:
        strBuf.append("\n\nOptions.Packages ("+options.getPackages().size()+") = ["+options.getPackages().toString()+"]");
        strBuf.append("\nOptions.Licences ("+options.packageLicences.size()+") = ["+options.packageLicences.toString()+"]");
        strBuf.append("\nOptions.PackagesOnDisk ("+options.packagesOnDisk.size()+") = ["+options.packagesOnDisk.toString()+"]");
        strBuf.append("\nSubscribed.Packages ("+subscription.packages.size()+") = ["+subscription.packages.toString()+"]");
        strBuf.append("\nSubscription.ALL.Packages ("+subscription.allpkgs.size()+") = ["+subscription.allpkgs.toString()+"]");
        strBuf.append("\nSubscription.Options.Packages ("+subscription.options.getPackages().size()+") = ["+subscription.options.getPackages().toString()+"]");
        strBuf.append("\n==============================================================================");

        // The whole trace, including the package and license summaries, reaches standard output
        // only in debug mode.
        if(DEBUG) {
            System.out.println(""+strBuf.toString());
        }

        //If packageLicences added - See that whether they are expired or not
        AM_CommonUtil.activateLicenses(subscription, options);

        // Queues a rebuild of the tree on the event thread from the packages as they stand after
        // licenses are activated.
        populateIndexTree(options.getPackages());

        // First-run setup runs on its own thread, so init returns first and the question dialog
        // and saving happen afterwards.
        if(bRunFirstTimeSetup) {
            (new Thread() {
                @Override
                public void run() {
                    super.run();
                    firstTimeRunEverObject(false);
                }
            }).start();
        }


    }



    /**
     * This method is called from within init() to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds two tabs (single-symbol download and basket/index download with a package tree),
        // a status strip with two progress bars and a label, and the File, Edit, Download and Help
        // menus. Each control's listener forwards to the matching handler method.
        jPanel1 = new javax.swing.JPanel();
        tabs = new javax.swing.JTabbedPane();
        pnlElement = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        txt_SymbolElem = new javax.swing.JTextField();
        jPanel3 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        txt_FromDateElem = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        txt_ToDateElem = new javax.swing.JTextField();
        btGetDailyDataElem = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        pnlBasket = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        txt_SymbolIndices = new javax.swing.JTextField();
        jPanel7 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        txt_FromDateIndices = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        txt_ToDateIndices = new javax.swing.JTextField();
        pnlIndicesTree = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        indicesTree2 = new javax.swing.JTree();
        jPanel8 = new javax.swing.JPanel();
        btGetDailyData_Indices = new javax.swing.JButton();
        btGetIndexComponents_Indices = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        lbProgress1 = new javax.swing.JLabel();
        pb1 = new javax.swing.JProgressBar();
        pb2 = new javax.swing.JProgressBar();
        menuBar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        DetachApplet = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        deletePackageMenuItem = new javax.swing.JMenuItem();
        downloadMenu = new javax.swing.JMenu();
        elementMenu = new javax.swing.JMenuItem();
        standardMenu = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        preferencesMenu = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        forumMenu = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        licensesMenu = new javax.swing.JMenuItem();
        aboutMenuItem = new javax.swing.JMenuItem();

        // Tabs sit at the bottom; the Download menu switches between them by index.
        tabs.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        tabs.setOpaque(true);
        tabs.setRequestFocusEnabled(false);
        tabs.setVerifyInputWhenFocusTarget(false);

        jLabel1.setText("Symbol:");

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
                .add(txt_FromDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 95, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(15, 15, 15)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(txt_ToDateElem, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(jLabel2)
                    .add(txt_FromDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(txt_ToDateElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btGetDailyDataElem.setText("Download Daily Data");
        btGetDailyDataElem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGetDailyDataElemActionPerformed(evt);
            }
        });

        jLabel17.setText("(*)");
        jLabel17.setToolTipText("Need to Filled");

        jLabel18.setText("(*) No data cleaning available for the element ed.");

        org.jdesktop.layout.GroupLayout pnlElementLayout = new org.jdesktop.layout.GroupLayout(pnlElement);
        pnlElement.setLayout(pnlElementLayout);
        pnlElementLayout.setHorizontalGroup(
            pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlElementLayout.createSequentialGroup()
                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(pnlElementLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(jLabel1)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                            .add(txt_SymbolElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                            .add(jLabel17))
                        .add(pnlElementLayout.createSequentialGroup()
                            .add(122, 122, 122)
                            .add(btGetDailyDataElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 170, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(pnlElementLayout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(pnlElementLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel18)))
                .addContainerGap(145, Short.MAX_VALUE))
        );
        pnlElementLayout.setVerticalGroup(
            pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlElementLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlElementLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(txt_SymbolElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel17))
                .add(92, 92, 92)
                .add(btGetDailyDataElem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 43, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(36, 36, 36)
                .add(jLabel18)
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // Added first, so it gets index 0, which cElementScreen refers to.
        tabs.addTab("Element (FREE)", pnlElement);

        jLabel5.setText("Symbol:");

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), "Date:"));
        jPanel7.setToolTipText("Download Data for the symbol starting [from] date until [to] date!");

        jLabel8.setText("From:");

        jLabel16.setText("To:");

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(txt_FromDateIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 78, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel16)
                    .add(txt_ToDateIndices, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 73, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txt_SymbolIndices, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 147, Short.MAX_VALUE))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(47, 47, 47))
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

        pnlIndicesTree.setBorder(javax.swing.BorderFactory.createTitledBorder("Indices"));
        pnlIndicesTree.setAlignmentX(0.0F);
        pnlIndicesTree.setLayout(new java.awt.BorderLayout());

        // The hidden root leaves the packages as the visible top level; the delete handler relies
        // on this when it reads index 1 of a symbol's path.
        indicesTree2.setRootVisible(false);
        jScrollPane1.setViewportView(indicesTree2);

        pnlIndicesTree.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        btGetDailyData_Indices.setText("Download Daily Data");
        btGetDailyData_Indices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGetDailyData_IndicesActionPerformed(evt);
            }
        });

        btGetIndexComponents_Indices.setText("Get Index Components");
        btGetIndexComponents_Indices.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGetIndexComponents_IndicesActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, btGetIndexComponents_Indices, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
                    .add(btGetDailyData_Indices, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE))
                .add(47, 47, 47))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap(23, Short.MAX_VALUE)
                .add(btGetDailyData_Indices)
                .add(17, 17, 17)
                .add(btGetIndexComponents_Indices)
                .add(31, 31, 31))
        );

        org.jdesktop.layout.GroupLayout pnlBasketLayout = new org.jdesktop.layout.GroupLayout(pnlBasket);
        pnlBasket.setLayout(pnlBasketLayout);
        pnlBasketLayout.setHorizontalGroup(
            pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBasketLayout.createSequentialGroup()
                .add(pnlIndicesTree, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 232, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        pnlBasketLayout.setVerticalGroup(
            pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(pnlBasketLayout.createSequentialGroup()
                .add(pnlBasketLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pnlIndicesTree, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 299, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, pnlBasketLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        // Added second, so it gets index 1, which cBasketScreen refers to.
        tabs.addTab("Basket/Indices ($$$)", pnlBasket);

        jPanel2.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        // Placeholder text; initApp hides the label, and the downloads reach it through getLabel
        // or the parameters passed to them.
        lbProgress1.setText("jLabel4");
        lbProgress1.setDoubleBuffered(true);

        // Both bars start at 30 only as a design-time value; they are hidden until a download uses
        // them.
        pb1.setValue(30);
        pb1.setStringPainted(true);

        pb2.setValue(30);
        pb2.setStringPainted(true);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(pb1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pb2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 66, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lbProgress1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(pb1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(pb2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 16, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(lbProgress1))
        );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, tabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 442, Short.MAX_VALUE)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(tabs, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        fileMenu.setText("File");

        DetachApplet.setText("Detach  from Browser ...");
        DetachApplet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DetachAppletActionPerformed(evt);
            }
        });
        fileMenu.add(DetachApplet);
        fileMenu.add(jSeparator1);

        exitMenuItem.setText("Exit");
        exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        editMenu.setDoubleBuffered(true);

        // Ctrl+X runs the package deletion handler.
        deletePackageMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK));
        deletePackageMenuItem.setText("Delete Package");
        deletePackageMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deletePackageMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(deletePackageMenuItem);

        menuBar.add(editMenu);

        downloadMenu.setText("Download");

        elementMenu.setText("Element (Free)");
        elementMenu.setActionCommand("Element");
        elementMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                elementMenuActionPerformed(evt);
            }
        });
        downloadMenu.add(elementMenu);

        standardMenu.setText("Baskets/Indices ($$$)");
        standardMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                standardMenuActionPerformed(evt);
            }
        });
        downloadMenu.add(standardMenu);
        downloadMenu.add(jSeparator2);

        preferencesMenu.setText("Preferences ...");
        preferencesMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                preferencesMenuActionPerformed(evt);
            }
        });
        downloadMenu.add(preferencesMenu);

        menuBar.add(downloadMenu);

        helpMenu.setText("Help");

        forumMenu.setText("Item");
        forumMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forumMenuActionPerformed(evt);
            }
        });
        helpMenu.add(forumMenu);
        helpMenu.add(jSeparator3);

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

        // The menu bar goes on the applet itself, so it appears inside the browser page.
        setJMenuBar(menuBar);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Detaching the application from the browser
     * @param evt
     */
    private void DetachAppletActionPerformed(ActionEvent evt) {
        // Detach -closings 
        // but first save options!!!
        getOptions();

        // getOptions is called above for its side effect of copying the screen fields into options
        // before this applet is passed to EODApp.appLunch; the applet is hidden afterwards.
        EODApp.appLunch(new String[]{"detach"}, this);
        setVisible(false);
    }

    /**
     * On Exit of the Applet! - Closes a browser
     * @param evt
     */
    private void exitMenuItemActionPerformed(ActionEvent evt) {
        //Save Data
        if(settings!=null) {
            // The options are saved before the question, so they are stored whether the user
            // answers Yes or No.
            settings.save(getOptions());
        }

        //All other, like closing the browser
        int i=JOptionPane.showConfirmDialog(null,
                    "Close the browser also?",
                    "Closing the Browser...",
                    JOptionPane.YES_NO_OPTION
            );
        // Only Yes ends the whole VM; No leaves the applet running.
        if(i==JOptionPane.YES_OPTION) {
            System.exit(0);
        }

    }

    /**
     * Works out which package the tree selection belongs to: a package node gives itself, and a
     * symbol node gives its parent package. Any other node, or no selection, ends the handler
     * without a prompt.
     */
    private void deletePackageMenuItemActionPerformed(ActionEvent evt) {
        //Delete the package selected in a tree 
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) indicesTree.getLastSelectedPathComponent();
        if (selectedNode == null)
            return;
        Object userObj=selectedNode.getUserObject();
        TradePackage pkg=null;
        if(userObj instanceof TradePackage) {
            pkg=(TradePackage)userObj;
        } else
        if(userObj instanceof TradeSymbol) {
            // The path runs from the hidden root, so for [root, pkgA, MSFT] index 1 is pkgA; a
            // path of one element has no package.
            Object[] pnts=selectedNode.getUserObjectPath();
            if(pnts.length>1) {
                pkg=(TradePackage)pnts[1];
            }
        }
        if(pkg==null) {
            //Not appropriate type
            return;
        }

        //Options are good - Deletion confirmation request
        int iConfirm;
        iConfirm=JOptionPane.showConfirmDialog( null, "Do you want really want to delete the following package:\n"+pkg.toString(), "Confirm Package Deletion", JOptionPane.YES_NO_OPTION );

        if(iConfirm==JOptionPane.YES_OPTION){
            // The tree is saved and rebuilt only when the subscription reports that the package
            // was removed; both steps use subscription.options rather than the options field.
            if(subscription.removePackage(pkg)) {
                //Portrayal remaining
                settings.save(subscription.options);
                populateIndexTree(subscription.options.getPackages());
            }
        }
    }

    private void elementMenuActionPerformed(ActionEvent evt) {
        // Switches to the tab by its fixed index.
        tabs.setSelectedIndex(cElementScreen);
    }

    private void standardMenuActionPerformed(ActionEvent evt) {
        tabs.setSelectedIndex(cBasketScreen);
    }

    /**
     * The dialog receives the default options; afterwards the screen is filled again from the
     * working options.
     */
    private void preferencesMenuActionPerformed(ActionEvent evt) {
        DlgOptions_14 optionsDialog = new DlgOptions_14(null, true,optionsdef);

        optionsDialog.setVisible(true);
        //Refresh the screen from the current options
        populateOptionScreenFromOption(options);         //False -could not read, possible reason DataDirectory NOT SPECIFIED
    }

    private void licensesMenuActionPerformed(ActionEvent evt) {
      DlgShowLicenses_14 licenseDialog = new DlgShowLicenses_14(null, true);
      licenseDialog.setVisible(true);
  }

    /**
     * Passing false as the second argument differs from the other dialogs, which are built with
     * true.
     */
    private void aboutMenuItemActionPerformed(ActionEvent evt) {
        DlgAbout_14 aboutDialogDialog=new DlgAbout_14(null,false,imgLogo,options);
        aboutDialogDialog.setVisible(true);
    }

    /**
     * Downloads data for every symbol typed in the element field; the options passed along carry
     * the current screen dates.
     */
    private void btGetDailyDataElemActionPerformed(ActionEvent evt) {
        // Get Data - download EOD for the symbols typed, separated as in the watch-list editor
        ArrayList<TradeSymbol> aSymbols = new ArrayList<TradeSymbol>();
        // Splits on runs of spaces, carriage returns, newlines and commas after upper-casing;
        // "msft, ibm\n aapl" gives MSFT, IBM and AAPL. A leading separator makes split return an
        // empty first token, which the length check drops, and an empty field leaves the list
        // empty.
        for (String s : txt_SymbolElem.getText().toUpperCase().split("[ \\r\\n,]+"))
            if (s.length() > 0) aSymbols.add(new TradeSymbol(s, s, "US", "US", null, false, -1));
        // getOptions copies the date fields into options first, so the download uses the dates
        // shown on screen.
        GetDataFromNetYahoo.downloadEODDataElement(aSymbols, getOptions(),false,null);
    }

    /**
     * Checks the licenses first, then downloads daily data for the tree's packages; options here
     * is the same object getOptions just refreshed and the check was given.
     */
    private void btGetDailyData_IndicesActionPerformed(ActionEvent evt) {
        //MAKE SURE THE LICENSES are OK to proceed
        AM_CommonUtil.handleWarningLimitingApp(getOptions());

        //Index REpository to handle the request (options as the check above limited them)
        AM_CommonUtil.getDataOrDefinitions(TradePackage.cDATADOWNLOADING,
                                           this,
                                           downloaderThread,
                                           options,
                                           indicesTree,
                                           pb1,pb2, lbProgress1,
                                           null
        );  //element

    }

    /**
     * Fetches index definitions instead of daily data, through the same helper, thread, tree and
     * progress widgets as the data download.
     */
    private void btGetIndexComponents_IndicesActionPerformed(ActionEvent evt) {
        //Index REpository to handle the request
        AM_CommonUtil.getDataOrDefinitions(TradePackage.cINDEXDEFINING,
                                           this,
                                           downloaderThread,
                                           getOptions(),
                                           indicesTree,
                                           pb1,pb2, lbProgress1,
                                           null
        );
    }








    private void forumMenuActionPerformed(ActionEvent evt) {
        brisaTo.AM_Util.appLaunch("http://groups.yahoo.com/group/Yaho_HistoricalMarketDataDownloader");  //Forum
    }


    ////////////////// -- A B S T R A C T - Implementation -- ////////
    ///////////////// Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem DetachApplet;
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JButton btGetDailyDataElem;
    private javax.swing.JButton btGetDailyData_Indices;
    private javax.swing.JButton btGetIndexComponents_Indices;
    private javax.swing.JMenuItem deletePackageMenuItem;
    private javax.swing.JMenu downloadMenu;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem elementMenu;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenuItem forumMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JTree indicesTree2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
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
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lbProgress1;
    private javax.swing.JMenuItem licensesMenu;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JProgressBar pb1;
    private javax.swing.JProgressBar pb2;
    private javax.swing.JPanel pnlBasket;
    private javax.swing.JPanel pnlElement;
    private javax.swing.JPanel pnlIndicesTree;
    private javax.swing.JMenuItem preferencesMenu;
    private javax.swing.JMenuItem standardMenu;
    private javax.swing.JTabbedPane tabs;
    private javax.swing.JTextField txt_FromDateElem;
    private javax.swing.JTextField txt_FromDateIndices;
    private javax.swing.JTextField txt_SymbolElem;
    private javax.swing.JTextField txt_SymbolIndices;
    private javax.swing.JTextField txt_ToDateElem;
    private javax.swing.JTextField txt_ToDateIndices;
    // End of variables declaration//GEN-END:variables

    /**
     * Will fill all the screen fields accordingly
     * @param option
     * @return false if option is null, true otherwise
     */
    public boolean populateOptionScreenFromOption(EOD_OptionsMgr option) {
        // Copies the element dates and the basket symbol and dates from the option onto the
        // screen. The element symbol field is never touched, so whatever the user typed there
        // stays.
        boolean res=false;

        // A null option leaves the screen as it is and returns false.
        if(option==null) return res;

        //Screen - Echange
        txt_FromDateElem.setText(option.getStartDateElem());
        txt_ToDateElem.setText(option.getEndDateElem());
        txt_SymbolIndices.setText(option.getSymbStand());
        txt_FromDateIndices.setText(option.getStartDateStand());
        txt_ToDateIndices.setText(option.getEndDateStand());

        res=true;
        return res;
    }
    /**
     * Mirror of populateOptionScreenFromOption: writes the same five text fields back into the
     * option, returns false and changes nothing for null.
     */
    public boolean populateOptionFromOptionScreen(EOD_OptionsMgr option) {
        boolean res=false;

        if(option==null) return res;

        //Screen - Echange
        option.setStartDateElem(txt_FromDateElem.getText());
        option.setEndDateElem(txt_ToDateElem.getText());
        option.setSymbStand(txt_SymbolIndices.getText());
        option.setStartDateStand(txt_FromDateIndices.getText());
        option.setEndDateStand(txt_ToDateIndices.getText());

        res=true;
        return res;
    }


    /**
     * Returns the options updated with the values currently on the screen.
     * @return object
     */
    public EOD_OptionsMgr getOptions() {
        // populate options from the GUI elements
        populateOptionFromOptionScreen(options);         //False -could not read, possible reason DataDirectory NOT SPECIFIED
        // Every handler that passes options on calls this first, so the options reflect what is
        // typed on screen at that moment.
        return options;
    }
    /**
     * Going through the screen copies the five screen-backed fields from optionNew into the
     * working options; other fields of optionNew are not carried over. With null, the screen is
     * unchanged and options get the current screen text.
     */
    public void setOptions(EOD_OptionsMgr optionNew) {
        populateOptionScreenFromOption(optionNew);
        populateOptionFromOptionScreen(options);         //False -could not read, possible reason DataDirectory NOT SPECIFIED
    }


    /**
     * Returns the static manager created by initApp, so it is null before initApp runs.
     */
    public SubscriptionMgr getSubscriptionMgr() {
        return EODAppApplet.subscription;
   }


        /////////////////////// HANDLE the INDEX TREE SELECTION (doone to enable some buttns)/////////////////
    /**
     * Handle the Indices(PackageS+Symbols) Tree
     */
    public void populateIndexTree(final ArrayList<TradePackage> pkgs) {
        // Queued with invokeLater so the first-run background thread can call it as well; the tree
        // is rebuilt later on the event thread, not before this method returns.
        SwingUtilities.invokeLater(
            new Runnable() {
                public void run() {
                    // The buttons are passed so the helper can change them as the selection
                    // changes; the third entry is left null.
                    JButton[] butt3=new JButton[3];
                    butt3[0]=btGetIndexComponents_Indices;  //Get Constituetnts/option for Standard would be disabled when Element selected
                    butt3[1]=btGetDailyDataElem;    //Element
                    //For standard instrument f(pnsl.NAME) - set to null
                    butt3[2]=null;                 //Standard - substitute with blank (null) to indicate UNKNOWN

                    // The helper fills the designer's tree within the indices panel and returns
                    // the tree that the delete and download handlers then use.
                    indicesTree=AM_CommonUtil.populateIndexTree_(
                            pkgs,
                            indicesTree2,
                            new IndexTreeSelectionListener(),
                            pnlIndicesTree,butt3);
                }
            }
        );
    }

    //Countent-pane for the indices screen to be able to fill tree + Download  + Get ALL commponents
    ////////////////////////// ListenerS//
    public class IndexTreeSelectionListener implements javax.swing.event.TreeSelectionListener {
        /**
         * Forwards each selection change to the applet's private handler, so the tree listener can
         * reach the applet's fields.
         */
        public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
            IndexTreeSelectionValueChanged(evt);
        }
    }
    /**
     * Copies the selected node into the basket symbol field: a package becomes "*" plus its name,
     * a symbol its symbol text, and any other node its toString.
     */
    private void IndexTreeSelectionValueChanged(javax.swing.event.TreeSelectionEvent evt) {
        TreePath path = evt.getPath(); // The only one path changed
        if (path != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

            // Make sure I do this getUserObject() conversion just once.
            // This results in cleaner and quicker code.
            Object userObject = node.getUserObject();
            String sSymb;
            // For example, a package named DOW shows as "*DOW", and the star sets it apart from a
            // single symbol.
            if(userObject instanceof TradePackage) {
                sSymb="*"+((TradePackage)userObject).sName;
            } else
            if(userObject instanceof TradeSymbol) {
                sSymb=((TradeSymbol)userObject).sSymb;
            } else {
                sSymb=userObject.toString();
            }
            txt_SymbolIndices.setText(sSymb);   //Will represent the whole copy

        }
    }
    /**
     * Runs on the first-run background thread: asks whether to download index definitions, does
     * the first-time save with the static options and settings, then refreshes the screen and the
     * tree.
     */
    private  void firstTimeRunEverObject( boolean bExit) {
        //   Let the user choose whether to download the index definitions now
        int i=JOptionPane.showConfirmDialog(null,
                "Download the Index definitions now?"+
                "  -- Click YES"+
                "\n(If you are not connected on the internet, or "+
                "\nwant to do it yourself later by clicking [Get Index Components])"+
                " -- click NO\n\n",
                "Download the Index definitions",
                JOptionPane.YES_NO_OPTION
        );
        // Any answer other than Yes, including closing the dialog, means no definitions are
        // downloaded now.
        boolean downloadDef=(i==JOptionPane.YES_OPTION);
        // The progress widgets are passed so the save can report progress on the status strip.
        AM_CommonUtil.firstTimeSaveInfo(EODAppApplet.options,
                EODAppApplet.settings,
                this.pb1, this.pb2, this.lbProgress1, downloadDef );

        //Refresh the screen and the tree
        populateOptionScreenFromOption(options);         //False -could not read, possible reason DataDirectory NOT SPECIFIED
        // Rebuilding the tree goes through invokeLater, so it happens on the event thread even
        // though this runs on a background thread.
        populateIndexTree(EODAppApplet.options.getPackages());

        // The only call passes false, so the completion message is always shown there.
        if(!bExit){
            JOptionPane.showMessageDialog(
                    null,
                    "Setup has been completed.\n"+
                    "Restart your applet\n\n  Thank you." );
        }
    }

    ////////////////////////////////////////////
    // Trade package Interfaces required      //
    ////////////////////////////////////////////

    public String getLicenseAction() {
        // The license action text depends only on the shared expired flag: "Reactivate it." when
        // expired, otherwise empty.
        return (options.getExpired() ? "Reactivate it." : "");
    }

    public String getLicenseExpirationDate() {
        return options.getExpirationDate();
    }

    public  String getLicenseName() {
        return "Data Downloader (Online)";

    }

    /**
     * Level, a space, then "Expired" or nothing; for example "Gold Expired", or "Gold " with a
     * trailing space.
     */
    public  String getLicenseStatus() {
        //Text displayed on the License Screen
        return options.getsubLevel()+" "+
                (options.getExpired() ? "Expired" : "");
    }
    /**
     * Fixed value that does not depend on the options.
     */
    public int getLicenseStatusID() {
        return 99;
    }

    /**
     * Returns the reactivation explanation only when the options are expired; otherwise it returns
     * an empty string.
     */
    public String getLicenseActionDetails() {
        String sLicenseActionDetails="";
        if(options.getExpired()) {
            sLicenseActionDetails="Apparently your license has lapsed and is no longer current!\n"+
                    "To Reactivate it, please remit a payment at the website:\n"+
                    "www.eodvendor.example\n\n"+
                    "In the meantime, enjoy using the element edition as it is FREE to all!";
        }
        return sLicenseActionDetails;
    }

    @Override
    public String toString() {
        // The applet shows as its license name wherever it is turned into text.
        return ""+getLicenseName();
    }


    /////////////////////////////////////
    // Popups for multiple tiker downnloads
    /////////////////////////////////////
        public JCheckBox getExcludeSymbolsWithOutHistoricalData() {
            // No exclusion checkbox exists on this screen, so callers get null.
            return null;
        }
        
        //Univerdal progrres bar label and progressbar
        public JProgressBar getProgressBar() {
            // Only the first bar is returned; the second is reached only through the parameters
            // passed to the download helpers.
            return pb1;
        }
        public JLabel getLabel() {
            return lbProgress1;
        }



}
