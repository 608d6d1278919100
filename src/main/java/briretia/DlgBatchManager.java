/*
 * Keeps a job editor in step with the shared job list of EOD_BatchMgr. The left list shows the
 * jobs' names in list order, and editJob records which job, if any, the editor on the right is
 * bound to. The constructor builds the widgets, puts a tree built from the packages into its
 * panel, fills the list and starts with an empty editor. Edit and New load a job by mapping its
 * saved symbols back onto tree paths. Save reads the tree selection back, checks the name,
 * registers the job and writes it, and Delete drops a job from the list and from disk. The list's
 * row index is passed straight to the manager, so the list is refreshed after every change to
 * batchList.
 */
package briretia;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import briretia.Batch.BatchJob;
import briretia.Batch.BatchSymbol;
import briretia.Symbol.TradeSymbol;

/**
 * Batch manager: lists the jobs of EOD_BatchMgr, creates, edits and deletes them. A job's symbols
 * are the packages, indices and symbols selected in the package tree; it is saved as
 * NAME.batch.csv in the package folder.
 */
public class DlgBatchManager extends JDialog
{
    private JLabel lbl_Batches;
    /**
     * Shows names only; its selected index is handed to EOD_BatchMgr.get, so its order must match
     * batchList's.
     */
    private JList lst_Batches;
    private JScrollPane scr_Batches;
    private JButton btn_New;
    private JButton btn_Edit;
    private JButton btn_Delete;
    private JButton btn_Close;
    private JLabel lbl_BatchName;
    private JTextField txt_BatchName;
    /**
     * Holds the tree created in the constructor; initComponents lays out only the panel.
     */
    private JPanel pnl_Tree;
    /**
     * Assigned in the constructor, not in initComponents, so nothing in initComponents may use it.
     */
    private JTree tree_Packages;
    /**
     * Read-only echo of the tree selection, rebuilt on every selection change.
     */
    private JList lst_Symbols;
    private JScrollPane scr_Symbols;
    private JCheckBox chk_RunWhenAppStarts;
    private JCheckBox chk_ExitAppWhenBatchFinishes;
    private JButton btn_Save;

    /** the job being edited, null for a new one */
    private BatchJob editJob = null;

