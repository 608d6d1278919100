/*
 * Drives the running application through its menus and dialogs to check sign-in, registration,
 * licences, About and the launch helper. The tests run in the order given and share one
 * application, started by the first test in a temporary folder. Later tests rely on what earlier
 * ones leave behind, such as the user registered in the second test. Each helper pairs a click
 * with a wait on the visible result, so a test reads its answer only once the dialog has shown it.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import briretia.utils.Result;

/** Jobs 5-9: File ▸ Login, File ▸ Register, Help ▸ Licenses, Help ▸ About, Help ▸ Forum's launch; the sign-in and registration replies. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AccountTest {

    /**
     * Static, so every ordered test of the class shares one folder and the settings the first
     * start writes there.
     */
    @TempDir static Path dir;
    /**
     * Set by the first test; every later test except the fifth drives this same window.
     */
    static EODApp app;

    private static String reply(Window login) {
        return Gui.named(login, JTextComponent.class, "txp_Reply").getText();
    }

    /** Presses Login and waits for the reply pane to change. */
    private static String login(Window login) {
        // The reply is captured before the click because the wait below ends only when the pane
        // shows other text, so each press must bring a reply that differs from the one shown
        // before it.
        String before = reply(login);
        Gui.click(login, "btn_Login");
        Gui.waitFor("the sign-in answer", () -> !reply(login).equals(before));
        return reply(login);
    }

    /** Fills the registration fields of the Preferences dialog. */
    private static void registration(Window dlg, String name, String pass, String email, String first, String last) {
        // All five fields are set in one task on the event dispatch thread, where Swing components
        // must be changed.
        Gui.onEdt(() -> {
            Gui.<JTextComponent>field(dlg, "txtUserName").setText(name);
            Gui.<JTextComponent>field(dlg, "txtUserPass").setText(pass);
            Gui.<JTextComponent>field(dlg, "txtUserEmail").setText(email);
            Gui.<JTextComponent>field(dlg, "txtUserFristName").setText(first);
            Gui.<JTextComponent>field(dlg, "txtUserLastName").setText(last);
        });
    }

    /**
     * Waits until the window is no longer showing, so the next test never finds it still open.
     */
    private static void close(Window w, String button) {
        Gui.click(w, button);
        Gui.waitFor("closing " + Gui.title(w), () -> !w.isShowing());
    }

    /**
     * Returns the text of the "Registration Reply" message after answering it with OK.
     */
    private static String register(Window dlg) {
        Gui.click(dlg, "Register");
        return Gui.answer("Registration Reply", "OK");
    }

    @Test @Order(1)
    void loginIsRefusedAndTheLimitsStay() {
        app = Gui.start(dir);
        Gui.menu(app, "Login");
        // Opening Login first asks about registering; No leads on to the sign-in window.
        Gui.answer("Registration Info", "No");
        Window login = Gui.window("Login");
        Gui.type(login, "txt_UserName", "bob");
        assertTrue(login(login).contains("Sign-in refused for user 'bob'"));
        close(login, "btn_Cancel");
        // The status label is updated after the dialog closes, so it is polled rather than read at
        // once.
        Gui.waitFor("the status label", () -> Gui.<JLabel>field(app, "lbLogStatus").getText().equals("Logged Off"));
        assertFalse(EOD_OptionsMgr.getCurrentInstance().getLoggedIn());
        assertTrue(AM_CommonUtil.isLimitedApp());
    }

    @Test @Order(2)
    void registerShowsTheServersAnswer() {
        Gui.menu(app, "Register");
        Window dlg = Gui.window("Preferences");
        // The Register item opens Preferences on tab index 3, the tab holding the registration
        // fields.
        assertEquals(3, Gui.<JTabbedPane>field(dlg, "tabsOptions").getSelectedIndex());
        registration(dlg, "carol", "pw1", "carol@example.org", "Carol", "King");
        String msg = register(dlg);
        assertTrue(msg.contains("Thank you, Carol King. User 'carol' is registered"), msg);
        // The message shows the server's sentence, not the raw keys of its reply.
        assertFalse(msg.contains("RESULT") || msg.contains("MSG:"), msg);
        close(dlg, "Cancel");
    }

    @Test @Order(3)
    void licensesListTheProgramAndEachPackage() {
        Gui.menu(app, "Licenses ...");
        Window w = Gui.window("Licenses");
        JTable t = Gui.named(w, JTable.class, "tbl_Licenses");
        // Row 0 is the program itself; every row after it is a package.
        assertEquals("Data Downloader", t.getValueAt(0, 0));
        assertEquals("Basic", t.getValueAt(0, 1));
        assertTrue(Gui.named(w, JTextComponent.class, "txt_Details_Licenses").getText().startsWith("Demo users (FREE)"));
        StringBuilder names = new StringBuilder();
        for (int r = 1; r < t.getRowCount(); r++) {
            names.append(t.getValueAt(r, 0)).append(' ');
            assertEquals("Active in Demo", t.getValueAt(r, 1));
            // Each package date must have the form two digits, two digits, four digits, separated
            // by slashes.
            assertTrue(t.getValueAt(r, 2).toString().matches("\\d\\d/\\d\\d/\\d{4}"));
        }
        // Every name is followed by a space, so the expected string also ends in one.
        assertEquals("USMarkets myWatchLists IndiaMarkets ", names.toString());
        close(w, "btn_Ok_Licenses");
    }

    @Test @Order(4)
    void aboutOpensAndShowsTheLicenses() {
        Gui.menu(app, "About ...");
        Window about = Gui.window("About");
        assertNotNull(Gui.find(about, JLabel.class, l -> l.getText().equals("Ver 2.11")));
        Gui.click(about, "Show Licenses ...");
        Window lic = Gui.window("Licenses");
        Gui.click(lic, "btn_Ok_Licenses");
        // Closing the Licenses window opened from About must leave About showing.
        Gui.waitFor("About back", () -> !lic.isShowing() && about.isShowing());
        close(about, "Ok");
    }

    @Test @Order(5)
    void signInRepliesEmptyNameAndUnreachableService() throws Exception {
        Result res = new Result();
        DlgLoginWithWebPage[] d = new DlgLoginWithWebPage[1];
        // The dialog is built and shown on the event thread; the one-element array carries it out
        // of the lambda.
        Gui.onEdt(() -> { d[0] = new DlgLoginWithWebPage(null, false, res, false); d[0].setVisible(true); });
        Window login = d[0];

        Gui.type(login, "txt_UserName", "  ");
        // A name of blanks only is refused before any request is made.
        assertEquals("Error !\nPlease enter a user name.", login(login)); // the service would say "no user name given"

        Gui.type(login, "txt_UserName", "carol"); // registered above, still refused
        String refused = login(login);
        assertEquals("Error !\nSign-in refused for user 'carol': no paid subscription; you stay a basic user.", refused);
        // A refusal leaves the Result initialized and false, and the dialog's status stays cancel.
        assertTrue(res.bInitialized && !res.bRes && res.iRes == Result.cFALSE);
        assertEquals(DlgLoginWithWebPage.RET_CANCEL, d[0].getReturnStatus());
        assertFalse(SubscriptionMgr.getCurrentInstance().options.getLoggedIn());

        String port = System.getProperty("http.proxyPort");
        int closed;
        // Port 0 asks for a free port; the socket closes at the end of the try, so nothing listens
        // on that port afterwards.
        try (ServerSocket s = new ServerSocket(0)) { closed = s.getLocalPort(); }
        // Routing requests to that closed port makes the sign-in service unreachable.
        System.setProperty("http.proxyPort", Integer.toString(closed));
        try {
            assertTrue(login(login).contains("could not be reached"));
        } finally {
            // Restored in finally so a failed assertion cannot leave the broken proxy port for
            // later tests.
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(EOD_OptionsMgr.getCurrentInstance().getLoggedIn());
        assertTrue(AM_CommonUtil.isLimitedApp());
        Gui.onEdt(login::dispose);
    }

    @Test @Order(6)
    void registrationRefusesATakenNameAndMissingFields() {
        Gui.menu(app, "Preferences ...");
        Window dlg = Gui.window("Preferences");
        Gui.onEdt(() -> Gui.<JTabbedPane>field(dlg, "tabsOptions").setSelectedIndex(3));
        registration(dlg, "Carol", "pw2", "c2@example.org", "C", "K");
        assertEquals("\nError !\n Registration refused: the user name 'Carol' is already taken.\n", register(dlg));
        registration(dlg, "dave", "", "dave@example.org", "Dave", "");
        assertTrue(register(dlg).endsWith("Registration refused: missing password, lname.\n"));
        registration(dlg, "dave", "pw3", "dave@example.org", "Dave", "Doe"); // refusals registered nothing
        assertTrue(register(dlg).contains("User 'dave' is registered"));
        close(dlg, "Cancel");
    }

    @Test @Order(7)
    void launchRunsTheCommandWithItsArguments() {
        // Help ▸ Forum hands its address to appLaunch; a command with arguments shows what runs
        Path a = dir.resolve("a"), b = dir.resolve("b"), c = dir.resolve("c"), d = dir.resolve("d"), e = dir.resolve("e");
        // Both launchers and both argument forms are exercised; each command creates its own file.
        brisaTo.AM_Util.appLaunch("touch " + a);
        brisaTo.AM_Util.appLaunch(new String[] {"touch", b.toString()});
        AM_Util.appLaunch("touch " + d);
        AM_Util.appLaunch(new String[] {"touch", e.toString()});
        String os = System.getProperty("os.name");
        // This operating system name selects the "/bin/sh -c " prefix; the real name is put back
        // in finally.
        System.setProperty("os.name", "FreeBSD"); // the /bin/sh prefix
        try {
            brisaTo.AM_Util.appLaunch("touch " + c);
            assertEquals("/bin/sh -c ", AM_Util.getJavaLaunchCommand());
        } finally {
            System.setProperty("os.name", os);
        }
        // The launched processes run on their own, so the files are awaited rather than checked at
        // once.
        Gui.waitFor("the launched commands", () -> Stream.of(a, b, c, d, e).allMatch(Files::exists));
    }
}
