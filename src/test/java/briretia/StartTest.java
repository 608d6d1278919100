/*
 * Ordered GUI tests over one static folder that follow the program's life. They cover the first
 * start through the setup wizard and index download, the restart with a refused login, Exit saving
 * the form, and a start on an emptied settings file. Each test relies on the windows and files the
 * previous one left. Gui.serve's exit hook blocks and counts the program's exit calls, so the JVM
 * keeps running.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1-4: the first start, the next start, a damaged settings file, Exit. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

    @TempDir static Path dir;

    static String settings() throws Exception {
        return Files.readString(dir.resolve(SettingsMgr.cSETTINGSFILENAME));
    }

    @Test @Order(1)
    void firstStartSetsUpAndCloses() throws Exception {
        // The proxy and exit hook go in before main, so the downloads reach the local server and
        // exits are blocked.
        Gui.serve();
        Gui.configFolder(dir);
        EODApp.main(new String[0]);
        Window wizard = Gui.window("First Time Run Wizard");
        // The wizard proposes data/ under the settings folder as the data path.
        assertEquals(dir + File.separator + "data" + File.separator,
                Gui.named(wizard, JTextField.class, "txt_DataPath_Wizard").getText());
        Gui.click(wizard, "btn_Ok_Wizard");
        Gui.answer("Download the Index definitions", "Yes");
        Gui.click(Gui.window("Login"), "btn_Cancel");
        EODApp first = Gui.app();
        assertTrue(Gui.answer("Message", "OK").startsWith("Setup has been completed"));

        // After setup the first window closes itself, and the program starts again, as the next
        // test expects.
        Gui.waitFor("the first window closing itself", () -> !first.isShowing());
        Path index = dir.resolve("index");
        assertTrue(Files.exists(index.resolve("USMarkets.pkg.csv")));
        assertTrue(Files.readString(index.resolve("^GSPC.index.csv")).contains("MSFT"));
        assertTrue(settings().contains("Package.Name[0] = USMarkets"));
    }

    @Test @Order(2)
    void nextStartShowsPackagesAndRefusedLogin() {
        // the program has started itself again
        Gui.answer("Settings:Reading Settings", "Yes");
        Gui.answer("Registration Info", "No");
        Window login = Gui.window("Login");
        // The local server refuses the sign-in, and the reply field reports it.
        Gui.click(login, "btn_Login");
        Gui.waitFor("the sign-in answer",
                () -> Gui.named(login, javax.swing.text.JTextComponent.class, "txp_Reply").getText().contains("refused"));
        Gui.click(login, "btn_Cancel");
        EODApp app = Gui.app();
        Gui.waitFor("the login state", () -> Gui.<JLabel>field(app, "lbLogStatus").getText().equals("Logged Off"));
        assertTrue(AM_CommonUtil.isLimitedApp());

        JTree tree = Gui.field(app, "indicesTree");
        String shown = tree.getModel().getRoot().toString();
        javax.swing.tree.TreeNode root = (javax.swing.tree.TreeNode)tree.getModel().getRoot();
        // The first package shows its index and stock counts, and the root holds three packages.
        assertTrue(root.getChildAt(0).toString().startsWith("US Markets (6 Idx, 21 Stocks)"), shown);
        assertEquals(3, root.getChildCount());
    }

    @Test @Order(3)
    void exitSavesTheScreen() throws Exception {
        EODApp app = Gui.app();
        Gui.onEdt(() -> Gui.<JTextField>field(app, "txt_FromDateElem").setText("01/05/2026"));
        Gui.menu(app, "Exit");
        // Exactly one blocked exit shows that Exit ran, and the form was saved into the settings
        // file.
        Gui.waitFor("the exit", () -> Gui.exits == 1);
        assertTrue(settings().contains("Element.FromDate = 01/05/2026"));
        // The blocked exit leaves the window open, so it is closed here.
        app.dispose();
    }

    @Test @Order(4)
    void damagedSettingsAreRebuilt() throws Exception {
        Files.writeString(dir.resolve(SettingsMgr.cSETTINGSFILENAME), ""); // cut short
        EODApp.main(new String[0]);
        Window wizard = Gui.window("Configuration File Possibly Corrupted!");
        // The typed data path is saved with a trailing separator, as checked below.
        Gui.type(wizard, "txt_DataPath_Wizard", dir.resolve("mydata").toString());
        Gui.click(wizard, "btn_Ok_Wizard");
        Gui.answer("Registration Info", "No");
        Gui.click(Gui.window("Login"), "btn_Cancel");
        Gui.app();
        assertTrue(settings().contains("DataPath = " + dir.resolve("mydata") + File.separator));
        assertTrue(settings().contains("Package.Name[0] = USMarkets"));
    }
}
