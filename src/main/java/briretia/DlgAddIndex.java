/*
 * Collects a package, an index symbol, a description and an exchange, then turns them into a
 * TradeSymbol and hands it to the chosen package. The constructor fills the package combo from the
 * options and puts the default exchange in its field. The Add handler checks the entries in a
 * fixed order and stops at the first problem. Only after the in-memory add does it try the write,
 * and it takes the index back out if the write reports failure. Cancel and the window's close
 * button only dispose.
 */
package briretia;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import briretia.Symbol.TradeSymbol;

/**
 * Adds an index to one of the program's packages: the index is appended to the package and the
 * package definition file is rewritten. The caller refreshes the tree afterwards.
 */
public class DlgAddIndex extends JDialog
{
    /**
     * Read in the constructor for the package list and again in the Add handler for the write,
     * where it is dereferenced without a check; with a null app the combo stays empty, so Add
     * stops at the package check before reaching that call.
     */
    private EODApp app;

    private JLabel     lbl_Package_AddIndex;
    private JComboBox<TradePackage> cmb_Package_AddIndex;
    private JLabel     lbl_Symbol_AddIndex;
    private JTextField txt_Symbol_AddIndex;
    private JLabel     lbl_Description_AddIndex;
    private JTextField txt_Description_AddIndex;
    private JLabel     lbl_Exchange_AddIndex;
    private JTextField txt_Exchange_AddIndex;
    private JButton    btn_Ok_AddIndex;
    private JButton    btn_Cancel_AddIndex;

    /** The packages offered are app.getOptions().getPackages(). */
    public DlgAddIndex(Frame parent, boolean modal, EODApp app)
    {
        super(parent, modal);
        this.app = app;
        initComponents();

        // Any null along the chain of app, options and package list leaves the model empty instead
        // of throwing.
        EOD_OptionsMgr opts = (app != null) ? app.getOptions() : null;
        ArrayList<TradePackage> pkgs = (opts != null) ? opts.getPackages() : null;
        DefaultComboBoxModel<TradePackage> model = new DefaultComboBoxModel<TradePackage>();
        if (pkgs != null)
            for (TradePackage tp : pkgs) model.addElement(tp);
        // A fresh model replaces the combo's default one; DefaultComboBoxModel selects the first
        // element added to an empty model, so with at least one package the combo starts on the
        // first.
        cmb_Package_AddIndex.setModel(model);
        // The Add handler falls back to the same default when this field is cleared, so the
        // exchange is never empty.
        txt_Exchange_AddIndex.setText(TradePackage.cDEFAULTEXCHANGE);
        // A null argument centres the dialog on the screen rather than on parent.
        setLocationRelativeTo(null);
    }

