/*
 * Runs one sign-in exchange: Login builds a query URL from the typed name and password, fetches
 * the service's reply text and checks its RESULT value to decide success. Every outcome passes
 * through setLoggedIn, which sets the login flag on the current options and on the subscription's
 * options, sets returnStatus and fills the caller's Result through setResult. After a success
 * Login is disabled, so the relabelled Close button keeps RET_OK, while any other way of closing
 * writes the logged-off state again.
 */
package briretia;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import brisaTo.AMString;
import briretia.utils.Result;

/**
 * Login dialog: sends user name and password to the sign-in service
 * (AM_CommonUtil.cWEBSITE_ASPLIB + "processlogin.asp") and shows its answer. The outcome is
 * written to the options' login state and to the caller's Result.
 */
public class DlgLoginWithWebPage extends JDialog
{
    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    private JLabel lbl_UserName;
    private JLabel lbl_UserPass;
    private JTextField txt_UserName;
    private JPasswordField txt_UserPass;
    private JScrollPane scr_Reply;
    private JTextPane txp_Reply;
    private JButton btn_Login;
    private JButton btn_Cancel;

    /**
     * May be null; setResult then records nothing and the outcome is only available through
     * getReturnStatus.
     */
    private final Result res;
    /**
     * Changed only by setLoggedIn and doClose; btn_CancelActionPerformed reads it to tell whether
     * a login succeeded in this dialog.
     */
    private int returnStatus = RET_CANCEL;

    /**
     * @param res           receives the outcome (bRes, iRes = Result.cTRUE/cFALSE, bInitialized)
     * @param showOnPurpose true when opened at program start, false from File > Login; it does not
     *                      change the dialog, which is shown and works the same either way
     */
    public DlgLoginWithWebPage(Frame parent, boolean modal, Result res, boolean showOnPurpose)
    {
        super(parent, modal);
        this.res = res;
        initComponents();
        // Gives the caller's Result a defined false outcome before the dialog is shown, so closing
        // without any attempt still leaves it initialized; the options are not touched here.
        setResult(false);

        // Prefills the fields from the stored credentials; without an options instance both fields
        // start empty.
        EOD_OptionsMgr opts = EOD_OptionsMgr.getCurrentInstance();
        if (opts != null)
        {
            txt_UserName.setText(opts.getUserName());
            txt_UserPass.setText(opts.getUserPass());
        }
        setLocationRelativeTo(parent);
    }

