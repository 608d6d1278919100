/*
 * Edits the downloader's options in a tabbed Swing dialog and leaves the shared options object
 * alone until the user confirms. The public constructors clone the shared EOD_OptionsMgr into
 * opttemp. populateOptionScreenFromOption copies an options object into the widgets, and
 * populateOptionFromOptionScreen copies the widgets back. Ok and Save write the screen into
 * opttemp, copy it into the shared instance and persist it through SettingsMgr; Cancel and closing
 * the window just dispose. Every programmatic fill in this class raises
 * bIgnoreDataOutputSchemeAction first, because widget events would otherwise switch the scheme
 * combo to Custom or apply a preset.
 */
package briretia;

import brisaTo.AMString;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Tabs are added in the order Configuration, Output Format, Data Cleaning, Login & Registration
 * and Exchange Symbols, so these are indexes 0 to 4 for the tabIndex constructor. Every widget is
 * held in a field so that the handlers and both populate methods can reach it after initComponents
 * has built it.
 */
public class DlgOptions_14 extends javax.swing.JDialog
{

    private ButtonGroup btnGrpActionOnErroneousData;
    private ButtonGroup btnGrpDataPeriodType;
    private ButtonGroup btnGrpDataSortOrder;
    private JButton btnRegistration;
    private JButton btn_Cancel_Options;
    private JButton btn_DefaultOption_Options;
    private JButton btn_LoadConfigPath_Options;
    private JButton btn_LoadDataOutputPath_Options;
    private JButton btn_LoadOption_Options;
    private JButton btn_Ok_Options;
    private JButton btn_SaveOption_Options;
    private JComboBox cbDataOutputColumn1_Options;
    private JComboBox cbDataOutputColumn2_Options;
    private JComboBox cbDataOutputColumn3_Options;
    private JComboBox cbDataOutputColumn4_Options;
    private JComboBox cbDataOutputColumn5_Options;
    private JComboBox cbDataOutputColumn6_Options;
    private JComboBox cbDataOutputColumn7_Options;
    private JComboBox cbDataOutputScheme;
    private JCheckBox chkAutoUpdateEndDate_option;
    private JCheckBox chkConsolidateData_option;
    private JCheckBox chkDataHeader;
    private JCheckBox chkRawOutputFormat_option;
    private JCheckBox chkRawOutputFormat_option_sibling;
    private JCheckBox chkSearchSymbolsWithHistoricalDataOnly_option;
    private JCheckBox chkSearchUseFilter_option;
    private JCheckBox chkShowLineSymbolInfo;
    private JCheckBox chk_CleanData;
    private JLabel jLabel1;
    private JLabel jLabel12;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea1;
    private JLabel lbDataOutputScheme;
    private JLabel lbDataSeperator;
    private JLabel lbDateFormat;
    private JLabel lbDateSeperator;
    private JLabel lbDateSeperator1;
    private JLabel lbField1;
    private JLabel lbField2;
    private JLabel lbField3;
    private JLabel lbField4;
    private JLabel lbField5;
    private JLabel lbField6;
    private JLabel lbField7;
    private JPanel pnlFmtDataOutput_Option;
    private JRadioButton rdDataOutputAscendingOrder_options;
    private JRadioButton rdDataOutputDescendingOrder_options;
    private JRadioButton rdDataPerdiodOutputDaily_options;
    private JRadioButton rdDataPerdiodOutputMonthly_options;
    private JRadioButton rdDataPerdiodOutputWeekly_options;
    private JRadioButton rdbActionDataErrorDiscardAll;
    private JRadioButton rdbActionDataErrorDiscardUnrepared;
    private JRadioButton rdbActionDataErrorKeep;
    private JSpinner spn_DataWorkers_Options;
    private JSpinner spn_OverrideData_Options;
    private JTabbedPane tabsOptions;
    private JTextField txtDataSeperator;
    private JTextField txtDateFormat;
    private JTextField txtDateSeperator;
    private JTextField txtFileExtention;
    private JTextField txtUserEmail;
    private JTextField txtUserFristName;
    private JTextField txtUserLastName;
    private JTextField txtUserName;
    private JPasswordField txtUserPass;
    private JTextField txt_ConfigPathOption;
    private JTextField txt_DataOutPathOption;
    /**
     * The shared options instance from EOD_OptionsMgr.getInstance(). In this class it is touched
     * only in saveOptionsBeforeExiting, where opttemp is copied into it and it is then saved.
     */
    private EOD_OptionsMgr optin;
    /**
     * The working copy that the handlers edit and that getOptions returns. It is still null while
     * initComponents runs, because the public constructor assigns it afterwards.
     */
    private EOD_OptionsMgr opttemp = null;
    /**
     * Defaults supplied by the caller. Restore Default Options only reads them into the screen, so
     * this class never alters them. If they are null, populateOptionScreenFromOption returns false
     * and the screen keeps its current values.
     */
    private EOD_OptionsMgr optionsdef;
    /**
     * Persistence singleton. Load points its file name at the configured folder before loading,
     * and saveOptionsBeforeExiting writes the shared instance through it.
     */
    private SettingsMgr settings = SettingsMgr.getInstance();
    /**
     * Suppression guard. While it is true, setCustomDataScheme does nothing and
     * cbDataOutputSchemeActionPerformed ignores selections, so programmatic changes to combos and
     * text fields neither switch the scheme to Custom nor trigger a preset fill.
     */
    private boolean bIgnoreDataOutputSchemeAction = false;


    
    /**
     * Reached only through this(...) from the public constructor, which supplies the options
     * objects afterwards.
     */
    private DlgOptions_14(Frame parent, boolean modal)
    {
        super(parent, modal);
        // Raised while the widgets and listeners are created and opttemp is still null. A scheme
        // action that fired now would otherwise reach opttemp.setDataOutputFormatTheme.
        bIgnoreDataOutputSchemeAction = true;
        initComponents();
        bIgnoreDataOutputSchemeAction = false;
    }
    /**
     * Opens the dialog on a clone of the shared options, so edits stay private until Ok or Save
     * copies them back. The defaults object is kept for Restore Default Options.
     */
    public DlgOptions_14(Frame parent, boolean modal, EOD_OptionsMgr defaults)
    {
        this(parent, modal);
        // The private constructor cleared the flag, so it is raised again here. setOptions fills
        // combos and text fields whose events would otherwise mark the scheme as Custom, and
        // setOptions would then write that Custom index back into opttemp.
        bIgnoreDataOutputSchemeAction = true;
        optionsdef = defaults;
        optin = EOD_OptionsMgr.getInstance();
        // clone returns Object, hence the cast. From here on, all edits go to this copy and the
        // shared optin is left as it was.
        opttemp = (EOD_OptionsMgr) optin.clone();
        // The box is unchecked after initComponents, so this click checks it and runs its handler,
        // which disables the format widgets and checks the sibling. populateOptionScreenFromOption
        // later resets the box and clicks it again, so the final raw state follows opttemp.
        chkRawOutputFormat_option.doClick();
        // Round trip: the screen is filled from opttemp and then read back into it. Afterwards
        // opttemp holds only values the widgets can represent.
        setOptions(opttemp);
        // A null reference centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);

        // From here on the handlers are live: any edit to a format widget switches the scheme
        // combo to Custom.
        bIgnoreDataOutputSchemeAction = false;
    }