    /**
     * All widget fields are null until this runs, so the constructor must call it before it
     * touches the combo or the exchange field.
     */
    private void initComponents()
    {
        lbl_Package_AddIndex = new JLabel();
        cmb_Package_AddIndex = new JComboBox<TradePackage>();
        lbl_Symbol_AddIndex = new JLabel();
        txt_Symbol_AddIndex = new JTextField();
        lbl_Description_AddIndex = new JLabel();
        txt_Description_AddIndex = new JTextField();
        lbl_Exchange_AddIndex = new JLabel();
        txt_Exchange_AddIndex = new JTextField();
        btn_Ok_AddIndex = new JButton();
        btn_Cancel_AddIndex = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Add Index");

        lbl_Package_AddIndex.setText("Package:");
        lbl_Symbol_AddIndex.setText("Index Symbol:");
        lbl_Description_AddIndex.setText("Description:");
        lbl_Exchange_AddIndex.setText("Exchange:");

        cmb_Package_AddIndex.setName("cmb_Package_AddIndex");
        txt_Symbol_AddIndex.setName("txt_Symbol_AddIndex");
        txt_Description_AddIndex.setName("txt_Description_AddIndex");
        txt_Exchange_AddIndex.setName("txt_Exchange_AddIndex");

        btn_Ok_AddIndex.setText("Add");
        btn_Ok_AddIndex.setName("btn_Ok_AddIndex");
        btn_Ok_AddIndex.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_Ok_AddIndexActionPerformed(evt);
            }
        });

        btn_Cancel_AddIndex.setText("Cancel");
        btn_Cancel_AddIndex.setName("btn_Cancel_AddIndex");
        btn_Cancel_AddIndex.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_Cancel_AddIndexActionPerformed(evt);
            }
        });
        // Enter in any field acts as a click on Add, so the same checks run either way.
        getRootPane().setDefaultButton(btn_Ok_AddIndex);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels form one column and fields a second one that grows with the window, except the
        // exchange field, which is fixed at 80; the buttons sit right-aligned below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lbl_Package_AddIndex)
                            .add(lbl_Symbol_AddIndex)
                            .add(lbl_Description_AddIndex)
                            .add(lbl_Exchange_AddIndex))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(cmb_Package_AddIndex, 0, 300, Short.MAX_VALUE)
                            .add(txt_Symbol_AddIndex, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .add(txt_Description_AddIndex, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                            .add(txt_Exchange_AddIndex, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btn_Ok_AddIndex)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Cancel_AddIndex)))
                .addContainerGap())
        );
        // One baseline-aligned row per label and field pair, with a wider gap before the button
        // row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_Package_AddIndex)
                    .add(cmb_Package_AddIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_Symbol_AddIndex)
                    .add(txt_Symbol_AddIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_Description_AddIndex)
                    .add(txt_Description_AddIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_Exchange_AddIndex)
                    .add(txt_Exchange_AddIndex, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_Ok_AddIndex)
                    .add(btn_Cancel_AddIndex))
                .addContainerGap())
        );

        // Add and Cancel get one width, the wider of the two.
        layout.linkSize(new java.awt.Component[]{ btn_Ok_AddIndex, btn_Cancel_AddIndex }, GroupLayout.HORIZONTAL);

        pack();
    }

    /**
     * Checks the entries, adds the index to the chosen package and rewrites the package file. On
     * a refused entry or a failed write a message is shown and the dialog stays open.
     */
    private void btn_Ok_AddIndexActionPerformed(ActionEvent evt)
    {
        // Null when the combo is empty.
        TradePackage pkg = (TradePackage) cmb_Package_AddIndex.getSelectedItem();
        String sym  = txt_Symbol_AddIndex.getText().trim();
        String desc = txt_Description_AddIndex.getText().trim();
        String exch = txt_Exchange_AddIndex.getText().trim();
        // A blank or whitespace-only exchange becomes the default before the checks, so the ';'
        // test and the new symbol never see an empty exchange.
        if (exch.length() < 1) exch = TradePackage.cDEFAULTEXCHANGE;

        // Only the first failing check is reported, in the order package, symbol, ';', duplicate;
        // e.g. symbol "^X" with description "a;b" fails at the ';' check and never reaches the
        // duplicate lookup.
        String sError = null;
        if (pkg == null)
            sError = "Please choose a package.";
        else if (sym.length() < 1)
            sError = "Please enter the index symbol.";
        else if ((sym + desc + exch).indexOf(';') >= 0)
            // ';' separates the fields of the package file.
            sError = "The entries must not contain ';'.";
        else if (pkg.getIndex(sym) != null)
            sError = "The index [" + sym + "] already exists in the package [" + pkg.getID() + "].";
        if (sError != null) {
            JOptionPane.showMessageDialog(this, sError, getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Built only after every check passed, so refused input never changes the package.
        TradeSymbol ts = new TradeSymbol(sym, desc, exch, exch, pkg, true, -1);
        pkg.addIndex(ts);
        // The add comes first so the written definition includes the new index; on a false result
        // removeIndex takes it out again, returning the in-memory package to its state before Add,
        // so the user can correct and retry.
        if (!pkg.writePackageDefinition(app.getOptions(), true)) {
            pkg.removeIndex(ts);
            JOptionPane.showMessageDialog(this, "Could not write the definition of the package ["
                                          + pkg.getID() + "].", getTitle(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Reached only after a successful write; every failure path above returned with the dialog
        // still open.
        dispose();
    }

    /**
     * Nothing has been added to any package at this point, so disposing is all that is needed.
     */
    private void btn_Cancel_AddIndexActionPerformed(ActionEvent evt)
    {
        dispose();
    }
}