    private void initComponents()
    {
        lbl_UserName = new JLabel("User name:");
        lbl_UserPass = new JLabel("Password:");
        txt_UserName = new JTextField(20);
        txt_UserPass = new JPasswordField(20);
        scr_Reply = new JScrollPane();
        txp_Reply = new JTextPane();
        btn_Login = new JButton("Login");
        btn_Cancel = new JButton("Cancel");

        txt_UserName.setName("txt_UserName");
        txt_UserPass.setName("txt_UserPass");
        txp_Reply.setName("txp_Reply");
        btn_Login.setName("btn_Login");
        btn_Cancel.setName("btn_Cancel");

        // Closing from the window frame counts as Cancel.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Because the default close operation does nothing, the frame's close button reaches only
        // this handler, which takes the Cancel path, including clearing the login state; the null
        // event is never read.
        addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent evt)
                {
                    btn_CancelActionPerformed(null);
                }
            });
        setTitle("Login");

        txp_Reply.setEditable(false);
        txp_Reply.setText("Enter your user name and password, then press Login.");
        scr_Reply.setViewportView(txp_Reply);

        btn_Login.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btn_LoginActionPerformed(evt);
                }
            });
        btn_Cancel.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    btn_CancelActionPerformed(evt);
                }
            });
        getRootPane().setDefaultButton(btn_Login);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(lbl_UserName)
                            .add(lbl_UserPass))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txt_UserName, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .add(txt_UserPass, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                    .add(scr_Reply, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(btn_Login, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btn_Cancel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_UserName)
                    .add(txt_UserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbl_UserPass)
                    .add(txt_UserPass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(scr_Reply, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(btn_Login)
                    .add(btn_Cancel))
                .addContainerGap())
        );

        pack();
    }

    /**
     * Sends name and password to the sign-in service and shows its reply. A refused or missing
     * reply leaves the user logged off; the dialog stays open for another try.
     */
    private void btn_LoginActionPerformed(ActionEvent evt)
    {
        String sName = txt_UserName.getText().trim();
        // Unlike the name, the password is not trimmed, so leading or trailing spaces are sent as
        // typed.
        String sPass = new String(txt_UserPass.getPassword());
        // Only the name is checked here; an empty password is still sent to the service.
        if (sName.length() == 0)
        {
            txp_Reply.setText("Error !\nPlease enter a user name.");
            return;
        }

        // Both values are URL-encoded as UTF-8, so characters such as spaces or '&' cannot split
        // the query; for example "a b&c" is sent as "a+b%26c".
        String sUrl = AM_CommonUtil.cWEBSITE_ASPLIB + "processlogin.asp?x=1&webreq=0"
                + "&uname=" + urlParam(sName) + "&password=" + urlParam(sPass);

        // The read blocks the event thread, so the wait cursor is set before it and the default
        // cursor restored after it returns.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String sReply = brisaTo.AM_FileIO.readTextFileContent(sUrl, true);
        setCursor(Cursor.getDefaultCursor());

        // A null reply is taken as an unreachable service; the login flags are cleared just as for
        // a refused login.
        if (sReply == null)
        {
            setLoggedIn(false, null, null);
            txp_Reply.setText("Error !\nThe sign-in service could not be reached. You stay logged off.");
            return;
        }

        // The reply is read as the registration reply is (DlgOptions_14): RESULT[...], then MSG:.
        String sMarker = "RESULT";
        // Turns each two-character backslash-n sequence in the reply into a blank line, so the
        // RESULT line and the message text become separate lines before they are split below.
        sReply = sReply.replaceAll("\\\\n", "\n\n");
        // Success requires the value read for "RESULT" to equal "SUCCESS", ignoring case; any
        // other value, or none, counts as refused.
        boolean bOk = AMString.getKeyValue(sReply, sMarker, "").equalsIgnoreCase("SUCCESS");
        // Drops everything up to and including the first line break after the marker, leaving only
        // the message; if no break follows, the shown text is empty, and without a marker the
        // whole reply is kept.
        int iIndex = sReply.indexOf(sMarker);
        if (iIndex >= 0)
        {
            int iIndexNL = sReply.indexOf("\n", iIndex + 1);
            sReply = (iIndexNL >= 0) ? sReply.substring(iIndexNL + 1) : "";
        }
        sReply = sReply.replaceAll("MSG:", "").trim();

        if (bOk)
        {
            setLoggedIn(true, sName, sPass);
            txp_Reply.setText(sReply);
            // Disabling Login stops a later failed attempt from overwriting the success, and the
            // Close button then leaves returnStatus at RET_OK.
            btn_Login.setEnabled(false);
            btn_Cancel.setText("Close");
        }
        else
        {
            // Name and password on the options are left as they were, since setLoggedIn stores
            // them only on success; the dialog stays open for another try.
            setLoggedIn(false, null, null);
            txp_Reply.setText("Error !\n" + sReply);
        }
    }

    /**
     * Closes the dialog. Unless a login succeeded here, the state is left logged off.
     */
    private void btn_CancelActionPerformed(ActionEvent evt)
    {
        // With no success in this dialog, the logged-off state is written again and the Result set
        // false before closing.
        if (returnStatus != RET_OK) setLoggedIn(false, null, null);
        doClose(returnStatus);
    }

    /**
     * Sets the login state on the current options and on the subscription's options; on success
     * also stores name and password there. Records the outcome in res.
     */
    private void setLoggedIn(boolean bLoggedIn, String sName, String sPass)
    {
        EOD_OptionsMgr opts = EOD_OptionsMgr.getCurrentInstance();
        SubscriptionMgr sub = SubscriptionMgr.getCurrentInstance();
        // Holds up to two options objects; a missing one is skipped, and if both entries are the
        // same object it is simply updated twice.
        EOD_OptionsMgr[] all = { opts, (sub == null) ? null : sub.options };
        for (EOD_OptionsMgr o : all)
        {
            if (o == null) continue;
            o.setLoggedIn(bLoggedIn);
            if (bLoggedIn)
            {
                o.setUserName(sName);
                o.setUserPass(sPass);
            }
        }
        // Reflects the latest attempt, so a success followed by a failure would return RET_CANCEL.
        returnStatus = bLoggedIn ? RET_OK : RET_CANCEL;
        setResult(bLoggedIn);
    }

    private void setResult(boolean bLoggedIn)
    {
        if (res == null) return;
        res.bRes = bLoggedIn;
        res.iRes = bLoggedIn ? Result.cTRUE : Result.cFALSE;
        res.bInitialized = true;
    }

    private void doClose(int retStatus)
    {
        returnStatus = retStatus;
        setVisible(false);
        dispose();
    }

    /**
     * RET_OK when the sign-in service accepted the login, else RET_CANCEL.
     */
    public int getReturnStatus()
    {
        return returnStatus;
    }

    // encodes a value for use as a query parameter
    private static String urlParam(String value)
    {
        try
        {
            // UTF-8 is a charset every Java platform must support, so the fallback that returns
            // the raw value is not reached in practice.
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return value;
        }
    }
}