    /**
     * @param packages the packages offered in the tree (options.getPackages()); null means none
     */
    public DlgBatchManager(Frame parent, boolean modal, ArrayList<TradePackage> packages)
    {
        super(parent, modal);
        initComponents();

        // Needs pnl_Tree, so it runs after initComponents; a null packages argument becomes an
        // empty list before the call.
        tree_Packages = AM_CommonUtil.populateIndexTree_(
                packages == null ? new ArrayList<TradePackage>() : packages, null, null, pnl_Tree, null);
        tree_Packages.setName("tree_Packages");
        // Keeps lst_Symbols in step with the tree; showJob relies on this listener when it sets
        // the selection.
        tree_Packages.addTreeSelectionListener(new TreeSelectionListener()
            {
                public void valueChanged(TreeSelectionEvent evt)
                {
                    tree_PackagesValueChanged(evt);
                }
            });

        // The list is filled first because New clears its selection.
        refreshBatchList();
        // None of the handlers reads evt, so null is passed; the editor starts with BatchJob's
        // defaults.
        btn_NewActionPerformed(null);
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        lbl_Batches = new JLabel("Batch jobs:");
        lst_Batches = new JList();
        scr_Batches = new JScrollPane(lst_Batches);
        btn_New = new JButton("New");
        btn_Edit = new JButton("Edit");
        btn_Delete = new JButton("Delete");
        btn_Close = new JButton("Close");
        lbl_BatchName = new JLabel("Batch name:");
        txt_BatchName = new JTextField(20);
        pnl_Tree = new JPanel(new BorderLayout());
        lst_Symbols = new JList();
        scr_Symbols = new JScrollPane(lst_Symbols);
        chk_RunWhenAppStarts = new JCheckBox("Run when the program starts");
        chk_ExitAppWhenBatchFinishes = new JCheckBox("Exit the program when the batch finishes");
        btn_Save = new JButton("Save");

        lst_Batches.setName("lst_Batches");
        btn_New.setName("btn_New");
        btn_Edit.setName("btn_Edit");
        btn_Delete.setName("btn_Delete");
        btn_Close.setName("btn_Close");
        txt_BatchName.setName("txt_BatchName");
        lst_Symbols.setName("lst_Symbols");
        chk_RunWhenAppStarts.setName("chk_RunWhenAppStarts");
        chk_ExitAppWhenBatchFinishes.setName("chk_ExitAppWhenBatchFinishes");
        btn_Save.setName("btn_Save");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Batch Manager - Auto Downloading");

        lst_Batches.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pnl_Tree.setBorder(BorderFactory.createTitledBorder("Select packages, indices, symbols"));
        scr_Symbols.setBorder(BorderFactory.createTitledBorder("Symbols of the batch"));

        // One listener serves all five buttons and dispatches on the identity of the event source.
        ActionListener listener = new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    Object src = evt.getSource();
                    if (src == btn_New) btn_NewActionPerformed(evt);
                    else if (src == btn_Edit) btn_EditActionPerformed(evt);
                    else if (src == btn_Delete) btn_DeleteActionPerformed(evt);
                    else if (src == btn_Save) btn_SaveActionPerformed(evt);
                    else if (src == btn_Close) btn_CloseActionPerformed(evt);
                }
            };
        btn_New.addActionListener(listener);
        btn_Edit.addActionListener(listener);
        btn_Delete.addActionListener(listener);
        btn_Save.addActionListener(listener);
        btn_Close.addActionListener(listener);

        // Left: the job list and its buttons. Right: the editor (name, tree, chosen symbols,
        // flags, Save).
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // An 18 pixel gap separates the job column, 180 wide, from the editor, where the tree and
        // the symbol panel share a row and both grow.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbl_Batches)
                    .add(scr_Batches, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(btn_New)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Edit)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Delete)))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(lbl_BatchName)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txt_BatchName, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .add(pnl_Tree, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(scr_Symbols, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                    .add(chk_RunWhenAppStarts)
                    .add(chk_ExitAppWhenBatchFinishes)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btn_Save, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Close, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The job list, the tree and the symbol panel share one row of equal height; New, Edit and
        // Delete line up with the first checkbox.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_Batches)
                    .add(lbl_BatchName)
                    .add(txt_BatchName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(scr_Batches, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(pnl_Tree, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(scr_Symbols, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_New)
                    .add(btn_Edit)
                    .add(btn_Delete)
                    .add(chk_RunWhenAppStarts))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chk_ExitAppWhenBatchFinishes)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_Save)
                    .add(btn_Close))
                .addContainerGap())
        );

        pack();
    }

    /** Shows the names of EOD_BatchMgr's jobs, in list order. */
    private void refreshBatchList()
    {
        // Reads the manager's list directly; a name changed elsewhere shows only after the next
        // call.
        ArrayList<BatchJob> jobs = EOD_BatchMgr.getInstance().batchList;
        String[] names = new String[jobs.size()];
        for (int i = 0; i < names.length; i++) names[i] = jobs.get(i).name;
        // setListData installs a new model, and JList clears its selection when the model changes,
        // so callers that need a selection set it again afterwards.
        lst_Batches.setListData(names);
    }

    /** The chosen symbols: the tree selection without items whose parent is also selected. */
    private ArrayList selectedSymbols()
    {
        // JTree returns null from getSelectionPaths when nothing is selected; a null from the
        // helper becomes an empty list so callers can simply test isEmpty.
        ArrayList a = AM_CommonUtil.getUniqueObjects_list(tree_Packages.getSelectionPaths(), true);
        return (a == null) ? new ArrayList() : a;
    }

    private void tree_PackagesValueChanged(TreeSelectionEvent evt)
    {
        // evt is never read, which lets showJob call this with null.
        lst_Symbols.setListData(BatchSymbol.createBatchObjects(selectedSymbols()).toArray());
    }

    /** Clears the editor for a new job, with BatchJob's defaults. */
    private void btn_NewActionPerformed(ActionEvent evt)
    {
        // The fields and tree are filled from a fresh job, then editJob is cleared, so the next
        // Save creates a job instead of overwriting the one edited before.
        showJob(new BatchJob());
        editJob = null;
        // The list then points at no job while the editor holds a new one.
        lst_Batches.clearSelection();
    }

    /** Loads the selected job into the editor; its symbols are selected in the tree. */
    private void btn_EditActionPerformed(ActionEvent evt)
    {
        // With no selection the index is -1; a null result from get ends with a message instead of
        // an edit.
        BatchJob job = EOD_BatchMgr.getInstance().get(lst_Batches.getSelectedIndex());
        if (job == null)
        {
            JOptionPane.showMessageDialog(this, "Select a batch job first.", "Batch Manager", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        showJob(job);
        // Bound to the manager's own object, so Save later changes that job in place.
        editJob = job;
    }

    private void showJob(BatchJob job)
    {
        txt_BatchName.setText(job.name);
        chk_RunWhenAppStarts.setSelected(job.runWhenAppStarts);
        chk_ExitAppWhenBatchFinishes.setSelected(job.exitAppWhenBatchFinishes);

        // Each saved symbol is matched to a tree node; one no longer in the tree is skipped and
        // therefore drops out of the job at the next Save.
        ArrayList<TreePath> paths = new ArrayList<TreePath>();
        for (Object sym : job.symbols)
        {
            TreePath p = findPath(sym);
            if (p != null) paths.add(p);
        }
        // Replaces the whole selection, discarding what the tree had selected before.
        tree_Packages.setSelectionPaths(paths.toArray(new TreePath[0]));
        // With no paths the selection may not change, so the listener may not fire and the symbol
        // list is refreshed by hand; otherwise the listener has already run, and the first match
        // is scrolled into view.
        if (paths.isEmpty()) tree_PackagesValueChanged(null);
        else tree_Packages.scrollPathToVisible(paths.get(0));
    }

    /** The first tree node holding sym, or a package / symbol of the same kind and id. */
    private TreePath findPath(Object sym)
    {
        // Only a tree of DefaultMutableTreeNode is searched; any other root gives no match.
        Object root = tree_Packages.getModel().getRoot();
        if (!(root instanceof DefaultMutableTreeNode)) return null;
        DefaultMutableTreeNode match = null;
        // Breadth-first, so among equal items the one nearest the root is kept. An identical
        // object ends the search at once; otherwise the first node equal by sameItem is remembered
        // while the search goes on for an identical one. E.g. a package read back from a file
        // finds its node by ID, while the tree's own object is found by identity even if an
        // earlier node shares its ID.
        for (Enumeration e = ((DefaultMutableTreeNode)root).breadthFirstEnumeration(); e.hasMoreElements(); )
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            Object o = node.getUserObject();
            if (o == sym) { match = node; break; }
            if (match == null && sameItem(o, sym)) match = node;
        }
        return (match == null) ? null : new TreePath(match.getPath());
    }

    /**
     * Packages match by ID ignoring case. Symbols match by ID ignoring case only when both have
     * the same bIndex, so an index and a plain symbol with the same ID stay distinct. Mixed kinds
     * never match.
     */
    private static boolean sameItem(Object a, Object b)
    {
        if (a instanceof TradePackage && b instanceof TradePackage)
            return ((TradePackage)a).getID().equalsIgnoreCase(((TradePackage)b).getID());
        if (a instanceof TradeSymbol && b instanceof TradeSymbol)
            return ((TradeSymbol)a).bIndex == ((TradeSymbol)b).bIndex
                && ((TradeSymbol)a).getID().equalsIgnoreCase(((TradeSymbol)b).getID());
        return false;
    }

    /**
     * Saves the editor's job: EOD_BatchMgr.add, then BatchJob.save (NAME.batch.csv). A renamed job
     * keeps its place in the list and its old file is deleted.
     */
    private void btn_SaveActionPerformed(ActionEvent evt)
    {
        String sName = txt_BatchName.getText().trim();
        ArrayList symbols = selectedSymbols();
        String sError = null;
        EOD_BatchMgr mgr = EOD_BatchMgr.getInstance();
        // Looked up before the checks; skipped for an empty name.
        BatchJob other = (sName.length() == 0) ? null : mgr.get(sName);

        // The name is appended to the package folder to form the file name, so a slash or
        // backslash is refused along with ';'.
        if (sName.length() == 0 || sName.indexOf(';') >= 0 || sName.indexOf('/') >= 0 || sName.indexOf('\\') >= 0)
            sError = "Enter a batch name (without ; / or \\).";
        else if (other != null && other != editJob)
            sError = "A batch named " + other.name + " already exists.";
        else if (symbols.isEmpty())
            sError = "Select at least one package, index or symbol in the tree.";
        if (sError != null)
        {
            JOptionPane.showMessageDialog(this, sError, "Batch Manager", JOptionPane.WARNING_MESSAGE);
            return;
        }

        EOD_OptionsMgr opts = EOD_OptionsMgr.getCurrentInstance();
        BatchJob job = (editJob != null) ? editJob : new BatchJob();
        // Captured before the name is overwritten: renaming Daily to Nightly stores the path of
        // Daily.batch.csv. It stays null for a new job, an unchanged name or missing options.
        String sOldFile = (editJob != null && !editJob.name.equals(sName) && opts != null)
                ? batchFileName(editJob, opts) : null;
        // For an edited job these assignments change the manager's object in place, so the list
        // holds the new values at once.
        job.name = sName;
        job.symbols = symbols;
        job.runWhenAppStarts = chk_RunWhenAppStarts.isSelected();
        job.exitAppWhenBatchFinishes = chk_ExitAppWhenBatchFinishes.isSelected();

        // Called for edited jobs as well as new ones.
        mgr.add(job);
        // The old file is deleted only after the new one was written, so a failed write leaves the
        // previous file on disk.
        if (!job.save(opts))
            JOptionPane.showMessageDialog(this, "The batch could not be written.", "Batch Manager", JOptionPane.ERROR_MESSAGE);
        else if (sOldFile != null)
            brisaTo.AM_FileIO.fileDelete(sOldFile);

        // Even after a failed write the editor stays bound to this job, so the next Save updates
        // it instead of adding a second one.
        editJob = job;
        refreshBatchList();
        // refreshBatchList dropped the selection; this moves it onto the saved job.
        lst_Batches.setSelectedIndex(mgr.getIndex(job));
    }

    /** Takes the selected job out of the list and deletes its file. */
    private void btn_DeleteActionPerformed(ActionEvent evt)
    {
        EOD_BatchMgr mgr = EOD_BatchMgr.getInstance();
        BatchJob job = mgr.get(lst_Batches.getSelectedIndex());
        if (job == null)
        {
            JOptionPane.showMessageDialog(this, "Select a batch job first.", "Batch Manager", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Removed from the shared list directly; without options the file stays on disk.
        mgr.batchList.remove(job);
        EOD_OptionsMgr opts = EOD_OptionsMgr.getCurrentInstance();
        if (opts != null) brisaTo.AM_FileIO.fileDelete(batchFileName(job, opts));
        refreshBatchList();
        // If the editor held the deleted job it is reset, since a later Save would otherwise put
        // the deleted job back.
        if (job == editJob) btn_NewActionPerformed(null);
    }

    private void btn_CloseActionPerformed(ActionEvent evt)
    {
        dispose();
    }

    /** The file BatchJob.save writes: package folder + name + ".batch.csv". */
    private static String batchFileName(BatchJob job, EOD_OptionsMgr opts)
    {
        // No separator is inserted, so the result lies inside the folder only when getPackagePath
        // ends with one; e.g. "/pk/" and "Daily" give "/pk/Daily.batch.csv".
        return opts.getPackagePath() + job.name + ".batch.csv";
    }
}
