package briretia;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Edits a comma-separated symbol list and can add the symbols of a text file to it. The caller
 * upper-cases, de-duplicates and sorts the returned text.
 */
public class DlgImportEdit extends JDialog
{
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    /** Upper-case symbols and their separators. */

    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JTextArea txt_Symbols_ImportEdit;
    private JButton btn_Import_ImportEdit;
    private JButton btn_Ok_ImportEdit;
    private JButton btn_Cancel_ImportEdit;

    private int returnStatus = RET_CANCEL;

    /**
     * sSymbols is the starting text, e.g. "IBM, BIDU,"; null starts empty.
     */
    public DlgImportEdit(Frame parent, boolean modal, String sSymbols)
    {
        super(parent, modal);
        initComponents();
        txt_Symbols_ImportEdit.setText(sSymbols == null ? "" : sSymbols);
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txt_Symbols_ImportEdit = new JTextArea();
        btn_Import_ImportEdit = new JButton();
        btn_Ok_ImportEdit = new JButton();
        btn_Cancel_ImportEdit = new JButton();

        // Closing from the window frame counts as cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent evt)
                {
                    doClose(RET_CANCEL);
                }
            }
          );
        setTitle("Edit / Import Symbols");

        jLabel1.setText("Symbols, separated by commas, spaces or new lines:");

        txt_Symbols_ImportEdit.setName("txt_Symbols_ImportEdit");
        txt_Symbols_ImportEdit.setColumns(40);
        txt_Symbols_ImportEdit.setRows(12);
        txt_Symbols_ImportEdit.setLineWrap(true);
        txt_Symbols_ImportEdit.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txt_Symbols_ImportEdit);

        btn_Import_ImportEdit.setName("btn_Import_ImportEdit");
        btn_Import_ImportEdit.setText("Import...");
        btn_Import_ImportEdit.setToolTipText("Add the symbols of a text file");
        btn_Import_ImportEdit.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btn_Import_ImportEditActionPerformed(evt);
                }
            }
          );

        btn_Ok_ImportEdit.setName("btn_Ok_ImportEdit");
        btn_Ok_ImportEdit.setText("Ok");
        btn_Ok_ImportEdit.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btn_Ok_ImportEditActionPerformed(evt);
                }
            }
          );

        btn_Cancel_ImportEdit.setName("btn_Cancel_ImportEdit");
        btn_Cancel_ImportEdit.setText("Cancel");
        btn_Cancel_ImportEdit.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btn_Cancel_ImportEditActionPerformed(evt);
                }
            }
          );

        // The label and the stretching text area on top; Import on the left and Ok / Cancel on
        // the right of the bottom row.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( layout.createSequentialGroup()
                  .addContainerGap()
                  .add( layout.createParallelGroup( GroupLayout.LEADING )
                        .add( jLabel1 )
                        .add( jScrollPane1, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE )
                        .add( layout.createSequentialGroup()
                              .add( btn_Import_ImportEdit )
                              .addPreferredGap( LayoutStyle.RELATED, 80, Short.MAX_VALUE )
                              .add( btn_Ok_ImportEdit )
                              .addPreferredGap( LayoutStyle.RELATED )
                              .add( btn_Cancel_ImportEdit )
                            )
                      )
                  .addContainerGap()
                )
          );
        layout.linkSize( new java.awt.Component[] { btn_Ok_ImportEdit, btn_Cancel_ImportEdit,
                                                    btn_Import_ImportEdit }, GroupLayout.HORIZONTAL );
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( layout.createSequentialGroup()
                  .addContainerGap()
                  .add( jLabel1 )
                  .addPreferredGap( LayoutStyle.RELATED )
                  .add( jScrollPane1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE )
                  .addPreferredGap( LayoutStyle.RELATED )
                  .add( layout.createParallelGroup( GroupLayout.BASELINE )
                        .add( btn_Import_ImportEdit )
                        .add( btn_Ok_ImportEdit )
                        .add( btn_Cancel_ImportEdit )
                      )
                  .addContainerGap()
                )
          );

        getRootPane().setDefaultButton(btn_Ok_ImportEdit);
        pack();
    }

    /**
     * Lets the user pick a file and appends its symbols, comma-separated, to the text.
     */
    private void btn_Import_ImportEditActionPerformed(ActionEvent evt)
    {
        String sPath = brisaTo.AM_FileIO.openDirectoryPickFile("",
                new String[]{".txt", ".csv"}, "Symbol Files (*.txt, *.csv)");
        // "" is a cancel; a picked folder holds no symbols.
        if (sPath == null || sPath.length() < 1 || new File(sPath).isDirectory())
            return;

        ArrayList lines = brisaTo.AM_FileIO.readTextFileAsLines(sPath, true);
        String sNew = (lines == null) ? "" : readSymbols(lines);
        if (sNew.length() < 1)
        {
            JOptionPane.showMessageDialog(this, "No symbols found in:\n" + sPath,
                    "Import Symbols", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String sOld = txt_Symbols_ImportEdit.getText();
        // A separator goes between the old text and the new symbols unless the text already
        // ends with one.
        if (sOld.trim().length() < 1)
            sOld = "";
        else if (!sOld.trim().endsWith(","))
            sOld = sOld.trim() + ", ";
        else if (!sOld.endsWith(" ") && !sOld.endsWith("\n"))
            sOld = sOld + " ";
        txt_Symbols_ImportEdit.setText(sOld + sNew);
    }

    /**
     * Returns the symbols of the lines as "A, B, C,". Blank and "//" lines are skipped. A line
     * with a ';' is "SYM;Description" (as in index files), so only its first field counts;
     * otherwise commas and white space separate symbols.
     */
    private static String readSymbols(ArrayList lines)
    {
        StringBuilder sb = new StringBuilder();
        for (Object o : lines)
        {
            String sLine = o.toString().replace("\"", "").trim();
            if (sLine.length() < 1 || sLine.startsWith("//"))
                continue;
            String[] saSymbs = sLine.contains(";") ? new String[]{ sLine.split(";")[0] }
                                                   : sLine.split("[,\\s]+");
            for (String s : saSymbs)
                if (s.trim().length() > 0)
                    sb.append(s.trim()).append(", ");
        }
        // "A, B, " becomes "A, B,".
        return (sb.length() > 0) ? sb.substring(0, sb.length() - 1) : "";
    }

    private void btn_Ok_ImportEditActionPerformed(ActionEvent evt)
    {
        doClose(RET_OK);
    }

    private void btn_Cancel_ImportEditActionPerformed(ActionEvent evt)
    {
        doClose(RET_CANCEL);
    }

    private void doClose(int retStatus)
    {
        // Stored before hiding, so the caller of a modal dialog can read it once setVisible returns.
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * RET_OK (1) when Ok was pressed, else RET_CANCEL (0).
     */
    public int getReturnStatus()
    {
        return returnStatus;
    }

    /**
     * The edited text on Ok, null on Cancel.
     */
    public String getReturnSymbols()
    {
        return (returnStatus == RET_OK) ? txt_Symbols_ImportEdit.getText() : null;
    }
}
