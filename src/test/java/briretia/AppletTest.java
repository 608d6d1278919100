package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import briretia.utils.DownloderThread;

/** Jobs 22-23: the applet in its host, for an unpaid user; detaching and re-attaching. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AppletTest {

    @TempDir static Path dir;
    static EODAppApplet applet;

    /** The page of an unpaid user, as the host hands it on; extra pairs are added or replace. */
    static Map<String, String> page(String... more) {
        Map<String, String> p = new TreeMap<>(Map.of("DBName", "guest", "SubID", "1", "Sub.Pkg.Count", "1",
                "Sub.Pkg.Name[0]", "USMarkets", "Sub.Pkg.Expired[0]", "False"));
        for (int i = 0; i < more.length; i += 2) p.put(more[i], more[i + 1]);
        return p;
    }

    /** The host's part: an AppletStub with the page's parameters; init on the event thread as
     *  IcedTea-Web calls it, then the applet placed in a frame and started. */
    static EODAppApplet host(Map<String, String> params) {
        EODAppApplet a = new EODAppApplet();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        JFrame frame = new JFrame("EODAppApplet - Applet Window");
        SwingUtilities.invokeLater(() -> {
            a.init();
            frame.add(a);
            frame.setSize(640, 480);
            frame.setVisible(true);
            a.start();
        });
        Gui.waitFor("the applet", () -> frame.isShowing() && Gui.field(a, "indicesTree") != null);
        return a;
    }

    /** Clicks the item of that text in the applet's menu bar. */
    static void menu(EODAppApplet a, String text) {
        for (int i = 0; i < a.getJMenuBar().getMenuCount(); i++)
            for (Component c : a.getJMenuBar().getMenu(i).getMenuComponents())
                if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) {
                    SwingUtilities.invokeLater(((AbstractButton)c)::doClick);
                    return;
                }
        fail("no menu item " + text);
    }

    /** Types into the Element tab's Symbol field, downloads, answers the message of each of the
     *  n symbols and returns the summary. */
    static String element(String typed, int n) {
        Gui.onEdt(() -> Gui.<JTextField>field(applet, "txt_SymbolElem").setText(typed));
        SwingUtilities.invokeLater(Gui.<AbstractButton>field(applet, "btGetDailyDataElem")::doClick);
        for (int i = 0; i < n; i++) Gui.answer("Message", "OK");
        return Gui.answer("Download Custom Index", "OK");
    }

    static Path data(String symbol) {
        return dir.resolve("data").resolve(symbol + ".csv");
    }

    @Test @Order(1)
    void startsInTheHostForAnUnpaidUser() throws Exception {
        Gui.serve();
        Gui.configFolder(dir);
        String cfg = dir + File.separator; // the settings folder as the first start leaves it
        EOD_OptionsMgr opts = EOD_OptionsMgr.makeDefault(cfg);
        TradePackage.downloadPackages(opts, true);
        AM_CommonUtil.firstTimeSaveInfo(opts, SettingsMgr.getInstance(cfg + SettingsMgr.cSETTINGSFILENAME),
                null, null, null, true);

        new Thread(() -> applet = host(page())).start();
        Gui.answer("Settings:Reading Settings", "Yes"); // the second package found on disk
        Gui.waitFor("the applet", () -> applet != null);
        JTabbedPane tabs = Gui.field(applet, "tabs");
        assertEquals(List.of("Element (FREE)", "Basket/Indices ($$$)"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
        JTree tree = Gui.field(applet, "indicesTree");
        TreeNode us = ((TreeNode)tree.getModel().getRoot()).getChildAt(0);
        assertTrue(us.toString().startsWith("US Markets (6 Idx, 21 Stocks)"), us.toString());

        // Indices tab: Download Daily Data for the Dow Jones, two years asked, one year given
        Gui.onEdt(() -> {
            tabs.setSelectedIndex(EODAppApplet.cBasketScreen);
            tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode)us.getChildAt(3)).getPath()));
            Gui.<JTextField>field(applet, "txt_FromDateIndices").setText("12/01/2024");
            Gui.<JTextField>field(applet, "txt_ToDateIndices").setText("12/01/2026");
        });
        assertEquals("^DJI", Gui.<JTextField>field(applet, "txt_SymbolIndices").getText());
        SwingUtilities.invokeLater(Gui.<AbstractButton>field(applet, "btGetDailyData_Indices")::doClick);
        assertTrue(Gui.answer("Message", "OK").startsWith("Subscription-Based Feature"));
        assertTrue(Gui.answer("Operation:: Download EOD Data", "OK").contains("[^DJI] (5 Symbols Downloaded)"));
        Gui.waitFor("the download", () -> Gui.<DownloderThread>field(applet, "downloaderThread").handler == null);
        for (String s : new String[] {"IBM", "MMM", "KO", "JPM", "MSFT"}) assertTrue(Files.exists(data(s)), s);
        List<String> rows = Files.readAllLines(data("KO"));
        assertTrue(rows.get(1).startsWith("2025-12-0"), rows.get(1));
        assertTrue(AM_CommonUtil.isLimitedApp());

        // Element tab: the symbols typed in its Symbol field
        Gui.onEdt(() -> tabs.setSelectedIndex(EODAppApplet.cElementScreen));
        assertTrue(element("aapl intc", 2).startsWith("2 symbol(s) downladed"));
        assertTrue(Files.exists(data("AAPL")) && Files.exists(data("INTC")));

        // Preferences: Ok applies a change, and Restore Default then shows the defaults, not it
        menu(applet, "Preferences ...");
        Window prefs = Gui.window("Preferences ...");
        Gui.onEdt(Gui.<AbstractButton>field(prefs, "chkSearchUseFilter_option")::doClick);
        Gui.click(prefs, "Ok");
        Gui.waitFor("the dialog closing", () -> !prefs.isShowing());
        assertFalse(applet.getOptions().getSearchExchDef_UseFilterToDiscoverSymbols());
        menu(applet, "Preferences ...");
        Window again = Gui.window("Preferences ...");
        Gui.onEdt(Gui.<AbstractButton>field(again, "btn_DefaultOption_Options")::doClick);
        assertTrue(Gui.<AbstractButton>field(again, "chkSearchUseFilter_option").isSelected());
        Gui.click(again, "Cancel");
        menu(applet, "Licenses ...");
        Gui.click(Gui.window("Licenses"), "Ok");
        menu(applet, "About ...");
        Gui.click(Gui.window("About"), "Ok");
        Gui.waitFor("the dialogs closing", () -> Gui.titles().size() == 1);
    }

    @Test @Order(2)
    void detachesAndReattachesOnTheSameOptions() {
        Gui.onEdt(() -> Gui.<JTextField>field(applet, "txt_FromDateElem").setText("03/02/2026"));
        for (String to : List.of("12/05/2026", "12/06/2026")) { // File > ReAttach, then the window closed
            menu(applet, "Detach  from Browser ...");
            EODApp app = Gui.app();
            Gui.waitFor("the applet hidden", () -> !applet.isVisible());
            assertEquals("03/02/2026", Gui.<JTextField>field(app, "txt_FromDateElem").getText());
            Gui.onEdt(() -> Gui.<JTextField>field(app, "txt_ToDateElem").setText(to));
            if (to.equals("12/05/2026")) Gui.menu(app, "ReAttach to Browser ...");
            else SwingUtilities.invokeLater(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
            Gui.waitFor("the applet again", () -> applet.isVisible() && !app.isShowing());
            assertEquals(to, Gui.<JTextField>field(applet, "txt_ToDateElem").getText());
            assertEquals(to, applet.getOptions().getEndDateElem());
        }
        assertEquals(0, Gui.exits);
        assertTrue(AM_CommonUtil.isLimitedApp());
    }

    @Test @Order(3)
    void rulesOfTheParametersAndTheSymbolField() {
        // the unpaid user's page: subscription 1, no level, not expired; the applet licence asks nothing
        EOD_OptionsMgr o = applet.getOptions();
        assertEquals(List.of(1, "", false), List.of(o.getSubscriptionID(), o.getsubLevel(), o.getExpired()));
        assertEquals("", applet.getLicenseAction());
        TradePackage us = o.getPackageByIndex(TradePackage.getPackageIndex(o.getPackages(), "USMarkets"));
        assertFalse(us.getExpired());

        // the symbol field: commas, spaces, any case, empty entries skipped; a fresh file is not
        // fetched again, an unknown symbol does not exist
        assertEquals("2 symbol(s) downladed\n1 did not need to download (overwrite option), and \n1 did not exist.\n",
                element(",csco aapl,,ge  zzzz", 4));
        assertTrue(Files.exists(data("CSCO")) && Files.exists(data("GE")));

        // a page claiming a paid, expired subscription and an expired package: read as given,
        // the unpaid level stays
        applet = host(page("SubID", "3", "SubLevel", "Premium", "SubExpired", "true", "SubExpiration", "01/01/2026",
                "Sub.Pkg.Count", "2", "Sub.Pkg.Name[1]", "IndiaMarkets", "Sub.Pkg.Expired[1]", "True"));
        o = applet.getOptions();
        assertEquals(List.of(3, "Premium", true, "01/01/2026"),
                List.of(o.getSubscriptionID(), o.getsubLevel(), o.getExpired(), o.getExpirationDate()));
        assertEquals(List.of("Premium Expired", "Reactivate it."), List.of(applet.getLicenseStatus(), applet.getLicenseAction()));
        assertTrue(o.getPackageByIndex(TradePackage.getPackageIndex(o.getPackages(), "IndiaMarkets")).getExpired());
        assertTrue(AM_CommonUtil.isLimitedApp());
    }
}
