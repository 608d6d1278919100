/*
 * Turns a list of rows and a set of titled lists into a read-only table above a row of tabs.
 * Construction and showing both pass through onEdt, which runs the work directly on the event
 * dispatch thread and otherwise waits for it there. The constructor's task builds the widgets,
 * fills them and sizes the window in that order. populate accepts loose input: rows and cells may
 * be Lists, arrays, single objects or null.
 */
package briretia;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Data cleaning report: a table of counts per rule and one tab per symbol list. It may be built
 * and shown from any thread; the Swing work runs on the event dispatch thread.
 */
public class DlgDataErrorsCorrectionReport extends JDialog
{
    private JScrollPane jScrollPane1;
    private JTable tbl_Report;
    private JTabbedPane tab_SymbolLists;
    private JButton btn_Ok_Report;

    /**
     * rows: each row a List (or Object[]) of cells, the first row the column titles.
     * tabTitles: one tab each, showing lists[i] (a missing or null list shows an empty tab).
     */
    public DlgDataErrorsCorrectionReport(Frame parent, boolean modal, final List rows,
                                         final String[] tabTitles, final List[] lists)
    {
        // The superclass constructor runs on the calling thread; only the components are built on
        // the event dispatch thread.
        super(parent, modal);
        onEdt(new Runnable()
            {
                public void run()
                {
                    // Widgets first, then data, then pack, so the window size fits the filled
                    // table and tabs.
                    initComponents();
                    populate(rows, tabTitles, lists);
                    pack();
                    setLocationRelativeTo(getParent());
                }
            }
          );
    }

    /**
     * Runs on the event dispatch thread; from another thread a modal dialog blocks the caller
     * until it closes.
     */
    @Override
    public void setVisible(final boolean b)
    {
        // A modal show started from a worker thread waits inside invokeAndWait until the dialog
        // closes.
        onEdt(new Runnable()
            {
                public void run()
                {
                    DlgDataErrorsCorrectionReport.super.setVisible(b);
                }
            }
          );
    }

    /**
     * On the event dispatch thread the task runs inline, since invokeAndWait there would throw.
     * From another thread the caller waits; an interrupt sets the flag again and returns without
     * the task's outcome. An unchecked exception from the task is rethrown unwrapped, anything
     * else wrapped in a RuntimeException.
     */
    private static void onEdt(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            r.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(r);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException e)
        {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException)c;
            if (c instanceof Error) throw (Error)c;
            throw new RuntimeException(c);
        }
    }

    /**
     * Null gives an empty array, a List its elements, an array itself, and any other object a
     * one-element array.
     */
    private static Object[] toArray(Object o)
    {
        if (o == null) return new Object[0];
        if (o instanceof List) return ((List)o).toArray();
        if (o instanceof Object[]) return (Object[])o;
        return new Object[]{ o };
    }

    private void populate(List rows, String[] tabTitles, List[] lists)
    {
        Object[] aRows = toArray(rows);
        // The first row is the header; e.g. rows [[Rule, Count], [Gaps, 3]] give the titles Rule
        // and Count and one data row [Gaps, 3].
        Object[] aTitles = (aRows.length > 0) ? toArray(aRows[0]) : new Object[0];
        // Math.max keeps the length at zero when rows is empty.
        Object[][] aData = new Object[Math.max(0, aRows.length - 1)][];
        for (int i = 0; i < aData.length; i++)
            aData[i] = toArray(aRows[i + 1]);

        // Short rows are padded by the model; cells beyond the titles are dropped.
        DefaultTableModel model = new DefaultTableModel(aTitles, 0)
            {
                // Every cell is read-only.
                @Override
                public boolean isCellEditable(int row, int column)
                {
                    return false;
                }
            };
        for (Object[] aRow : aData)
            model.addRow(aRow);
        tbl_Report.setModel(model);
        // A report without titles has no column 0.
        if (tbl_Report.getColumnCount() > 0)
            tbl_Report.getColumnModel().getColumn(0).setPreferredWidth(200);

        // Null titles mean no tabs; lists beyond the number of titles are ignored.
        if (tabTitles == null) return;
        for (int i = 0; i < tabTitles.length; i++)
        {
            List l = (lists != null && i < lists.length) ? lists[i] : null;
            tab_SymbolLists.addTab(tabTitles[i], new JScrollPane(new JList(toArray(l))));
        }
    }

    private void initComponents()
    {
        jScrollPane1 = new JScrollPane();
        tbl_Report = new JTable();
        tab_SymbolLists = new JTabbedPane();
        btn_Ok_Report = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Data Errors Correction Report");

        tbl_Report.setName("tbl_Report");
        jScrollPane1.setViewportView(tbl_Report);

        tab_SymbolLists.setName("tab_SymbolLists");

        btn_Ok_Report.setName("btn_Ok_Report");
        btn_Ok_Report.setText("Ok");
        btn_Ok_Report.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btn_Ok_ReportActionPerformed(evt);
                }
            }
          );

        // The table above the tabs, both stretching; the Ok button at the bottom right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( layout.createSequentialGroup()
                  .addContainerGap()
                  .add( layout.createParallelGroup( GroupLayout.TRAILING )
                        .add( jScrollPane1, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE )
                        .add( tab_SymbolLists, GroupLayout.DEFAULT_SIZE, 560, Short.MAX_VALUE )
                        .add( btn_Ok_Report, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE )
                      )
                  .addContainerGap()
                )
          );
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( layout.createSequentialGroup()
                  .addContainerGap()
                  .add( jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE )
                  .addPreferredGap( LayoutStyle.RELATED )
                  .add( tab_SymbolLists, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE )
                  .addPreferredGap( LayoutStyle.RELATED )
                  .add( btn_Ok_Report )
                  .addContainerGap()
                )
          );

        // Enter closes the dialog.
        getRootPane().setDefaultButton(btn_Ok_Report);
    }

    private void btn_Ok_ReportActionPerformed(ActionEvent evt)
    {
        dispose();
    }
}
