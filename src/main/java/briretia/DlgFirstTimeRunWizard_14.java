/*
 * A dialog prefilled with the caller's path, a message and a title, with three buttons. Browse
 * asks brisaTo.AM_FileIO.openDirectory for a folder and puts it in the field; OK normalises the
 * field's trailing separators and writes the result into the shared builder before disposing;
 * Cancel only disposes. The builder is the only output, so the caller reads it after the dialog
 * has closed, which for a modal dialog is when setVisible(true) returns.
 */
package briretia;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Asks for the data folder. The caller's StringBuilder is edited in place: OK replaces its text
 * with the entered folder (ending with File.separator, or empty when the field was left blank);
 * Cancel and closing the window leave it unchanged. Folders are neither created nor filled here.
 */
public class DlgFirstTimeRunWizard_14 extends JDialog
{
    private static final String cFIRSTRUN_TITLE = "First Time Run Wizard";
    /**
     * Used when the caller passes a null message.
     */
    private static final String cFIRSTRUN_MESSAGE =
        "Welcome to the Yahoo Historical EOD Data Downloader!\n"
        + "This seems to be the first time it runs on this computer.\n\n"
        + "Please enter (or browse for) the folder where your data files will be stored "
        + "and press OK.\nCancel keeps the folder shown below.\n";

    /**
     * The caller's own builder, held by reference; only OK writes to it.
     */
    private StringBuilder sbPath;

    private JLabel      lbl_Title_Wizard;
    private JScrollPane jScrollPane1;
    private JTextArea   txt_Message_Wizard;
    private JLabel      lbl_DataPath_Wizard;
    private JTextField  txt_DataPath_Wizard;
    private JButton     btn_Browse_Wizard;
    private JButton     btn_Ok_Wizard;
    private JButton     btn_Cancel_Wizard;

    /**
     * @param path    the proposed folder, edited in place when OK is pressed
     * @param title   dialog title, null for the first-run wording
     * @param message text shown above the folder field, null for the first-run wording
     */
    public DlgFirstTimeRunWizard_14(Frame parent, boolean modal, StringBuilder path, String title, String message)
    {
        super(parent, modal);
        // Stored before initComponents; nothing in the layout code reads it.
        sbPath = path;
        initComponents();

        String sTitle = (title != null) ? title : cFIRSTRUN_TITLE;
        setTitle(sTitle);
        lbl_Title_Wizard.setText(sTitle);
        txt_Message_Wizard.setText((message != null) ? message : cFIRSTRUN_MESSAGE);
        // Puts the caret at the start so the text area opens on the first line of the message
        // rather than scrolled to its end.
        txt_Message_Wizard.setCaretPosition(0);
        // The field shows a trimmed copy; the builder itself changes only if OK is pressed. A null
        // builder shows an empty field.
        txt_DataPath_Wizard.setText((path != null) ? path.toString().trim() : "");
        setLocationRelativeTo(null);
    }

    private void initComponents()
    {
        lbl_Title_Wizard = new JLabel();
        jScrollPane1 = new JScrollPane();
        txt_Message_Wizard = new JTextArea();
        lbl_DataPath_Wizard = new JLabel();
        txt_DataPath_Wizard = new JTextField();
        btn_Browse_Wizard = new JButton();
        btn_Ok_Wizard = new JButton();
        btn_Cancel_Wizard = new JButton();

        // Closing from the window frame is the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lbl_Title_Wizard.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 16));

        // Read-only, wrapping at word boundaries, 40 columns by 7 rows.
        txt_Message_Wizard.setEditable(false);
        txt_Message_Wizard.setColumns(40);
        txt_Message_Wizard.setRows(7);
        txt_Message_Wizard.setLineWrap(true);
        txt_Message_Wizard.setWrapStyleWord(true);
        txt_Message_Wizard.setName("txt_Message_Wizard");
        jScrollPane1.setViewportView(txt_Message_Wizard);

        lbl_DataPath_Wizard.setText("Data Folder:");

        txt_DataPath_Wizard.setName("txt_DataPath_Wizard");

        btn_Browse_Wizard.setText("Browse ...");
        btn_Browse_Wizard.setName("btn_Browse_Wizard");
        btn_Browse_Wizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_Browse_WizardActionPerformed(evt);
            }
        });

        btn_Ok_Wizard.setText("OK");
        btn_Ok_Wizard.setName("btn_Ok_Wizard");
        btn_Ok_Wizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_Ok_WizardActionPerformed(evt);
            }
        });

        btn_Cancel_Wizard.setText("Cancel");
        btn_Cancel_Wizard.setName("btn_Cancel_Wizard");
        btn_Cancel_Wizard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btn_Cancel_WizardActionPerformed(evt);
            }
        });
        // Enter accepts the folder, as OK does.
        getRootPane().setDefaultButton(btn_Ok_Wizard);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbl_Title_Wizard, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(lbl_DataPath_Wizard)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(txt_DataPath_Wizard, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Browse_Wizard))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btn_Ok_Wizard)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Cancel_Wizard)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lbl_Title_Wizard)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_DataPath_Wizard)
                    .add(txt_DataPath_Wizard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btn_Browse_Wizard))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_Ok_Wizard)
                    .add(btn_Cancel_Wizard))
                .addContainerGap())
        );

        // OK and Cancel share one width.
        layout.linkSize(new java.awt.Component[]{ btn_Ok_Wizard, btn_Cancel_Wizard }, GroupLayout.HORIZONTAL);

        pack();
    }

    /** Picks a folder; a cancelled chooser (empty answer) keeps the field as it was. */
    private void btn_Browse_WizardActionPerformed(ActionEvent evt)
    {
        // An empty field starts the chooser in the working directory ".".
        String sInitDir = txt_DataPath_Wizard.getText().trim();
        if (sInitDir.length() < 1) sInitDir = ".";

        // The extension list and "Folders" are passed on to openDirectory unchanged.
        String sFldr = brisaTo.AM_FileIO.openDirectory(sInitDir, new String[]{".txt", ".csv"}, "Folders");
        if (sFldr.length() > 0)
            txt_DataPath_Wizard.setText(sFldr);
    }

    /** Writes the entered folder, with one trailing separator, into the caller's builder. */
    private void btn_Ok_WizardActionPerformed(ActionEvent evt)
    {
        String s = txt_DataPath_Wizard.getText().trim();
        if (s.length() > 0) {
            // "/data", "/data/" and "C:\data/" all end up with exactly one File.separator.
            int end = s.length();
            // Strips every trailing '/' and platform separator, then adds exactly one. A lone "/"
            // strips to empty and becomes File.separator; on Unix "/data//" becomes "/data/".
            while (end > 0 && (s.charAt(end - 1) == '/' || s.charAt(end - 1) == File.separatorChar))
                end--;
            s = s.substring(0, end) + File.separator;
        }
        // With a null builder the result is dropped and the dialog still closes.
        if (sbPath != null) {
            // Clearing first replaces the text instead of extending it; an empty field therefore
            // leaves the builder empty.
            sbPath.setLength(0);
            sbPath.append(s);
        }
        dispose();
    }

    /**
     * The builder is left untouched.
     */
    private void btn_Cancel_WizardActionPerformed(ActionEvent evt)
    {
        dispose();
    }
}