    /**
     * Same as the three-argument constructor, then opens the given tab.
     */
    public DlgOptions_14(Frame parent, boolean modal, EOD_OptionsMgr defaults, int tabIndex)
    {
        this(parent, modal, defaults);
        // Valid tab indexes are 0 to 4. JTabbedPane throws IndexOutOfBoundsException for anything
        // below -1 or at least the tab count, and -1 clears the selection.
        tabsOptions.setSelectedIndex(tabIndex);
    }
    
    
    /**
     * Builds every widget, wires each listener to its handler method, nests the group layouts
     * panel by panel and adds the five tabs in order. Texts set here such as ".." are placeholders
     * that populateOptionScreenFromOption overwrites before the public constructor returns.
     */
    private void initComponents() {

        btnGrpDataSortOrder = new ButtonGroup();
        btnGrpDataPeriodType = new ButtonGroup();
        btnGrpActionOnErroneousData = new ButtonGroup();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        btn_Ok_Options = new JButton();
        btn_Cancel_Options = new JButton();
        tabsOptions = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel12 = new JPanel();
        jLabel9 = new JLabel();
        txt_DataOutPathOption = new JTextField();
        btn_LoadDataOutputPath_Options = new JButton();
        spn_DataWorkers_Options = new JSpinner();
        spn_OverrideData_Options = new JSpinner();
        txt_ConfigPathOption = new JTextField();
        jLabel7 = new JLabel();
        jLabel6 = new JLabel();
        btn_LoadOption_Options = new JButton();
        btn_SaveOption_Options = new JButton();
        jLabel4 = new JLabel();
        btn_LoadConfigPath_Options = new JButton();
        btn_DefaultOption_Options = new JButton();
        chkAutoUpdateEndDate_option = new JCheckBox();
        jPanel4 = new JPanel();
        jPanel11 = new JPanel();
        jPanel7 = new JPanel();
        rdDataPerdiodOutputDaily_options = new JRadioButton();
        rdDataPerdiodOutputWeekly_options = new JRadioButton();
        rdDataPerdiodOutputMonthly_options = new JRadioButton();
        lbDataSeperator = new JLabel();
        lbDataOutputScheme = new JLabel();
        chkConsolidateData_option = new JCheckBox();
        chkShowLineSymbolInfo = new JCheckBox();
        chkRawOutputFormat_option = new JCheckBox();
        chkDataHeader = new JCheckBox();
        lbDateSeperator = new JLabel();
        txtDateFormat = new JTextField();
        lbDateFormat = new JLabel();
        txtDateSeperator = new JTextField();
        txtDataSeperator = new JTextField();
        lbDateSeperator1 = new JLabel();
        txtFileExtention = new JTextField();
        cbDataOutputScheme = new JComboBox();
        jPanel5 = new JPanel();
        rdDataOutputAscendingOrder_options = new JRadioButton();
        rdDataOutputDescendingOrder_options = new JRadioButton();
        pnlFmtDataOutput_Option = new JPanel();
        cbDataOutputColumn1_Options = new JComboBox();
        lbField1 = new JLabel();
        cbDataOutputColumn2_Options = new JComboBox();
        cbDataOutputColumn3_Options = new JComboBox();
        cbDataOutputColumn4_Options = new JComboBox();
        cbDataOutputColumn6_Options = new JComboBox();
        cbDataOutputColumn7_Options = new JComboBox();
        cbDataOutputColumn5_Options = new JComboBox();
        lbField2 = new JLabel();
        lbField3 = new JLabel();
        lbField4 = new JLabel();
        lbField5 = new JLabel();
        lbField6 = new JLabel();
        lbField7 = new JLabel();
        jPanel10 = new JPanel();
        chk_CleanData = new JCheckBox();
        chkRawOutputFormat_option_sibling = new JCheckBox();
        jPanel14 = new JPanel();
        rdbActionDataErrorDiscardAll = new JRadioButton();
        rdbActionDataErrorDiscardUnrepared = new JRadioButton();
        rdbActionDataErrorKeep = new JRadioButton();
        jPanel15 = new JPanel();
        jLabel12 = new JLabel();
        jPanel6 = new JPanel();
        jPanel13 = new JPanel();
        jLabel3 = new JLabel();
        jLabel8 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        btnRegistration = new JButton();
        jLabel5 = new JLabel();
        jLabel21 = new JLabel();
        txtUserFristName = new JTextField();
        jLabel17 = new JLabel();
        jLabel16 = new JLabel();
        jLabel18 = new JLabel();
        jLabel2 = new JLabel();
        txtUserName = new JTextField();
        jLabel1 = new JLabel();
        txtUserEmail = new JTextField();
        txtUserPass = new JPasswordField();
        txtUserLastName = new JTextField();
        jPanel16 = new JPanel();
        jLabel22 = new JLabel();
        jPanel8 = new JPanel();
        jPanel18 = new JPanel();
        jPanel9 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        chkSearchSymbolsWithHistoricalDataOnly_option = new JCheckBox();
        chkSearchUseFilter_option = new JCheckBox();
        jPanel17 = new JPanel();
        jLabel23 = new JLabel();

        // Closing the window disposes the dialog without calling saveOptionsBeforeExiting, so it
        // behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Preferences ...");
        setResizable(false);

        jPanel1.setAlignmentX(0.0F);
        jPanel1.setAlignmentY(0.0F);

        btn_Ok_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        btn_Ok_Options.setText("Ok");
        btn_Ok_Options.setFocusCycleRoot(true);
        btn_Ok_Options.setSelected(true);
        btn_Ok_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_Ok_OptionsActionPerformed(evt);
            }
        });

        btn_Cancel_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        btn_Cancel_Options.setText("Cancel");
        btn_Cancel_Options.setFocusCycleRoot(true);
        btn_Cancel_Options.setSelected(true);
        btn_Cancel_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_Cancel_OptionsActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(89, 89, 89).add(btn_Ok_Options, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, 187, Short.MAX_VALUE).add(btn_Cancel_Options, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE).add(87, 87, 87))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(btn_Ok_Options).add(btn_Cancel_Options))
        );

        tabsOptions.setTabPlacement(SwingConstants.LEFT);
        tabsOptions.setAlignmentY(1.5F);

        jLabel9.setText("Simultaneous Downloads");
        jLabel9.setToolTipText("<html><body>The idea is to minimize the effects of the slow network response and NOT overwhelm the CPU. </br>\nThe CPU utilization will take care of itself.  if you have a fast computer and a fast internet (6 Mbits) then increase the number.  </br>\nBut if you are having a slow network connection, a big for your computer number will overwhelm your CPU while it waits fot the network response;In this case you may want to lower the number.  </br>\n\n10 is a good number to start. </br>\n30+ probably you will not get much increamental improvements.</br>\n</body>\n</html>");
        jLabel9.setFocusable(false);

        txt_DataOutPathOption.setAlignmentY(0.0F);
        txt_DataOutPathOption.setMargin(new Insets(0, 1, 0, 1));

        btn_LoadDataOutputPath_Options.setText("...");
        btn_LoadDataOutputPath_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_LoadDataOutputPath_OptionsActionPerformed(evt);
            }
        });

        spn_DataWorkers_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));

        spn_OverrideData_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));

        jLabel7.setText("Configuration Path:");

        jLabel6.setText("Permit Redownloading After (days)");
        jLabel6.setToolTipText("How old (in days) does a file have to be before it can be redownloaded? (0: will redownload everytime)");
        jLabel6.setFocusable(false);

        btn_LoadOption_Options.setText("Load");
        btn_LoadOption_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_LoadOption_OptionsActionPerformed(evt);
            }
        });

        btn_SaveOption_Options.setText("Save");
        btn_SaveOption_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_SaveOption_OptionsActionPerformed(evt);
            }
        });

        jLabel4.setText("Data Output Path:");

        btn_LoadConfigPath_Options.setText("...");
        btn_LoadConfigPath_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_LoadConfigPath_OptionsActionPerformed(evt);
            }
        });

        btn_DefaultOption_Options.setText(" Restore Default Options");
        btn_DefaultOption_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btn_DefaultOption_OptionsActionPerformed(evt);
            }
        });

        chkAutoUpdateEndDate_option.setText("Auto Update End Date Fields");
        chkAutoUpdateEndDate_option.setToolTipText("If checked, synchronizes the \"to\" date fields with today's date when app starts");
        chkAutoUpdateEndDate_option.setAlignmentY(0.0F);
        chkAutoUpdateEndDate_option.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAutoUpdateEndDate_option.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().addContainerGap().add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().add(spn_OverrideData_Options, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel6).addPreferredGap(LayoutStyle.RELATED, 131, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.TRAILING, jPanel12Layout.createSequentialGroup().add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(252, 252, 252).add(btn_LoadConfigPath_Options, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.TRAILING, jPanel12Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED, 165, GroupLayout.PREFERRED_SIZE).add(btn_DefaultOption_Options, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)).add(GroupLayout.TRAILING, jPanel12Layout.createSequentialGroup().add(jPanel12Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel12Layout.createSequentialGroup().add(8, 8, 8).add(btn_SaveOption_Options).addPreferredGap(LayoutStyle.RELATED).add(btn_LoadOption_Options)).add(jPanel12Layout.createSequentialGroup().add(jLabel4, GroupLayout.DEFAULT_SIZE, 92, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(txt_ConfigPathOption, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE).add(txt_DataOutPathOption, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)))).add(8, 8, 8).add(btn_LoadDataOutputPath_Options, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)).add(jPanel12Layout.createSequentialGroup().add(spn_DataWorkers_Options, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel9).addPreferredGap(LayoutStyle.RELATED, 181, GroupLayout.PREFERRED_SIZE)).add(chkAutoUpdateEndDate_option)).addContainerGap())
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12Layout.createSequentialGroup().addContainerGap().add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(btn_LoadDataOutputPath_Options, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).add(txt_DataOutPathOption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel7).add(btn_LoadConfigPath_Options, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).add(txt_ConfigPathOption, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(35, 35, 35).add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE).add(spn_OverrideData_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel6)).addPreferredGap(LayoutStyle.RELATED).add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE).add(spn_DataWorkers_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel9)).add(18, 18, 18).add(chkAutoUpdateEndDate_option).addPreferredGap(LayoutStyle.RELATED, 67, Short.MAX_VALUE).add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE).add(btn_SaveOption_Options).add(btn_LoadOption_Options).add(btn_DefaultOption_Options)).addContainerGap())
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(56, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(12, Short.MAX_VALUE))
        );

        tabsOptions.addTab("Configuration", jPanel3);

        jPanel4.setAlignmentY(1.5F);

        jPanel11.setAlignmentX(0.0F);
        jPanel11.setAlignmentY(0.0F);

        jPanel7.setBorder(BorderFactory.createTitledBorder(null, "Data Period:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));

        btnGrpDataPeriodType.add(rdDataPerdiodOutputDaily_options);
        // Daily starts out selected. When the options report none of the three periods,
        // populateOptionScreenFromOption leaves whichever radio is already selected.
        rdDataPerdiodOutputDaily_options.setSelected(true);
        rdDataPerdiodOutputDaily_options.setText("Daily");
        rdDataPerdiodOutputDaily_options.setToolTipText("");
        rdDataPerdiodOutputDaily_options.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdDataPerdiodOutputDaily_options.setMargin(new Insets(0, 0, 0, 0));
        rdDataPerdiodOutputDaily_options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdDataPerdiodOutputDaily_optionsActionPerformed(evt);
            }
        });

        btnGrpDataPeriodType.add(rdDataPerdiodOutputWeekly_options);
        rdDataPerdiodOutputWeekly_options.setText("Weekly");
        rdDataPerdiodOutputWeekly_options.setToolTipText("");
        rdDataPerdiodOutputWeekly_options.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdDataPerdiodOutputWeekly_options.setMargin(new Insets(0, 0, 0, 0));
        rdDataPerdiodOutputWeekly_options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdDataPerdiodOutputWeekly_optionsActionPerformed(evt);
            }
        });

        btnGrpDataPeriodType.add(rdDataPerdiodOutputMonthly_options);
        rdDataPerdiodOutputMonthly_options.setText("Monthly");
        rdDataPerdiodOutputMonthly_options.setToolTipText("");
        rdDataPerdiodOutputMonthly_options.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdDataPerdiodOutputMonthly_options.setMargin(new Insets(0, 0, 0, 0));
        rdDataPerdiodOutputMonthly_options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                rdDataPerdiodOutputMonthly_optionsActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().addContainerGap().add(rdDataPerdiodOutputDaily_options).addPreferredGap(LayoutStyle.RELATED, 23, Short.MAX_VALUE).add(rdDataPerdiodOutputWeekly_options).add(30, 30, 30).add(rdDataPerdiodOutputMonthly_options).add(23, 23, 23))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(rdDataPerdiodOutputDaily_options).add(rdDataPerdiodOutputMonthly_options).add(rdDataPerdiodOutputWeekly_options)).addContainerGap(-1, Short.MAX_VALUE))
        );

        lbDataSeperator.setText("Data Seperator: ");

        lbDataOutputScheme.setText("Data Output Scheme:");

        chkConsolidateData_option.setText("Consolidate Data");
        chkConsolidateData_option.setToolTipText("All EOD Data will be written into 1 file i.e. \"AllData 022809\"\n{symb, O, H, L, C, Vol }");
        chkConsolidateData_option.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkConsolidateData_option.setMargin(new Insets(0, 0, 0, 0));

        chkShowLineSymbolInfo.setText("Show Symbol On Each Line");
        chkShowLineSymbolInfo.setAlignmentY(0.0F);
        chkShowLineSymbolInfo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkShowLineSymbolInfoActionPerformed(evt);
            }
        });

        chkRawOutputFormat_option.setText("Raw Output");
        chkRawOutputFormat_option.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRawOutputFormat_option.setMargin(new Insets(0, 0, 0, 0));
        chkRawOutputFormat_option.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkRawOutputFormat_optionActionPerformed(evt);
            }
        });

        chkDataHeader.setText("Data Header (Date, Open, High,...)");
        chkDataHeader.setAlignmentY(0.0F);
        chkDataHeader.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkDataHeaderActionPerformed(evt);
            }
        });

        lbDateSeperator.setText("Date Seperator: ");

        txtDateFormat.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        txtDateFormat.setText("..");
        txtDateFormat.setAlignmentX(0.0F);
        txtDateFormat.setAlignmentY(0.0F);
        // A caret event fires whenever the caret moves, for example while typing, and it can also
        // fire when setText replaces the content. Each such event calls setCustomDataScheme, which
        // is why programmatic fills need bIgnoreDataOutputSchemeAction raised.
        txtDateFormat.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent evt) {
                txtDateFormatCaretUpdate(evt);
            }
        });
        txtDateFormat.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtDateFormatActionPerformed(evt);
            }
        });

        lbDateFormat.setText("Date Format: ");

        txtDateSeperator.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        txtDateSeperator.setText("..");
        txtDateSeperator.setToolTipText("Valid Character: '/' or '-'  example output:(12/21/2009 or 12-21-2009)");
        txtDateSeperator.setAlignmentX(0.0F);
        txtDateSeperator.setAlignmentY(0.0F);
        txtDateSeperator.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent evt) {
                txtDateSeperatorCaretUpdate(evt);
            }
        });
        txtDateSeperator.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtDateSeperatorActionPerformed(evt);
            }
        });

        txtDataSeperator.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        txtDataSeperator.setText("..");
        txtDataSeperator.setToolTipText("Valid Characters: ',' or ';' i.e. (45.6, 47, 44.5, ... )");
        txtDataSeperator.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent evt) {
                txtDataSeperatorCaretUpdate(evt);
            }
        });
        txtDataSeperator.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtDataSeperatorActionPerformed(evt);
            }
        });

        lbDateSeperator1.setText("File Extention: ");

        txtFileExtention.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 12));
        txtFileExtention.setText("..");
        txtFileExtention.setToolTipText("i.e. .txt or .csv");

        cbDataOutputScheme.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputScheme.setMaximumRowCount(12);
        // The list index is the scheme number: index 0 is Custom and 1 to 9 are presets, which is
        // the range cbDataOutputSchemeActionPerformed acts on. The index is stored through
        // setDataOutputFormatTheme and read back with getDataOutputFormatTheme, so reordering or
        // inserting entries changes what saved numbers mean.
        cbDataOutputScheme.setModel(new DefaultComboBoxModel(new String[] { "Custom", "Advanced Get ASCII", "Excel", "EzyCharts", "Metastock 7 Column ASCII", "Metastock 8 Column ASCII", "Quicken", "Standard CSV ", "Stock Screener Pro", "SuperCharts ASCII" }));
        cbDataOutputScheme.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputSchemeActionPerformed(evt);
            }
        });

        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Data Sort Order:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));

        btnGrpDataSortOrder.add(rdDataOutputAscendingOrder_options);
        rdDataOutputAscendingOrder_options.setText("Ascending (Default)");
        rdDataOutputAscendingOrder_options.setToolTipText("Resent dates will appear BEFORE older dates. \ni.e. 01/03/2007, .....\n      ...\n      01/02/2001, ....");
        rdDataOutputAscendingOrder_options.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdDataOutputAscendingOrder_options.setMargin(new Insets(0, 0, 0, 0));

        btnGrpDataSortOrder.add(rdDataOutputDescendingOrder_options);
        rdDataOutputDescendingOrder_options.setText("Descending");
        rdDataOutputDescendingOrder_options.setToolTipText("Resent dates will appear AFTER older dates. \ni.e. 01/03/2001, .....\n      ...\n      01/02/2007, ....");
        rdDataOutputDescendingOrder_options.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        rdDataOutputDescendingOrder_options.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(rdDataOutputAscendingOrder_options).add(rdDataOutputDescendingOrder_options)).add(0, 22, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup().add(rdDataOutputAscendingOrder_options).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(rdDataOutputDescendingOrder_options).addContainerGap())
        );

        pnlFmtDataOutput_Option.setBorder(BorderFactory.createTitledBorder(null, "Data Output Format (Field Definition by Column):", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10)));
        // Starts disabled. chkRawOutputFormat_optionActionPerformed enables and disables it
        // together with the field combos.
        pnlFmtDataOutput_Option.setEnabled(false);

        cbDataOutputColumn1_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        // Each column combo stores its selected index as the field code through
        // setDataOutputField; for example, index 4 is Close and index 6 is [Empty]. All seven
        // lists share this order, and the stored codes depend on it.
        cbDataOutputColumn1_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn1_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn1_OptionsActionPerformed(evt);
            }
        });

        lbField1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField1.setText("____1_____");

        cbDataOutputColumn2_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputColumn2_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn2_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn2_OptionsActionPerformed(evt);
            }
        });

        cbDataOutputColumn3_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputColumn3_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn3_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn3_OptionsActionPerformed(evt);
            }
        });

        cbDataOutputColumn4_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputColumn4_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn4_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn4_OptionsActionPerformed(evt);
            }
        });

        cbDataOutputColumn6_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputColumn6_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn6_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn6_OptionsActionPerformed(evt);
            }
        });

        cbDataOutputColumn7_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputColumn7_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn7_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn7_OptionsActionPerformed(evt);
            }
        });

        cbDataOutputColumn5_Options.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        cbDataOutputColumn5_Options.setModel(new DefaultComboBoxModel(new String[] { "Date", "Open", "High", "Low", "Close", "Vol", "[Empty]" }));
        cbDataOutputColumn5_Options.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cbDataOutputColumn5_OptionsActionPerformed(evt);
            }
        });

        lbField2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField2.setText("_____ 2 ____");

        lbField3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField3.setText("____ 3 ___");

        lbField4.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField4.setText("____ 4 ____");

        lbField5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField5.setText("____ 5 ____");

        lbField6.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField6.setText("____ 6 ___");

        lbField7.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 10));
        lbField7.setText("____ 7 ____");

        GroupLayout pnlFmtDataOutput_OptionLayout = new GroupLayout(pnlFmtDataOutput_Option);
        pnlFmtDataOutput_Option.setLayout(pnlFmtDataOutput_OptionLayout);
        pnlFmtDataOutput_OptionLayout.setHorizontalGroup(
            pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.LEADING).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.LEADING).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(cbDataOutputColumn1_Options, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(cbDataOutputColumn2_Options, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(cbDataOutputColumn3_Options, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(lbField1).addPreferredGap(LayoutStyle.RELATED).add(lbField2).addPreferredGap(LayoutStyle.RELATED).add(lbField3))).addPreferredGap(LayoutStyle.RELATED).add(pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.LEADING).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(cbDataOutputColumn4_Options, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(cbDataOutputColumn5_Options, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(lbField4).addPreferredGap(LayoutStyle.RELATED).add(lbField5))).add(pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.LEADING).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(4, 4, 4).add(cbDataOutputColumn6_Options, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(cbDataOutputColumn7_Options, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)).add(pnlFmtDataOutput_OptionLayout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(lbField6).addPreferredGap(LayoutStyle.RELATED).add(lbField7))).addContainerGap(-1, Short.MAX_VALUE))
        );
        pnlFmtDataOutput_OptionLayout.setVerticalGroup(
            pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, pnlFmtDataOutput_OptionLayout.createSequentialGroup().add(pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.BASELINE).add(lbField1, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).add(lbField2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).add(lbField3, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).add(lbField4, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).add(lbField6).add(lbField5, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE).add(lbField7, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(pnlFmtDataOutput_OptionLayout.createParallelGroup(GroupLayout.BASELINE).add(cbDataOutputColumn1_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cbDataOutputColumn2_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cbDataOutputColumn3_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cbDataOutputColumn4_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cbDataOutputColumn6_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cbDataOutputColumn7_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(cbDataOutputColumn5_Options, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel11Layout.createSequentialGroup().add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().add(6, 6, 6).add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(jPanel11Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(chkRawOutputFormat_option).addPreferredGap(LayoutStyle.RELATED, 77, Short.MAX_VALUE).add(chkConsolidateData_option)))).add(pnlFmtDataOutput_Option, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel11Layout.createSequentialGroup().add(jPanel11Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel11Layout.createSequentialGroup().add(lbDateSeperator).addPreferredGap(LayoutStyle.RELATED).add(txtDateSeperator, GroupLayout.DEFAULT_SIZE, 111, Short.MAX_VALUE)).add(GroupLayout.LEADING, jPanel11Layout.createSequentialGroup().add(lbDateFormat).addPreferredGap(LayoutStyle.RELATED).add(txtDateFormat, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE))).add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().add(25, 25, 25).add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(chkShowLineSymbolInfo, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, chkDataHeader, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE))).add(jPanel11Layout.createSequentialGroup().add(33, 33, 33).add(lbDataSeperator).addPreferredGap(LayoutStyle.RELATED).add(txtDataSeperator, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)))).add(jPanel11Layout.createSequentialGroup().add(lbDateSeperator1).addPreferredGap(LayoutStyle.UNRELATED).add(txtFileExtention, GroupLayout.DEFAULT_SIZE, 102, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(lbDataOutputScheme).addPreferredGap(LayoutStyle.RELATED).add(cbDataOutputScheme, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))).addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING, false).add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel11Layout.createSequentialGroup().add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE).add(chkRawOutputFormat_option).add(chkConsolidateData_option)))).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE).add(lbDateSeperator1).add(txtFileExtention, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(lbDataOutputScheme).add(cbDataOutputScheme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.UNRELATED).add(pnlFmtDataOutput_Option, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE).add(lbDateSeperator).add(txtDateSeperator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().add(13, 13, 13).add(lbDateFormat)).add(jPanel11Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED).add(txtDateFormat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).add(jPanel11Layout.createSequentialGroup().add(chkDataHeader, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(chkShowLineSymbolInfo, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel11Layout.createParallelGroup(GroupLayout.TRAILING).add(lbDataSeperator).add(txtDataSeperator, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)))).addContainerGap())
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(33, Short.MAX_VALUE))
        );

        tabsOptions.addTab("Output Format", jPanel4);

        chk_CleanData.setText("Attempt to Clean Data (missing, duplicates, errors)");
        chk_CleanData.setAlignmentY(0.0F);
        chk_CleanData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chk_CleanData.setMargin(new Insets(0, 0, 0, 0));

        chkRawOutputFormat_option_sibling.setText("Raw Output");
        chkRawOutputFormat_option_sibling.setAlignmentY(0.0F);
        chkRawOutputFormat_option_sibling.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRawOutputFormat_option_sibling.setMargin(new Insets(0, 0, 0, 0));
        chkRawOutputFormat_option_sibling.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                chkRawOutputFormat_option_siblingActionPerformed(evt);
            }
        });

        jPanel14.setBorder(BorderFactory.createTitledBorder(null, "  What to do with the Erroneous data ?  ", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11), new Color(0, 0, 0)));

        btnGrpActionOnErroneousData.add(rdbActionDataErrorDiscardAll);
        rdbActionDataErrorDiscardAll.setText("DISCARD ALL Erroneous Data (Repaired and Not Repaired)");

        btnGrpActionOnErroneousData.add(rdbActionDataErrorDiscardUnrepared);
        rdbActionDataErrorDiscardUnrepared.setText("Attempt to Repair it and DISCARD it if UNREPAIRED");

        btnGrpActionOnErroneousData.add(rdbActionDataErrorKeep);
        rdbActionDataErrorKeep.setText("Attempt to Repair it and KEEP it");

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel14Layout.createSequentialGroup().add(25, 25, 25).add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING).add(rdbActionDataErrorDiscardUnrepared).add(rdbActionDataErrorKeep).add(rdbActionDataErrorDiscardAll)).addContainerGap(78, Short.MAX_VALUE))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel14Layout.createSequentialGroup().add(rdbActionDataErrorKeep, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE).add(3, 3, 3).add(rdbActionDataErrorDiscardUnrepared, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(rdbActionDataErrorDiscardAll, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanel15.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));

        jLabel12.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 24));
        jLabel12.setText("Data Cleaning");

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel15Layout.createSequentialGroup().add(122, 122, 122).add(jLabel12).addContainerGap(122, Short.MAX_VALUE))
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel15Layout.createSequentialGroup().addContainerGap().add(jLabel12).addContainerGap(-1, Short.MAX_VALUE))
        );

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel10Layout.createSequentialGroup().add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel10Layout.createSequentialGroup().addContainerGap().add(chkRawOutputFormat_option_sibling)).add(jPanel10Layout.createSequentialGroup().addContainerGap().add(chk_CleanData)).add(jPanel10Layout.createSequentialGroup().add(10, 10, 10).add(jPanel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel10Layout.createSequentialGroup().addContainerGap().add(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(39, 39, 39).add(chkRawOutputFormat_option_sibling).addPreferredGap(LayoutStyle.RELATED).add(chk_CleanData).add(29, 29, 29).add(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(23, Short.MAX_VALUE))
        );

        tabsOptions.addTab("Data Cleaning", jPanel10);

        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jLabel3.setText("Email:");

        jLabel8.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jLabel8.setText("Last Name:");

        jLabel19.setText("(*)");
        jLabel19.setToolTipText("Need to Filled");

        jLabel20.setText("(*)");
        jLabel20.setToolTipText("Need to Filled");

        btnRegistration.setFont(btnRegistration.getFont().deriveFont(btnRegistration.getFont().getStyle() | Font.BOLD, btnRegistration.getFont().getSize() + 7));
        btnRegistration.setText("Register");
        btnRegistration.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnRegistrationActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jLabel5.setText("First Name:");

        jLabel21.setText("(*)");
        jLabel21.setToolTipText("Need to Filled");

        txtUserFristName.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                txtUserFristNameActionPerformed(evt);
            }
        });

        jLabel17.setText("(*)");
        jLabel17.setToolTipText("Need to Filled");

        jLabel16.setText("(*) Need to be filled fields for your FREE registration, and s/w updates!");

        jLabel18.setText("(*)");
        jLabel18.setToolTipText("Need to Filled");

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jLabel2.setText("Password:");

        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        jLabel1.setText("UserName:");

        // Placeholder only; populateOptionScreenFromOption replaces it with the stored password.
        txtUserPass.setText("jPasswordField1");

        jPanel16.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
        jPanel16.setAlignmentX(0.0F);
        jPanel16.setAlignmentY(0.0F);

        jLabel22.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jLabel22.setText("Registration and Login Information");

        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING).add(0, 410, Short.MAX_VALUE).add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel16Layout.createSequentialGroup().add(56, 56, 56).add(jLabel22).addContainerGap(36, Short.MAX_VALUE)))
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING).add(0, 47, Short.MAX_VALUE).add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel16Layout.createSequentialGroup().add(14, 14, 14).add(jLabel22).addContainerGap(-1, Short.MAX_VALUE)))
        );

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel13Layout.createSequentialGroup().add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel13Layout.createSequentialGroup().addContainerGap().add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel13Layout.createSequentialGroup().add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING, false).add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel2, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING, false).add(txtUserPass).add(txtUserName, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel17).add(jLabel18))).add(jLabel16, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE))).add(jPanel13Layout.createSequentialGroup().add(149, 149, 149).add(btnRegistration, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)).add(jPanel13Layout.createSequentialGroup().addContainerGap().add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING, false).add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel5, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)).add(jLabel8, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING, false).add(txtUserEmail, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE).add(txtUserFristName).add(txtUserLastName)).addPreferredGap(LayoutStyle.UNRELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel19).add(jLabel21).add(jLabel20)))).addContainerGap()).add(jPanel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel13Layout.createSequentialGroup().add(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel17).add(txtUserName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel18).add(jLabel2).add(txtUserPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE).add(txtUserEmail, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(jLabel3).add(jLabel19)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel5).add(txtUserFristName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(jLabel20)).addPreferredGap(LayoutStyle.RELATED).add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel8).add(txtUserLastName, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE).add(jLabel21)).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(btnRegistration, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED).add(jLabel16).add(46, 46, 46))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().addContainerGap().add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().addContainerGap().add(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE))
        );

        tabsOptions.addTab("Login & Registration", jPanel6);

        jPanel18.setAlignmentX(0.0F);
        jPanel18.setAlignmentY(0.0F);

        jPanel9.setBorder(BorderFactory.createTitledBorder("Caution!"));
        jPanel9.setAlignmentX(0.0F);
        jPanel9.setAlignmentY(0.0F);

        jTextArea1.setColumns(2);
        jTextArea1.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 12));
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(3);
        jTextArea1.setText("This rules apply only to exchanges where the discovery of stocks is \ntime consuming! \n\nie. In India, Bombay Stock Exchange, BSE, has about 8000 listings which only a handful of them currently have historical data in Yahoo.com. \n\nDo not keep symbols without historical data, the data downloading operations will be slowing down from failed attempts.");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setAlignmentX(0.0F);
        jTextArea1.setAlignmentY(0.0F);
        jTextArea1.setAutoscrolls(false);
        jScrollPane1.setViewportView(jTextArea1);

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(0, 402, Short.MAX_VALUE).add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 402, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(0, 130, Short.MAX_VALUE).add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 130, Short.MAX_VALUE))
        );

        chkSearchSymbolsWithHistoricalDataOnly_option.setText("Symbols with Historical Data Only");
        chkSearchSymbolsWithHistoricalDataOnly_option.setToolTipText("Symbols must have a Historical Data before it can be included in the list.");
        chkSearchSymbolsWithHistoricalDataOnly_option.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSearchSymbolsWithHistoricalDataOnly_option.setMargin(new Insets(0, 0, 0, 0));

        chkSearchUseFilter_option.setText("Use Filters");
        chkSearchUseFilter_option.setToolTipText("Valid symbols names and only symbols that belong to that exchange will be included");
        chkSearchUseFilter_option.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSearchUseFilter_option.setMargin(new Insets(0, 0, 0, 0));

        jPanel17.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), BorderFactory.createBevelBorder(BevelBorder.LOWERED)));
        jPanel17.setAlignmentX(0.0F);
        jPanel17.setAlignmentY(0.0F);

        jLabel23.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jLabel23.setText("Symbol Discovery From Exchanges");

        GroupLayout jPanel17Layout = new GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(GroupLayout.LEADING).add(0, 410, Short.MAX_VALUE).add(jPanel17Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel17Layout.createSequentialGroup().add(53, 53, 53).add(jLabel23).addContainerGap(45, Short.MAX_VALUE)))
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(GroupLayout.LEADING).add(0, 47, Short.MAX_VALUE).add(jPanel17Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel17Layout.createSequentialGroup().add(12, 12, 12).add(jLabel23).addContainerGap(13, Short.MAX_VALUE)))
        );

        GroupLayout jPanel18Layout = new GroupLayout(jPanel18);
        jPanel18.setLayout(jPanel18Layout);
        jPanel18Layout.setHorizontalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel18Layout.createSequentialGroup().addContainerGap().add(jPanel18Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel18Layout.createSequentialGroup().add(34, 34, 34).add(jPanel18Layout.createParallelGroup(GroupLayout.LEADING).add(chkSearchSymbolsWithHistoricalDataOnly_option).add(chkSearchUseFilter_option)).addPreferredGap(LayoutStyle.RELATED, 207, Short.MAX_VALUE)).add(jPanel17, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
        );
        jPanel18Layout.setVerticalGroup(
            jPanel18Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel18Layout.createSequentialGroup().addContainerGap().add(jPanel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(18, 18, 18).add(chkSearchUseFilter_option).addPreferredGap(LayoutStyle.RELATED).add(chkSearchSymbolsWithHistoricalDataOnly_option).addPreferredGap(LayoutStyle.RELATED).add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(2, jPanel8Layout.createSequentialGroup().add(jPanel18, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel8Layout.createSequentialGroup().add(jPanel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(29, 29, 29))
        );

        tabsOptions.addTab("Exchange Symbols", jPanel8);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(tabsOptions, GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(2, jPanel1Layout.createSequentialGroup().add(tabsOptions, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE).add(18, 18, 18).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the preferred sizes of its layouts. Because setResizable(false) was
        // called above, this is its final size.
        pack();
    }

    /**
     * Commits and persists the screen, then hides and releases the dialog.
     */
    private void btn_Ok_OptionsActionPerformed(ActionEvent evt) {
        saveOptionsBeforeExiting();
        setVisible(false);
        dispose();
    }

    /**
     * Discards the edits: opttemp goes away with the dialog and the shared options keep their
     * values, apart from anything an earlier Save already wrote.
     */
    private void btn_Cancel_OptionsActionPerformed(ActionEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Lets the user pick the data output folder, starting from the trimmed path in the field, or
     * from "." when the field is blank. The choice goes into the text field and opttemp at once.
     */
    private void btn_LoadDataOutputPath_OptionsActionPerformed(ActionEvent evt) {

        String sFldr;
        String sInitDir;

        sInitDir = txt_DataOutPathOption.getText().trim();

        // A blank field becomes ".", so the picker always receives a starting folder.
        if (sInitDir.length() < 1) sInitDir = ".";

        sFldr = brisaTo.AM_FileIO.openDirectory(sInitDir, new String[]{".txt", ".csv"}, "Folders");
        // A result equal to the starting folder counts as no change, so picking the same folder
        // again touches neither the field nor opttemp.
        if (sFldr.equals(sInitDir) == false)
        {
            txt_DataOutPathOption.setText(sFldr);
            // Kept in step with the text field. populateOptionFromOptionScreen copies the same
            // text again on Ok or Save.
            opttemp.setRootPath(sFldr);

        }

    }

    /**
     * Same flow as the output-path picker, but it uses openDirectoryPickFile with a .txt filter,
     * and the result becomes the configuration path that Load reads from.
     */
    private void btn_LoadConfigPath_OptionsActionPerformed(ActionEvent evt) {

        String sFldr;
        String sInitDir;

        sInitDir = txt_ConfigPathOption.getText().trim();

        if (sInitDir.length() < 1) sInitDir = ".";

        sFldr = brisaTo.AM_FileIO.openDirectoryPickFile(sInitDir, new String[]{".txt"}, "Configuration File or Folder");
        if (sFldr.equals(sInitDir) == false)
        {
            txt_ConfigPathOption.setText(sFldr);
            opttemp.setConfigPath(sFldr);
        }

    }

    private void btn_SaveOption_OptionsActionPerformed(ActionEvent evt)
    {
        // Persists without closing. The dialog stays open on the same opttemp, and a later Cancel
        // does not undo what was saved.
        saveOptionsBeforeExiting();
    }

    private void btn_LoadOption_OptionsActionPerformed(ActionEvent evt)
    {
        // Writes the current screen into opttemp first, so getConfigPath reflects a path typed but
        // not yet committed.
        opttemp = getOptions();
        // The file name is plain concatenation, so the configuration path needs its trailing
        // separator: "/data/cfg/" gives "/data/cfg/dataDownloaderSettings.txt", while "/data/cfg"
        // gives "/data/cfgdataDownloaderSettings.txt".
        settings.setFileName(opttemp.getConfigPath() + "dataDownloaderSettings.txt");
        // The loaded object is cloned so that the dialog edits its own copy. The shared instance
        // changes only on Ok or Save.
        opttemp = (EOD_OptionsMgr) settings.load().clone();
        opttemp.packagesReadIndexComponents();
        // Raised so that filling the screen neither switches the scheme to Custom nor applies a
        // preset on top of the loaded values.
        bIgnoreDataOutputSchemeAction = true;
        populateOptionScreenFromOption(opttemp);
        bIgnoreDataOutputSchemeAction = false;
    }

    private void btn_DefaultOption_OptionsActionPerformed(ActionEvent evt)
    {
        // The screen is filled first and read back second. The defaults are shown under the guard,
        // and the screen is then read into opttemp, so opttemp holds the defaults as the widgets
        // represent them. Nothing is persisted until Ok or Save.
        bIgnoreDataOutputSchemeAction = true;
        populateOptionScreenFromOption(optionsdef);
        bIgnoreDataOutputSchemeAction = false;
        // Written back at once because cbDataOutputSchemeActionPerformed refills the screen from
        // opttemp, not from the widgets. Without this, picking a preset now would bring back the
        // earlier values.
        populateOptionFromOptionScreen(opttemp);
    }

    /**
     * Keeps the two Raw Output boxes in step and enables the formatting widgets only when raw
     * output is off. Widgets not listed, such as the consolidate box, file extension, sort order
     * and period radios, stay enabled either way.
     */
    private void chkRawOutputFormat_optionActionPerformed(ActionEvent evt)
    {
        boolean selected = chkRawOutputFormat_option.isSelected();
        // setSelected fires no action event, so the sibling's handler is not re-entered and the
        // two handlers cannot loop.
        chkRawOutputFormat_option_sibling.setSelected(selected);
        // Disabling a container does not disable its children, so each combo, label and field
        // below is switched on its own.
        pnlFmtDataOutput_Option.setEnabled(!selected);

        cbDataOutputColumn1_Options.setEnabled (!selected);
        cbDataOutputColumn2_Options.setEnabled (!selected);
        cbDataOutputColumn3_Options.setEnabled (!selected);
        cbDataOutputColumn4_Options.setEnabled (!selected);
        cbDataOutputColumn5_Options.setEnabled (!selected);
        cbDataOutputColumn6_Options.setEnabled (!selected);
        cbDataOutputColumn7_Options.setEnabled (!selected);
        // Data cleaning and the erroneous-data radios further down are tied to raw mode too,
        // although they sit on the Data Cleaning tab.
        chk_CleanData.setEnabled (!selected);
        chkShowLineSymbolInfo.setEnabled (!selected);
        cbDataOutputScheme.setEnabled (!selected);
        lbDataOutputScheme.setEnabled (!selected);
        lbDataSeperator.setEnabled (!selected);
        lbDateFormat.setEnabled (!selected);
        lbDateSeperator.setEnabled (!selected);
        lbField1.setEnabled (!selected);
        lbField2.setEnabled (!selected);
        lbField3.setEnabled (!selected);
        lbField4.setEnabled (!selected);
        lbField5.setEnabled (!selected);
        lbField6.setEnabled (!selected);
        lbField7.setEnabled (!selected);
        txtDataSeperator.setEnabled (!selected);
        txtDateSeperator.setEnabled (!selected);
        txtDateFormat.setEnabled (!selected);
        chkDataHeader.setEnabled (!selected);
        
        // The three erroneous-data radios are only enabled or disabled here. Their selection is
        // untouched, so it is still written back on Ok even while raw output is on.
        rdbActionDataErrorKeep.setEnabled(!selected);
        rdbActionDataErrorDiscardUnrepared.setEnabled(!selected);
        rdbActionDataErrorDiscardAll.setEnabled(!selected);

    }

    /**
     * Sends the entries of the Login & Registration tab as query parameters to the registration
     * handler and shows the reply in a message box. It reads the text fields directly, not
     * opttemp, so it does not need Ok or Save first. The read runs inside the action handler, so
     * the dialog waits until the reply arrives.
     */
    private void btnRegistrationActionPerformed(ActionEvent evt)
    {
        String sRetVal = "test";
        String sFile = "";
        String sUrlPrefix = "";
        String sParam = "";
        String sParamVal  = "";
        String sHandler   = "processregisteruser.asp?x=1";

        sUrlPrefix = "http://www.datatool.example/pg3/login1.asp?open=3";
        
        sParam   = "&webreq=0";
        sParamVal = "&uname=" + txtUserName.getText()
                + "&upass=" + new String(txtUserPass.getPassword())
                + "&ufn="   + txtUserFristName.getText()
                + "&uln="   + txtUserLastName.getText()
                + "&uem="   + txtUserEmail.getText();
        
        sParam   = "&webreq=0";
        // Each value is URL-encoded by urlParam, so spaces or an ampersand in a field cannot split
        // or end a parameter. For example, a first name of Ann Marie is sent as Ann+Marie.
        sParamVal = "&uname="   + urlParam(txtUserName.getText())
                + "&password="  + urlParam(new String(txtUserPass.getPassword()))
                + "&fname="     + urlParam(txtUserFristName.getText())
                + "&lname="     + urlParam(txtUserLastName.getText())
                + "&email="     + urlParam(txtUserEmail.getText());
                
        // The request is the handler path, then "&webreq=0", then the encoded parameters. The
        // handler already carries a first parameter, so everything after it is joined with
        // ampersands.
        sFile = "http://www.datatool.example/asp/" + sHandler + sParam + sParamVal;

        // Reads the reply body as text. The parsing below looks for a line holding the RESULT
        // marker, optionally followed by message lines prefixed with MSG:.
        sRetVal = brisaTo.AM_FileIO.readTextFileContent(sFile, true);
        String sMarker = "RESULT";
        // The pattern matches a literal backslash followed by the letter n, and each such escape
        // in the reply becomes two real newline characters, giving a blank-line break in the
        // message box.
        sRetVal = sRetVal.replaceAll("\\\\n", "\n\n");
        // Success is decided by AMString.getKeyValue on the RESULT key, compared with SUCCESS
        // ignoring case. Any other value takes the error branch.
        if ( AMString.getKeyValue(sRetVal, sMarker, "").equalsIgnoreCase("SUCCESS") == true)
        {
            // Drops everything up to the end of the marker line. Trace for the reply
            // RESULT=SUCCESS, newline, newline, MSG:Thanks: the marker is at 0 and the first
            // newline at 14, so the text from 15 on is kept, which is a newline then MSG:Thanks.
            // MSG: is stripped below.
            int iIndex = sRetVal.indexOf(sMarker);

            if (iIndex >= 0)
            {
                int iIndexNL = sRetVal.indexOf("\n", iIndex + 1);
                // When there is no later newline, indexOf gives -1 and the cut falls back to the
                // end of the marker word. For a marker at 0 this gives 6, and the text from 7 on
                // is shown.
                iIndexNL = Math.max(iIndexNL, iIndex + "RESULT".length());

                sRetVal = sRetVal.substring(iIndexNL + 1);
            }
            // replaceAll scans the whole reply, so every MSG: prefix is removed, not just the
            // first.
            sRetVal = sRetVal.replaceAll("MSG:", "");
            JOptionPane.showMessageDialog( null, sRetVal, "Registration Reply", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            // On failure the text after the marker line is kept behind an Error ! heading. Without
            // a marker, or without a later newline, the reply is shown as received apart from the
            // MSG: removal.
            int iIndex = sRetVal.indexOf(sMarker);

            if (iIndex >= 0)
            {
                int iIndexNL = sRetVal.indexOf("\n", iIndex + 1);

                // A newline found here lies after the marker, so its index is at least 1. The test
                // therefore only excludes the -1 not-found case.
                if (iIndexNL > 0) 
                {
                    // The newline itself is kept. For example, RESULT=FAIL, newline, MSG:Name
                    // taken has its newline at 11 and becomes a newline, Error !, a newline and
                    // Name taken after MSG: is stripped.
                    sRetVal = "\nError !" + sRetVal.substring(iIndexNL);
                }
            }
            sRetVal = sRetVal.replaceAll("MSG:", "");
            // Both branches use the information icon and a null parent, so the box is centred on
            // the screen rather than over this dialog.
            JOptionPane.showMessageDialog( null, sRetVal, "Registration Reply", JOptionPane.INFORMATION_MESSAGE);

        }
    }

    // encodes a value for use as a query parameter
    private static String urlParam(String value)
    {
        try
        {
            // Encodes form-style: spaces become '+' and reserved characters become percent escapes
            // of their UTF-8 bytes. For example, "a&b c" becomes "a%26b+c".
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // value is not expected to run.
            return value;
        }
    }

    private void txtUserFristNameActionPerformed(ActionEvent evt) {
    }

    private void chkDataHeaderActionPerformed(ActionEvent evt) {
        // A header change alters the output layout, so the scheme combo drops to Custom unless a
        // guarded fill is running.
        setCustomDataScheme();
    }

    private void cbDataOutputSchemeActionPerformed(ActionEvent evt)
    {
        // The selected index doubles as the scheme number stored in opttemp.
        int iSel = cbDataOutputScheme.getSelectedIndex();
        
        // Acts only on presets 1 to 9 and only on user selections. Index 0, Custom, and any
        // selection made while the guard is raised leave the fields alone.
        if (iSel >= 1 && iSel <= 9 && ! bIgnoreDataOutputSchemeAction)
        {
            // Raised before the fill because populateOptionScreenFromOption sets this same combo
            // and the column combos. Those fire this handler and setCustomDataScheme, and without
            // the guard the preset just chosen would be replaced by Custom.
            bIgnoreDataOutputSchemeAction = true;
            // opttemp receives the preset number and then supplies the values the screen shows.
            // For example, picking index 2 passes 2 here, and the nested fill sets the combo to
            // whatever getDataOutputFormatTheme then reports.
            opttemp.setDataOutputFormatTheme(iSel);
            // The whole dialog is refilled from opttemp, so entries on other tabs not yet written
            // into opttemp are replaced by opttemp's values as well.
            populateOptionScreenFromOption(opttemp);
            bIgnoreDataOutputSchemeAction = false;
        }
    }
        
    private void chkShowLineSymbolInfoActionPerformed(ActionEvent evt) {
        setCustomDataScheme();
    }

    private void txtDataSeperatorActionPerformed(ActionEvent evt) {
        setCustomDataScheme();
    }

    private void txtDateFormatActionPerformed(ActionEvent evt) {
        setCustomDataScheme();
    }

    private void txtDateSeperatorActionPerformed(ActionEvent evt) {
        setCustomDataScheme();
    }

    private void cbDataOutputColumn1_OptionsActionPerformed(ActionEvent evt)
    {
        // Changing a column's field turns the output into a custom layout. The same applies to the
        // other six column handlers below.
        setCustomDataScheme();
    }

    private void cbDataOutputColumn2_OptionsActionPerformed(ActionEvent evt)
    {
        setCustomDataScheme();
    }

    private void cbDataOutputColumn3_OptionsActionPerformed(ActionEvent evt)
    {
        setCustomDataScheme();
    }

    private void cbDataOutputColumn4_OptionsActionPerformed(ActionEvent evt)
    {
        setCustomDataScheme();
    }

    private void cbDataOutputColumn5_OptionsActionPerformed(ActionEvent evt)
    {
        setCustomDataScheme();
    }

    private void cbDataOutputColumn6_OptionsActionPerformed(ActionEvent evt)
    {
        setCustomDataScheme();
    }

    private void cbDataOutputColumn7_OptionsActionPerformed(ActionEvent evt)
    {
        setCustomDataScheme();
    }

    private void rdDataPerdiodOutputDaily_optionsActionPerformed(ActionEvent evt)
    {
    }

    private void rdDataPerdiodOutputWeekly_optionsActionPerformed(ActionEvent evt)
    {
    }

    private void rdDataPerdiodOutputMonthly_optionsActionPerformed(ActionEvent evt)
    {
    }

    private void txtDateSeperatorCaretUpdate(CaretEvent evt)
    {
        // Any caret movement in this field, typing included, marks the scheme as Custom. The date
        // format and data separator fields behave the same way.
        setCustomDataScheme();
    }

    private void txtDateFormatCaretUpdate(CaretEvent evt)
    {
        setCustomDataScheme();
    }

    private void txtDataSeperatorCaretUpdate(CaretEvent evt)
    {
        setCustomDataScheme();
    }

    private void chkRawOutputFormat_option_siblingActionPerformed(ActionEvent evt)
    {
        // Copies the sibling's state to the main box and reuses its handler, which sets the
        // sibling again to the same value. setSelected fires no action event, so this does not
        // loop.
        chkRawOutputFormat_option.setSelected(chkRawOutputFormat_option_sibling.isSelected());
        chkRawOutputFormat_optionActionPerformed(evt);
    }

    /**
     * Switches the scheme combo to Custom when the user edits any format setting. setSelectedIndex
     * fires the combo's action even when Custom is already selected, so
     * cbDataOutputSchemeActionPerformed runs on every call.
     */
    private void setCustomDataScheme()
    {
        // Skipped during guarded fills, where the new values come from an options object and the
        // stored scheme has to survive.
        if (! bIgnoreDataOutputSchemeAction)
        {
            cbDataOutputScheme.setSelectedIndex(EOD_OptionsMgr.cFF_Custom);
        }
    }

    
    
    
    
    /**
     * Copies every setting of opts into the widgets and only reads opts itself. It returns false
     * and changes nothing when opts is null, otherwise true. Combo and text changes here fire
     * listeners, so callers in this class raise bIgnoreDataOutputSchemeAction first.
     */
    public boolean populateOptionScreenFromOption(EOD_OptionsMgr opts)
    {
        if (opts == null) return false;

        // Setting this combo fires cbDataOutputSchemeActionPerformed. With the guard down and a
        // theme from 1 to 9, that handler would refill the screen from opttemp, which need not be
        // opts. An index below -1 or above 9 makes JComboBox throw IllegalArgumentException.
        cbDataOutputScheme.setSelectedIndex(opts.getDataOutputFormatTheme());
        // Both spinners use JSpinner's default number model, which has no bounds, so the stored
        // day and worker counts are shown as they are, negative values included.
        spn_OverrideData_Options.setValue(new Integer(opts.getOverrideDataDays()));
        spn_DataWorkers_Options.setValue(new Integer(opts.getDataConcurrentWorkers()));

        // Captured now and applied only after the enable pass further down, which always leaves
        // raw output off.
        boolean rawDataOutput = opts.getRawDataOutput();
        
        boolean dataSortOrderAscending = opts.isDataSortOrderAscending();
        
        txt_DataOutPathOption.setText(opts.getRootPath());
        txt_ConfigPathOption.setText(opts.getConfigPath());

        chk_CleanData.setSelected(opts.getCleanData());
        // Exactly one of the two sort radios receives true, so one is always selected after this.
        rdDataOutputAscendingOrder_options.setSelected(dataSortOrderAscending);
        rdDataOutputDescendingOrder_options.setSelected(! dataSortOrderAscending);
        chkConsolidateData_option.setSelected(opts.getConsolidateData());
        chkAutoUpdateEndDate_option.setSelected(opts.getAutoUpdateDateToField());

        // run the raw-output handler twice so the format widgets end up enabled
        chkRawOutputFormat_option.setSelected(false);
        chkRawOutputFormat_option.doClick();
        // Trace: after setSelected(false), the first click checks the box, disabling the widgets
        // and checking the sibling. The second click unchecks it, enabling the widgets and
        // unchecking the sibling.
        chkRawOutputFormat_option.doClick();

        // If none of the three period tests holds, the radio selected before this call stays
        // selected, and populateOptionFromOptionScreen later stores that period.
        if (opts.isDataPeriodDaily())
        {
            rdDataPerdiodOutputDaily_options.setSelected(true);
        }        
        else if (opts.isDataPeriodWeekly())
        {
            rdDataPerdiodOutputWeekly_options.setSelected(true);
        }
        else if (opts.isDataPeriodMonthly())
        {
            rdDataPerdiodOutputMonthly_options.setSelected(true);
        }

        int action = opts.getActionOnErroneousData();
        
        // ButtonGroup ignores setSelected(false) on its buttons. An action matching none of the
        // three constants therefore leaves the previous choice, and if nothing is selected,
        // populateOptionFromOptionScreen stores cDATACLEANACTION_KeepAll.
        rdbActionDataErrorKeep.setSelected(action == EOD_OptionsMgr.cDATACLEANACTION_KeepAll);
        rdbActionDataErrorDiscardUnrepared.setSelected(action == EOD_OptionsMgr.cDATACLEANACTION_KeepRepaired);
        rdbActionDataErrorDiscardAll.setSelected(action == EOD_OptionsMgr.cDATACLEANACTION_DiscardAllErrors);

        // Re-applies raw output last: the box is checked and the format widgets are disabled
        // again. The values below are still set into those disabled widgets.
        if (rawDataOutput)
        {
            chkRawOutputFormat_option.doClick();
        }
        
        // Each column gets its stored field code as its combo index. Codes must lie between -1 and
        // 6, or JComboBox throws IllegalArgumentException.
        setDataOutputFieldsColumns(
                     opts.getDataOutputField(0),
                     opts.getDataOutputField(1),
                     opts.getDataOutputField(2),
                     opts.getDataOutputField(3),
                     opts.getDataOutputField(4),
                     opts.getDataOutputField(5),
                     opts.getDataOutputField(6));
        
        // These setText calls can fire the caret listeners, which are harmless only while
        // bIgnoreDataOutputSchemeAction is raised.
        txtDataSeperator.setText(opts.getOutputDataSpacer());
        txtDateFormat.setText(opts.getOutputDateFormat());
        txtDateSeperator.setText(opts.getOutputDateSeperator());

        // setSelected on a check box fires no action event, so unlike the combos and text fields,
        // these boxes never reach setCustomDataScheme here.
        chkDataHeader.setSelected(opts.getOutputDataHeader());

        // Credentials go into the Login & Registration fields, where
        // btnRegistrationActionPerformed and populateOptionFromOptionScreen read them.
        txtUserName.setText(opts.getUserName());
        txtUserPass.setText(opts.getUserPass());
        txtUserEmail.setText(opts.getUserEmail());
        txtUserFristName.setText(opts.getUserFirst());
        txtUserLastName.setText(opts.getUserLast());
        txtFileExtention.setText(opts.getFileExtention());
        chkShowLineSymbolInfo.setSelected(opts.getOutpoutShowLineSymbolInfo());

        // The two Exchange Symbols boxes have no listeners, so setting them fires nothing.
        chkSearchUseFilter_option.setSelected(opts.getSearchExchDef_UseFilterToDiscoverSymbols());
        chkSearchSymbolsWithHistoricalDataOnly_option.setSelected(opts.getSearchSymbolsMustHaveHistoricalData());
        
        if (opts.getAutoUpdateDateToField() == true)
        {
            java.awt.EventQueue.invokeLater(new Runnable()
            {
                public void run()
                {
                }
            });
        }
        
        // Reached whenever opts is non-null. No individual value is checked before it is shown.
        return true;
    }

    /**
     * Selects one field code per output column, with argument i going to column i. For example,
     * 0,1,2,3,4,5,6 shows Date, Open, High, Low, Close, Vol and [Empty]. Each call fires that
     * combo's handler, so outside a guarded fill the scheme becomes Custom.
     */
    void setDataOutputFieldsColumns(int col1, int col2, int col3, int col4, int col5, int col6, int col7)
    {
         cbDataOutputColumn1_Options.setSelectedIndex(col1);
         cbDataOutputColumn2_Options.setSelectedIndex(col2);
         cbDataOutputColumn3_Options.setSelectedIndex(col3);
         cbDataOutputColumn4_Options.setSelectedIndex(col4);
         cbDataOutputColumn5_Options.setSelectedIndex(col5);
         cbDataOutputColumn6_Options.setSelectedIndex(col6);
         cbDataOutputColumn7_Options.setSelectedIndex(col7);
    
    }
    
    /**
     * Reads every widget into opts, overwriting its values, and returns false without change when
     * opts is null. Radio groups are decoded with fallbacks, so any screen state yields a value:
     * no ascending selection means descending, neither Daily nor Weekly means monthly, and no
     * error-action radio means keep all.
     */
    public boolean populateOptionFromOptionScreen(EOD_OptionsMgr opts)
    {
        if (opts == null) return false;
        
        // The scheme index is stored as it is, including Custom, so the stored scheme matches what
        // the combo showed.
        opts.setDataOutputFormatTheme(cbDataOutputScheme.getSelectedIndex());
        
        opts.setRootPath(txt_DataOutPathOption.getText());
        opts.setConfigPath(txt_ConfigPathOption.getText());

        opts.setCleanData(chk_CleanData.isSelected());
        
        // The spinner holds an Integer, so its string form parses back unchanged: 7 becomes "7"
        // and then 7 again. The value is stored further down with setOverrideDataDays.
        int dataDays = Integer.parseInt(spn_OverrideData_Options.getValue().toString());
        // Descending is stored whenever the ascending radio is not selected.
        opts.setDataSortOrder(rdDataOutputAscendingOrder_options.isSelected() ? EOD_OptionsMgr.cSORTORDER_ASCENDING : EOD_OptionsMgr.cSORTORDER_DESCENDING);
        // Nested choice: Daily wins, then Weekly, and anything else, including no selection, is
        // stored as monthly.
        opts.setDataPeriod     (rdDataPerdiodOutputDaily_options.isSelected()   ? EOD_OptionsMgr.cDATAPERIOD_DAILY : 
                               (rdDataPerdiodOutputWeekly_options.isSelected()  ? EOD_OptionsMgr.cDATAPERIOD_WEEKLY : EOD_OptionsMgr.cDATAPERIOD_MONTHLY));
        opts.setRawDataOutput(chkRawOutputFormat_option.isSelected());
        opts.setAutoUpdateDateToField(chkAutoUpdateEndDate_option.isSelected());
        // DiscardAll is tested first, the middle radio maps to cDATACLEANACTION_KeepRepaired, and
        // the remaining case, including no selection, is cDATACLEANACTION_KeepAll. This mirrors
        // the mapping in populateOptionScreenFromOption.
        opts.setActionOnErroneousData(rdbActionDataErrorDiscardAll.isSelected()? EOD_OptionsMgr.cDATACLEANACTION_DiscardAllErrors :
                                     (rdbActionDataErrorDiscardUnrepared.isSelected() ? EOD_OptionsMgr.cDATACLEANACTION_KeepRepaired : EOD_OptionsMgr.cDATACLEANACTION_KeepAll) );


        opts.setConsolidateData(chkConsolidateData_option.isSelected());

        // Column i+1 is stored at position i as the combo's index, the same numbering
        // setDataOutputFieldsColumns expects when refilling.
        opts.setDataOutputField(0, cbDataOutputColumn1_Options.getSelectedIndex());
        opts.setDataOutputField(1, cbDataOutputColumn2_Options.getSelectedIndex());
        opts.setDataOutputField(2, cbDataOutputColumn3_Options.getSelectedIndex());
        opts.setDataOutputField(3, cbDataOutputColumn4_Options.getSelectedIndex());
        opts.setDataOutputField(4, cbDataOutputColumn5_Options.getSelectedIndex());
        opts.setDataOutputField(5, cbDataOutputColumn6_Options.getSelectedIndex());
        opts.setDataOutputField(6, cbDataOutputColumn7_Options.getSelectedIndex());

        opts.setOutputDataHeader(chkDataHeader.isSelected());

        // Text is stored untrimmed, so spaces typed around a separator or format become part of
        // the stored value.
        opts.setOutputDataSpacer(txtDataSeperator.getText());
        opts.setOutputDateFormat(txtDateFormat.getText());
        opts.setOutputDateSeperator(txtDateSeperator.getText());
        opts.setOverrideDataDays(dataDays);
        
        // The worker count goes through AM_Util.cInt with cDATACONCURRENTWORKERS as its second
        // argument, while the day count above uses Integer.parseInt directly.
        opts.setDataConcurrentWorkers(brisaTo.AM_Util.cInt(spn_DataWorkers_Options.getValue().toString(), EOD_OptionsMgr.cDATACONCURRENTWORKERS));

        opts.setUserName(txtUserName.getText());
        // getPassword returns a char array, which is turned into a String for the options object.
        opts.setUserPass(new String(txtUserPass.getPassword()));
        opts.setUserEmail(txtUserEmail.getText());
        opts.setUserFirst(txtUserFristName.getText());
        opts.setUserLast(txtUserLastName.getText());
        opts.setFileExtention(txtFileExtention.getText());
        opts.setOutpoutShowLineSymbolInfo(chkShowLineSymbolInfo.isSelected());

        opts.setSearchExchDef_UseFilterToDiscoverSymbols(chkSearchUseFilter_option.isSelected());
        opts.setSearchSymbolsMustHaveHistoricalData(chkSearchSymbolsWithHistoricalDataOnly_option.isSelected());

        return true;
    }

    /**
     * Refreshes the working object from the screen and returns that object itself, not a copy. A
     * caller holding the result sees later writes into opttemp until Load replaces the field with
     * a new clone.
     */
    public EOD_OptionsMgr getOptions() {

        populateOptionFromOptionScreen(opttemp);
        return opttemp;

    }

    /**
     * Normalises options through the screen, so values the widgets cannot hold are replaced. For
     * example, in a fresh dialog no erroneous-data radio is selected, so an action matching none
     * of the three constants comes back as cDATACLEANACTION_KeepAll.
     */
    public void setOptions(EOD_OptionsMgr options)
    {
                // first fill the screen from the options
        populateOptionScreenFromOption(options);
                // then write the screen values back into the options
        populateOptionFromOptionScreen(options);
    }

    
    /**
     * Commit path shared by Ok and Save: screen into opttemp, opttemp into the shared instance,
     * the shared instance to disk, and then makedirs.
     */
    private void saveOptionsBeforeExiting()
    {
        // Reads the screen first, so values typed but not yet written into opttemp are included.
        opttemp = getOptions();
        // optin keeps pointing at the same shared instance; copy is called on it with opttemp, so
        // the object saved next is the shared one, not the dialog's working copy.
        optin.copy(opttemp);
        // Saved after the copy so that the file receives this dialog's values. The file name is
        // whatever settings last held, including one set by Load.
        settings.save(optin);
        // Runs last, on the shared instance that was just committed and saved.
        optin.makedirs();
    }

}
