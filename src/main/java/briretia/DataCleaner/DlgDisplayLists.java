/*
 * Dialog that shows a report table. Column 0 holds row numbers, and after it comes one column per
 * header, filled from the matching list. The constructor must build the components before
 * populating the table, because populateTable works on the table model and column model that
 * initComponents creates. OK or closing the window goes through doClose, which records RET_OK or
 * RET_CANCEL for getReturnStatus.
 */
package briretia.DataCleaner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DlgDisplayLists extends JDialog {

  public static final int RET_CANCEL = 0;
  public static final int RET_OK = 1;

  private JLabel        jLabel1;
  private JPanel        jPanel1;
  private JScrollPane   jScrollPane1;
  private JButton       okButton;
  private JTable        tblReport;

  //other vars
  private int returnStatus = RET_CANCEL;

  public DlgDisplayLists(Frame parent, boolean modal,
                    String[] a_headers,
                    Object[] a_columnLists) {
    super(parent, modal);
    initComponents();
    this.setLocationRelativeTo(parent);
    // Runs after initComponents, because tblReport does not exist until then.
    populateTable(a_headers, a_columnLists);
  }

  /**
   * populate the table from the headers and column lists we've been passed
   * @param a_headers String[] column headers
   * @param a_columnLists Object[] one List of values per column
   * @return int number of rows */
  private int populateTable(String[] a_headers, Object[] a_columnLists){
    // At this point the column model holds only the "Num." column, so column index 0 here is that
    // column.
    TableColumnModel theCols = tblReport.getColumnModel();
    int col = 0, max_col = a_headers.length;

    //build the columns, one model column each after "Num."; none is built again from the model
    tblReport.setAutoCreateColumnsFromModel(false);
    for (col = 0; col < max_col; col++){
      if (col ==0) theCols.getColumn(col).setPreferredWidth(5);
      // View column col shows model column col + 1, leaving model column 0 for the numbers.
      TableColumn c = new TableColumn(col + 1);
      c.setHeaderValue(a_headers[col]);
      c.setPreferredWidth(50);
      theCols.addColumn(c);
    }//end for col
    ((DefaultTableModel)tblReport.getModel()).setColumnCount(max_col + 1);

    //now populate with data
    int row = 0, max_row = 0;
    // Lists fill columns by their position in a_columnLists, after the "Num." column 0 that the
    // numbering below fills.
    if (a_columnLists != null){
      // Each list writes to model column index + 1, so a_columnLists may hold at most as many
      // lists as there are headers; DefaultTableModel has no column beyond that.
      DefaultTableModel tblModel = (DefaultTableModel)tblReport.getModel();
      //get the max row size and allocate a default model of the same size
      for (col = 0, max_col = a_columnLists.length; (col < max_col); col++){
        // A null entry leaves its column blank in every row.
        if (a_columnLists[col] == null) continue;
        List colValues = (List)a_columnLists[col];
        int nthRow = colValues.size();
        int rowCount = tblModel.getRowCount();
        // The row count only ever grows, so the longest list sets it. With lists of 3 and 5 items
        // the table has 5 rows, and rows 3 and 4 of the first column stay null.
        tblModel.setRowCount((nthRow > rowCount)? nthRow : rowCount);  //this is to avoid the no of rows
                                                                       //defaulting to zero
        for (row = 0; (row < nthRow); row++){
          tblModel.setValueAt(colValues.get(row), row, col + 1);
        }
      }
      //now auto number
      max_row = tblModel.getRowCount();
      for (row = 0; row < max_row; row++){
        // Numbering starts at 0, not 1.
        tblModel.setValueAt(new Integer(row), row, 0);
      }
    }
    // Returns 0 when a_columnLists is null, even though the model's initial empty row is still
    // displayed.
    return max_row;
  }

  private void initComponents() {
    jScrollPane1 = new JScrollPane();
    tblReport = new JTable();
    jLabel1 = new JLabel();
    jPanel1 = new JPanel();
    okButton = new JButton();

    // Closing the window is treated as cancel.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent evt) {
        closeDialog(evt);
      }
    });

    jScrollPane1.setBorder(BorderFactory.createTitledBorder(" "));

    tblReport.setBackground(new Color(240, 250, 250));
    // The model starts with one null row and the single "Num." column, and populateTable relies on
    // both.
    tblReport.setModel(new DefaultTableModel(
      new Object[][]{
        {null}
      },
      new String[]{
        "Num."
      }
      ){
      // canEdit holds the entry of the "Num." column, and every cell is read-only: the columns
      // added for the lists have no entry.
      boolean[] canEdit = new boolean[]{
        false};
      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex){
        return columnIndex < canEdit.length && canEdit[columnIndex];
      }
        }
      );
      tblReport.setAlignmentX(0.0f);
      tblReport.setAlignmentY(0.0f);
      jScrollPane1.setViewportView(tblReport);

      jLabel1.setFont(new Font("Tahoma", Font.BOLD, 24));
      jLabel1.setForeground(new Color(153, 153, 0));
      jLabel1.setText("Affected Symbols Report");

      okButton.setText("OK");
      okButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt){
          okButtonActionPerformed(evt);
        }
      });

      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
        GroupLayout.Alignment.LEADING
      ).addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
      .addContainerGap(198, Short.MAX_VALUE)
      .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
      .addGap(186, 186, 186))
      );
      jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
        GroupLayout.Alignment.LEADING
      ).addGroup(jPanel1Layout.createSequentialGroup()
      .addComponent(okButton)
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // The title sits at the top and the button panel at the bottom, while the scroll pane fills
      // the space between them with fixed gaps of 46 above and 40 below.
      GroupLayout layout = new GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(layout.createParallelGroup(
        GroupLayout.Alignment.LEADING
      ).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
      .addGap(82, 82, 82)
      .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
      .addGap(60, 60, 60))
      .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE))
      );
      layout.setVerticalGroup(layout.createParallelGroup(
        GroupLayout.Alignment.LEADING
      ).addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jLabel1)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 257, Short.MAX_VALUE)
      .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      )
      .addGroup(layout.createParallelGroup(
        GroupLayout.Alignment.LEADING
      ).addGroup(layout.createSequentialGroup()
      .addGap(46, 46, 46)
      .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
      .addGap(40, 40, 40))
      )
      );

      pack();
  }

  private void okButtonActionPerformed(ActionEvent evt){
    doClose(RET_OK);
  }

  private void closeDialog(WindowEvent evt){
    doClose(RET_CANCEL);
  }

  /**
   * The status is stored before the dialog is hidden, so a caller reading getReturnStatus once a
   * modal show returns sees the button that was chosen.
   */
  private void doClose(int retStatus){
    returnStatus = retStatus;
    setVisible(false);
    dispose();
  }

  /**
   * RET_CANCEL unless OK was pressed.
   */
  public int getReturnStatus(){
    return returnStatus;
  }

} //end class
