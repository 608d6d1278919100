/*
 * Builds a read-only table of licences: collectLicenses fills the licenses list, the constructor
 * adds one table row per entry in the same order, and the selection listener uses the selected row
 * index directly as an index into that list to show the action details. Table rows and list
 * entries must therefore stay in step; adding rows another way or reordering the table would show
 * the wrong details. Selecting the first row at start fills the details area through the same
 * listener.
 */
package briretia;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Lists the program's licence (SubscriptionMgr parentApp) and the packages' licences
 * (SubscriptionMgr.packages, SubscriptionMgr.allpkgs, then the options' packages; each package
 * once), one row each with name, status, expiration date and action. Selecting a row shows its
 * action details. Missing SubscriptionMgr or options instances just give fewer rows.
 */
public class DlgShowLicenses_14 extends JDialog
{
    /** The licence behind each table row, in row order. */
    private ArrayList<License> licenses = new ArrayList<License>();

    private JLabel      lbl_Title_Licenses;
    private JScrollPane jScrollPane1;
    private JTable      tbl_Licenses;
    private JScrollPane jScrollPane2;
    private JTextArea   txt_Details_Licenses;
    private JButton     btn_Ok_Licenses;

    public DlgShowLicenses_14(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        collectLicenses();

        // The model set in initComponents is a DefaultTableModel, so the cast holds; each cell
        // goes through text, so a null field shows as an empty cell.
        DefaultTableModel model = (DefaultTableModel) tbl_Licenses.getModel();
        for (License lic : licenses) {
            model.addRow(new Object[]{ text(lic.getLicenseName()), text(lic.getLicenseStatus()),
                                       text(lic.getLicenseExpirationDate()), text(lic.getLicenseAction()) });
        }
        // Selecting row 0 fires valueChanged, which fills the details area; with no licences
        // nothing is selected and the details stay empty.
        if (!licenses.isEmpty())
            tbl_Licenses.setRowSelectionInterval(0, 0);
        // A null argument centers the dialog on the screen rather than on the parent.
        setLocationRelativeTo(null);
    }

    /** Fills licenses: the program first, then each package once (same object or same name). */
    private void collectLicenses()
    {
        SubscriptionMgr subMgr = SubscriptionMgr.getCurrentInstance();
        EOD_OptionsMgr opts = EOD_OptionsMgr.getCurrentInstance();

        // The instanceof test is also false for a null parentApp, so a missing program licence
        // just gives no program row. The program row is not compared with the packages, so a
        // package with the same name would still be listed again.
        if (subMgr != null && subMgr.parentApp instanceof License)
            licenses.add((License) subMgr.parentApp);

        // Packages are gathered in their own list, so the duplicate check compares packages only
        // with each other.
        ArrayList<License> pkgs = new ArrayList<License>();
        if (subMgr != null) {
            // The order packages, allpkgs, then the options' packages decides which of two
            // same-named entries is kept: the first one seen wins.
            addPackages(pkgs, subMgr.packages);
            addPackages(pkgs, subMgr.allpkgs);
        }
        if (opts != null)
            addPackages(pkgs, opts.getPackages());
        licenses.addAll(pkgs);
    }

    private static void addPackages(ArrayList<License> dest, List<?> src)
    {
        // A null list adds nothing, and elements that are not License instances are ignored.
        if (src == null) return;
        for (Object o : src) {
            if (!(o instanceof License)) continue;
            License lic = (License) o;
            boolean bListed = false;
            for (License l : dest) {
                // Names are compared after trimming and ignoring case, so " Gold " and "gold"
                // count as the same package; two packages with null names both compare as "" and
                // only the first is kept.
                if (l == lic || text(l.getLicenseName()).equalsIgnoreCase(text(lic.getLicenseName()))) {
                    bListed = true;
                    break;
                }
            }
            if (!bListed) dest.add(lic);
        }
    }

    private static String text(String s)
    {
        // Turns null into "" so name comparisons and table cells never see null.
        return (s == null) ? "" : s.trim();
    }

    private void initComponents()
    {
        lbl_Title_Licenses = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbl_Licenses = new JTable();
        jScrollPane2 = new JScrollPane();
        txt_Details_Licenses = new JTextArea();
        btn_Ok_Licenses = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Licenses");

        lbl_Title_Licenses.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        lbl_Title_Licenses.setText("Program and Package Licenses");

        tbl_Licenses.setName("tbl_Licenses");
        tbl_Licenses.setModel(new DefaultTableModel(
            new Object[][]{},
            new String[]{ "License", "Status", "Expiration Date", "Action" }) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // Single selection means getSelectedRow names the one licence whose details are shown.
        tbl_Licenses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tbl_Licenses.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                tbl_LicensesValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(tbl_Licenses);

        txt_Details_Licenses.setName("txt_Details_Licenses");
        txt_Details_Licenses.setEditable(false);
        txt_Details_Licenses.setColumns(20);
        txt_Details_Licenses.setRows(6);
        txt_Details_Licenses.setLineWrap(true);
        txt_Details_Licenses.setWrapStyleWord(true);
        jScrollPane2.setViewportView(txt_Details_Licenses);

        btn_Ok_Licenses.setText("Ok");
        btn_Ok_Licenses.setName("btn_Ok_Licenses");
        btn_Ok_Licenses.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_Ok_LicensesActionPerformed(evt);
            }
        });
        getRootPane().setDefaultButton(btn_Ok_Licenses);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbl_Title_Licenses)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, btn_Ok_Licenses, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lbl_Title_Licenses)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btn_Ok_Licenses)
                .addContainerGap())
        );

        pack();
    }

    /** Shows the action details of the selected licence. */
    private void tbl_LicensesValueChanged(ListSelectionEvent evt)
    {
        int row = tbl_Licenses.getSelectedRow();
        // When the selection is cleared getSelectedRow gives -1, which the bounds check turns into
        // empty details; the caret reset then shows long details from their start.
        txt_Details_Licenses.setText((row >= 0 && row < licenses.size())
                                     ? text(licenses.get(row).getLicenseActionDetails()) : "");
        txt_Details_Licenses.setCaretPosition(0);
    }

    private void btn_Ok_LicensesActionPerformed(ActionEvent evt)
    {
        // Only disposes the window; the dialog returns no status to its caller.
        dispose();
    }
}
