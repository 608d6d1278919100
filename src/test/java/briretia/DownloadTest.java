/*
 * Drives the running application end to end against the price server: downloads from the watch
 * list and from the index tree, index definition updates, the cleaning report, download options,
 * the one-year limit and exchange search. The tests run in their @Order order and share one
 * application started in the first test, one temporary directory whose data and index folders
 * receive the output, and one options object, so a setting one test changes (raw output, cleaning,
 * sort order, redownload days) carries into the next. Expected files are rebuilt by fetching the
 * same rows again through served and rawFile and are compared line by line.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import brisaTo.MyDate;
import brisaTo.SymbolList;
import brisaTo.network.GetDataFromNetYahoo;
import brisaTo.network.SearchExchange;

import briretia.DataCleaner.RuleList;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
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

/** Jobs 15-18 and 20: downloads from the watch list and the index tree, index updates, the cleaning report. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DownloadTest {

    /**
     * Shared by every test: the application's working directory, with downloaded files under data
     * and index definitions under index.
     */
    @TempDir static Path dir;
    static final String DOWNLOAD = "Operation:: Download EOD Data";

    static Path data(String name) { return dir.resolve("data").resolve(name); }

    static String text(String field) { return Gui.<JTextField>field(Gui.app(), field).getText(); }

    /** Presses the program's button as a user does and waits until it has turned into Stop. */
    static AbstractButton press(String button) {
        AbstractButton b = Gui.field(Gui.app(), button);
        // The click is queued on the event thread rather than awaited, since the run may open
        // modal dialogs; the wait returns once the label reads Stop, the sign that the run has
        // begun.
        SwingUtilities.invokeLater(b::doClick);
        Gui.waitFor(button + " turning into Stop", () -> b.getText().equals("Stop"));
        return b;
    }

    static void idle(AbstractButton b) {
        // The run has ended once the label is anything but Stop; callers then check the label is
        // back to its idle text.
        Gui.waitFor("the end of the run", () -> !b.getText().equals("Stop"));
    }

    /** The rows the price server serves for the range, as the program asks for them (months 0-based). */
    static List<String> served(String sym, String from, String to) throws Exception {
        String[] f = from.split("/"), t = to.split("/");
        // Months go into a and d minus one, while days and years pass as typed; 11/02/2026 to
        // 11/30/2026 gives a=10&b=02&c=2026&d=10&e=30&f=2026.
        URL url = new URL(String.format("http://ichart.finance.yahoo.com/table.csv?s=%s&a=%d&b=%s&c=%s&d=%d&e=%s&f=%s&g=d",
                sym, Integer.parseInt(f[0]) - 1, f[1], f[2], Integer.parseInt(t[0]) - 1, t[1], t[2]));
        try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream()))) {
            return r.lines().collect(Collectors.toList());
        }
    }

    /** The raw output: the header, then the served rows oldest first. */
    static List<String> rawFile(String sym, String from, String to) throws Exception {
        List<String> rows = served(sym, from, to);
        // The server sends the header and then rows newest first; the data rows are reversed and
        // the header put back on top, so header,D3,D2,D1 becomes header,D1,D2,D3.
        List<String> out = new ArrayList<>(rows.subList(1, rows.size()));
        Collections.reverse(out);
        out.add(0, rows.get(0));
        return out;
    }

    /**
     * Subtracts one calendar year from a date in the program's own format; this is the start the
     * one-year limit is expected to impose.
     */
    static String yearBefore(String date) { return MyDate.asStr(MyDate.addDate(MyDate.parse(date), -1, Calendar.YEAR)); }

    static List<String> csvFiles() throws Exception {
        try (Stream<Path> s = Files.list(dir.resolve("data"))) {
            // Only .csv names, sorted, so assertions can compare them against a fixed alphabetical
            // list.
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".csv")).sorted().collect(Collectors.toList());
        }
    }

    static DefaultMutableTreeNode node(JTree tree, String... ids) {
        // Walks down from the root one level per id, matching each child's ID whether its user
        // object is a package or a symbol; when several children match, the last one wins, and a
        // missing id fails the test with that id as the message.
        TreeNode n = (TreeNode)tree.getModel().getRoot();
        for (String id : ids) {
            TreeNode next = null;
            for (int i = 0; i < n.getChildCount(); i++) {
                Object o = ((DefaultMutableTreeNode)n.getChildAt(i)).getUserObject();
                String oid = o instanceof TradePackage ? ((TradePackage)o).getID() : ((briretia.Symbol.TradeSymbol)o).getID();
                if (oid.equals(id)) next = n.getChildAt(i);
            }
            assertNotNull(next, id);
            n = next;
        }
        return (DefaultMutableTreeNode)n;
    }

    static void select(String... ids) {
        JTree tree = Gui.field(Gui.app(), "indicesTree");
        Gui.onEdt(() -> {
            tree.clearSelection();
            // Each argument is one path with its ids separated by spaces, so "USMarkets ^GSPC IBM"
            // selects root, USMarkets, ^GSPC, IBM; several arguments give a multiple selection.
            for (String id : ids) tree.addSelectionPath(new TreePath(node(tree, id.split(" ")).getPath()));
        });
    }

    static List<String> children(String... ids) {
        // Labels are the user objects' toString values, which the tests below pass straight to
        // rawFile and data as symbol names.
        DefaultMutableTreeNode n = node(Gui.field(Gui.app(), "indicesTree"), ids);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < n.getChildCount(); i++) l.add(((DefaultMutableTreeNode)n.getChildAt(i)).getUserObject().toString());
        return l;
    }

    /** The cells of the open cleaning report: rule -> {fixed, deleted, failed, total}, and its symbol tabs. */
    static List<List<String>> report() {
        // The returned rows are the table's column names, then each table row as strings, then one
        // row per symbol tab holding its title followed by its list entries; the report is closed
        // with OK before returning so the run that opened it can go on.
        java.awt.Window w = Gui.window("Data Errors Correction Report");
        JTable t = Gui.named(w, JTable.class, "tbl_Report");
        List<List<String>> rows = new ArrayList<>();
        List<String> head = new ArrayList<>();
        for (int c = 0; c < t.getColumnCount(); c++) head.add(t.getColumnName(c));
        rows.add(head);
        for (int r = 0; r < t.getRowCount(); r++) {
            List<String> row = new ArrayList<>();
            for (int c = 0; c < t.getColumnCount(); c++) row.add(String.valueOf(t.getValueAt(r, c)));
            rows.add(row);
        }
        javax.swing.JTabbedPane tabs = Gui.named(w, javax.swing.JTabbedPane.class, "tab_SymbolLists");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            JList<?> l = Gui.find((java.awt.Container)tabs.getComponentAt(i), JList.class, c -> true);
            List<String> row = new ArrayList<>(List.of(tabs.getTitleAt(i)));
            for (int k = 0; k < l.getModel().getSize(); k++) row.add(String.valueOf(l.getModel().getElementAt(k)));
            rows.add(row);
        }
        Gui.click(w, "btn_Ok_Report");
        Gui.waitFor("the report closing", () -> !w.isShowing());
        return rows;
    }

    @Test @Order(1)
    void watchListDownloadWritesEachSymbolAndStops() throws Exception {
        // Starts the application that every later test reaches through Gui.app().
        EODApp app = Gui.start(dir);
        Gui.click(app, "Edit / Import Symbols");
        java.awt.Window edit = Gui.window("Edit / Import Symbols");
        // Commas and spaces both separate symbols, so this gives the three symbols the wait below
        // checks for.
        Gui.type(edit, "txt_Symbols_ImportEdit", "ibm, msft ko");
        Gui.click(edit, "btn_Ok_ImportEdit");
        Gui.waitFor("the watch list", () -> Gui.<JList<?>>field(app, "lbFreeSymbols").getModel().getSize() == 3);

        // the mySymbols tab's own range, other than the All Indices tab's
        String from = "11/02/2026", to = "11/30/2026";
        // Set on the event thread; the check after it shows the All Indices tab keeps its own,
        // different start date.
        Gui.onEdt(() -> { Gui.<JTextField>field(app, "txt_FromDateElem").setText(from); Gui.<JTextField>field(app, "txt_ToDateElem").setText(to); });
        assertNotEquals(from, text("txt_FromDateIndices"));
        AbstractButton go = press("btGetDailyDataElem");
        // The summary box has to be answered before the button can go back to idle.
        assertTrue(Gui.answer(DOWNLOAD, "OK").startsWith("Downloaded EOD Data for:"));
        idle(go);
        assertEquals("Download Daily Data", go.getText());
        assertEquals(List.of("IBM.csv", "KO.csv", "MSFT.csv"), csvFiles());
        for (String s : List.of("IBM", "KO", "MSFT"))
            assertEquals(rawFile(s, from, to), Files.readAllLines(data(s + ".csv")), s);

        // Stop: the price server holds every request; Stop ends the run all the same
        for (String f : csvFiles()) Files.delete(data(f));
        // Written by the accept thread and read by this one, hence a copy-on-write list.
        List<Socket> held = new CopyOnWriteArrayList<>();
        // Port 0 picks a free loopback port; the program's proxy port is pointed at it below, so
        // each request the program makes connects here and is never answered.
        try (ServerSocket gate = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Accepts until the server socket is closed at the end of the try, which throws and
            // ends the loop; as a daemon it cannot keep the JVM alive.
            Thread t = new Thread(() -> { try { while (true) held.add(gate.accept()); } catch (Exception e) { } });
            t.setDaemon(true);
            t.start();
            System.setProperty("http.proxyPort", Integer.toString(gate.getLocalPort()));
            press("btGetDailyDataElem");
            // Stop is pressed only once a request is held, so the run is known to be blocked on
            // the network when it is stopped.
            Gui.waitFor("a request", () -> !held.isEmpty());
            SwingUtilities.invokeLater(go::doClick);
            Gui.answer(DOWNLOAD, "OK");
            idle(go);
        } finally {
            // Restores the proxy port the other tests use and closes the held connections,
            // releasing any request still waiting on them.
            System.setProperty("http.proxyPort", Integer.toString(Gui.port));
            for (Socket s : held) s.close();
        }
        // The first run's files were deleted above, so an empty list shows the stopped run wrote
        // none.
        assertEquals(List.of(), csvFiles());
    }

    @Test @Order(2)
    void treeSelectionShowsTheSymbol() {
        // A package shows its id with a leading *, while an index or a symbol shows its own id.
        select("USMarkets");
        assertEquals("*USMarkets", text("txt_SymbolIndices"));
        select("USMarkets ^GSPC");
        assertEquals("^GSPC", text("txt_SymbolIndices"));
        select("USMarkets ^GSPC IBM");
        assertEquals("IBM", text("txt_SymbolIndices"));
    }

    @Test @Order(3)
    void indexDownloadKeepsTheUnpaidYearAndConsolidates() throws Exception {
        EODApp app = Gui.app();
        select("USMarkets ^GSPC");
        String to = text("txt_ToDateIndices");
        // The 2020 start is chosen so that the unpaid limit warns and moves the start to one year
        // before the end date, the range the expected files below are built from.
        Gui.onEdt(() -> Gui.<JTextField>field(app, "txt_FromDateIndices").setText("01/02/2020"));
        app.getOptions().setConsolidateData(true);

        AbstractButton go = press("btGetDailyData_Indices");
        assertTrue(Gui.answer("Message", "OK").startsWith("Subscription-Based Feature"));
        assertTrue(Gui.answer(DOWNLOAD, "OK").contains("Index: [^GSPC] (5 Symbols Downloaded)"));
        idle(go);
        String from = yearBefore(to);
        List<String> all = new ArrayList<>();
        // Expected consolidated file: each symbol's raw lines prefixed with that symbol, with the
        // header taken from the first symbol only.
        for (String s : children("USMarkets", "^GSPC")) {
            List<String> lines = rawFile(s, from, to);
            assertEquals(lines, Files.readAllLines(data(s + ".csv")), s);
            for (String l : lines.subList(all.isEmpty() ? 0 : 1, lines.size())) all.add(s + "," + l);
        }
        // The header line gets Symb as its first column in place of the first symbol's name.
        all.set(0, "Symb," + all.get(0).substring(5));
        List<String> files = csvFiles();
        // Five symbol files plus the consolidated AllData_ file.
        assertEquals(6, files.size(), files.toString());
        assertEquals(all, Files.readAllLines(data(files.stream().filter(f -> f.startsWith("AllData_")).findFirst().get())));
        // Switched off again so later downloads write no consolidated file.
        app.getOptions().setConsolidateData(false);
    }

    @Test @Order(4)
    void updateComponentsFetchesTheFileOrSearchesTheExchange() throws Exception {
        // A stale definition is written first, so the update is seen to replace it with the copy
        // under stubs/data.
        Path gspc = dir.resolve("index").resolve("^GSPC.index.csv");
        Files.writeString(gspc, "OLD;Old Corp\n");
        select("USMarkets ^GSPC", "IndiaMarkets ^NSE");
        AbstractButton go = press("btGetIndexComponents_Indices");
        String msg = Gui.answer("Operation:: Update Index Definition", "OK");
        idle(go);
        // The message counts 65 symbols for ^NSE, while the tree and the written file keep 60,
        // each with the .NS suffix.
        assertTrue(msg.contains("Index: [^GSPC] (5 Symbols Defined)") && msg.contains("Index: [^NSE] (65 Symbols Defined)"), msg);
        assertEquals(Files.readAllLines(Path.of("stubs", "data", "^GSPC.index.csv")), Files.readAllLines(gspc));
        assertEquals(List.of("AAPL", "IBM", "JNJ", "MSFT", "XOM"),
                children("USMarkets", "^GSPC").stream().sorted().collect(Collectors.toList()));
        List<String> nse = children("IndiaMarkets", "^NSE");
        assertEquals(60, nse.size());
        assertTrue(nse.stream().allMatch(s -> s.endsWith(".NS")), nse.toString());
        assertEquals(60, Files.readAllLines(dir.resolve("index").resolve("^NSE.index.csv")).size());
    }

    @Test @Order(5)
    void cleaningReportAfterADownloadAndFromTheMenu() throws Exception {
        EODApp app = Gui.app();
        EOD_OptionsMgr opts = app.getOptions();
        // Processed output, cleaned, newest first, and zero redownload days so existing files are
        // fetched again rather than kept.
        opts.setRawDataOutput(false);
        opts.setCleanData(true);
        opts.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_DESCENDING);
        opts.setOverrideDataDays(0);
        Gui.onEdt(() -> Gui.<JTextField>field(app, "txt_FromDateIndices").setText(yearBefore(text("txt_ToDateIndices"))));
        select("USMarkets ^GSPC");
        AbstractButton go = press("btGetDailyData_Indices");
        // With cleaning on, the run opens the report in place of the summary; it must be read and
        // closed before the run can end.
        List<List<String>> rows = report(); // shown instead of the summary
        idle(go);
        List<String> ibm = Files.readAllLines(data("IBM.csv"));
        List<String> raw = served("IBM", text("txt_FromDateIndices"), text("txt_ToDateIndices"));
        int n = raw.size() - 1;
        assertEquals("Date,Open,High,Low,Close,Volume", ibm.get(0));
        // raw.get(1) is the newest served row; in descending order it is also the file's first
        // data line, re-dated from yyyy-mm-dd to mm/dd/yyyy and cut to six columns, so 2024-03-28
        // becomes 03/28/2024.
        String[] last = raw.get(1).split(","), d = last[0].split("-");
        assertEquals(String.join(",", d[1] + "/" + d[2] + "/" + d[0], last[1], last[2], last[3], last[4], last[5]), ibm.get(1));
        assertEquals(n + 1, ibm.size());
        assertEquals(List.of("Data Cleaning Rule", "#Fixed", "#Deleted", "#Failed", "Total"), rows.get(0));
        // Rows 1 to 12 are the rules: each one checked every line of the five symbols, n per
        // symbol, and changed nothing.
        for (List<String> r : rows.subList(1, 13)) assertEquals(List.of("0", "0", "0", String.valueOf(5 * n)), r.subList(1, 5), r.get(0));
        assertEquals(List.of("Total Symbols", "0", "0", "0", "5"), rows.get(14));

        // the program's own cleaning of a duplicated day, kept (mode 1) and discarded (mode 3)
        RuleList.getInstance().clearCounters();
        // Header, then rows newest first as served: 2024-01-03 twice and 2024-01-02, all three
        // with the same valid prices.
        String bad = "Date,Open,High,Low,Close,Volume,Adj Close\n2024-01-03,10,12,9,11,100,11\n2024-01-03,10,12,9,11,100,11\n2024-01-02,10,12,9,11,100,11\n";
        Path src = Files.writeString(dir.resolve("bad.csv"), bad);
        for (String s : List.of("DUPA", "DUPB")) {
            // Mode 1 keeps repaired data and mode 3 discards a symbol with any error; start
            // returns 1 when the file is written and -1 when the symbol is discarded.
            opts.setActionOnErroneousData(s.equals("DUPA") ? 1 : 3);
            GetDataFromNetYahoo g = new GetDataFromNetYahoo(s, "01/02/2024", "01/03/2024", "");
            g.setURLFile(src.toUri().toString());
            assertEquals(s.equals("DUPA") ? 1 : -1, g.start(data(s + ".csv").toString(), opts));
        }
        // Header plus two days: the repeated 2024-01-03 is removed.
        assertEquals(3, Files.readAllLines(data("DUPA.csv")).size());
        assertFalse(Files.exists(data("DUPB.csv")));
        Gui.menu(app, "View Last Log Report");
        rows = report();
        // Counters are summed over both symbols: three lines each gives a total of 6, and each
        // symbol's repeated day counts once as fixed and once as deleted.
        assertEquals(List.of("Dbl Date [Delete]", "2", "2", "0", "6"), rows.get(3));
        assertEquals(List.of("Total Symbols", "1", "1", "2", "2"), rows.get(14));
        assertEquals(List.of("Discarded Symbols", "DUPB"), rows.get(15));
        assertEquals(List.of("Changed Symbols", "DUPA", "DUPB"), rows.get(16));
        assertEquals(List.of("Fixed & Kept Symbols", "DUPA"), rows.get(17));

        // cleaning off: the duplicated day is written as served, even in discard mode
        opts.setCleanData(false);
        GetDataFromNetYahoo g = new GetDataFromNetYahoo("DUPC", "01/02/2024", "01/03/2024", "");
        g.setURLFile(src.toUri().toString());
        assertEquals(1, g.start(data("DUPC.csv").toString(), opts));
        // Header and all three served rows, the repeat included.
        assertEquals(4, Files.readAllLines(data("DUPC.csv")).size());
        // each download closes its source
        int open = new java.io.File("/proc/self/fd").list().length;
        // Open descriptors are counted through /proc/self/fd, which exists only on Linux; twenty
        // more downloads may add fewer than five, so a source left open on each run would show.
        for (int i = 0; i < 20; i++) g.start(data("DUPC.csv").toString(), opts);
        assertTrue(new java.io.File("/proc/self/fd").list().length < open + 5);
    }

    @Test @Order(6)
    void downloadAsksForTheRangeAndPeriodAndKeepsFreshFiles() throws Exception {
        EOD_OptionsMgr opts = Gui.app().getOptions();
        // Raw output in ascending order: the written file holds the served rows oldest first, so
        // its first data line is the first day asked for.
        opts.setRawDataOutput(true);
        opts.setDataSortOrder(EOD_OptionsMgr.cSORTORDER_ASCENDING);
        opts.setOverrideDataDays(0);
        String file = data("IBM.csv").toString();
        int[] periods = {EOD_OptionsMgr.cDATAPERIOD_DAILY, EOD_OptionsMgr.cDATAPERIOD_WEEKLY, EOD_OptionsMgr.cDATAPERIOD_MONTHLY};
        String[] g = {"d", "w", "m"};
        // Expected data rows for March 2024 in each period: 21 trading days, 5 weeks, 1 month.
        int[] rows = {21, 5, 1};
        for (int i = 0; i < 3; i++) {
            opts.setDataPeriod(periods[i]);
            GetDataFromNetYahoo y = new GetDataFromNetYahoo("IBM", "03/01/2024", "03/29/2024", "");
            // The URL built for the request is read back afterwards; March is sent as month 02 and
            // the period letter as g=d, w or m.
            assertEquals(1, y.downloadEODData(file, opts, true));
            assertTrue(y.getURLFile().endsWith("?s=IBM&a=02&b=01&c=2024&d=02&e=29&f=2024&g=" + g[i] + "&ignore=.csv"), y.getURLFile());
            List<String> lines = Files.readAllLines(Path.of(file));
            assertEquals(rows[i] + 1, lines.size(), g[i]);
            assertTrue(lines.get(1).startsWith("2024-03-01,"));
        }
        opts.setDataPeriod(EOD_OptionsMgr.cDATAPERIOD_DAILY);
        // a day dated in the second order, month-day-year
        assertEquals("2024-01-15", String.format("%tF", new briretia.Symbol.DayData(new String[] {"01-15-24", "1", "2", "1", "1", "5"}).dt));

        // a file younger than the redownload days is kept; an unknown symbol writes nothing
        opts.setOverrideDataDays(1);
        // With one redownload day, the IBM.csv just written by the monthly pass is kept: the call
        // returns 0 and the file still holds its header and one row.
        assertEquals(0, GetDataFromNetYahoo.downloadEODDataStandard("IBM", "01/02/2024", "12/31/2024", opts, true));
        assertEquals(2, Files.readAllLines(Path.of(file)).size());
        opts.setOverrideDataDays(0);
        // An unknown symbol returns -2 and leaves no file behind.
        assertEquals(-2, GetDataFromNetYahoo.downloadEODDataStandard("NOPE", "01/02/2024", "12/31/2024", opts, true));
        assertFalse(Files.exists(data("NOPE.csv")));
    }

    /** Runs the one-year check as the download handler does; answers its warning when one is expected. */
    static boolean limit(EOD_OptionsMgr o, String from, boolean warned) throws Exception {
        // The check reads this start date from the options and may rewrite it.
        o.setStartDateStand(from);
        boolean[] r = new boolean[1];
        // Runs on its own thread because the warning is modal and blocks its caller until it is
        // answered here; when a warning appears that was not expected, the thread is still blocked
        // after the ten-second join and the test fails.
        Thread t = new Thread(() -> r[0] = AM_CommonUtil.handleWarningLimitingApp(o));
        t.start();
        if (warned) assertTrue(Gui.answer("Message", "OK").startsWith("Subscription-Based Feature"));
        t.join(10_000);
        assertFalse(t.isAlive(), "an unexpected warning");
        return r[0];
    }

    @Test @Order(7)
    void unpaidUserGetsOneYearBeforeTheEndDate() throws Exception {
        EOD_OptionsMgr opts = Gui.app().getOptions();
        assertTrue(AM_CommonUtil.isLimitedApp());
        opts.setEndDateStand("06/30/2024");
        // From 2020 with an end of 06/30/2024, the start is moved back to 06/30/2023 and the check
        // returns true.
        assertTrue(limit(opts, "01/02/2020", true));
        assertEquals("06/30/2023", opts.getStartDateStand());
        // A start on the limit itself, a later start and a value that is not a date all pass
        // unchanged, with no warning.
        for (String from : new String[] {"06/30/2023", "01/02/2024", "soon"}) {
            assertFalse(limit(opts, from, false), from);
            assertEquals(from, opts.getStartDateStand());
        }
    }

    @Test @Order(8)
    void exchangeSearchKeepsItsExchangeAndChecksHistory() {
        // With the two trailing flags true, 60 of the exchange's 65 symbols are kept, each tagged
        // NSE in item[2] and marked 1 in item[4].
        SearchExchange checked = SearchExchange.getInstance_Generic_Exchange("NSE", "T1", "all symbols", "*", null, true, true);
        assertTrue(checked.startSearchSync());
        List<?> kept = SymbolList.getInstance("T1").list;
        assertEquals(60, kept.size());
        for (Object o : kept) {
            TempStrObj t = (TempStrObj)o;
            assertEquals("NSE", t.item[2]);
            assertEquals("1", t.item[4], t.item[0]); // had history
        }
        // With both flags false, all 65 are kept and item[4] stays empty.
        SearchExchange all = SearchExchange.getInstance_Generic_Exchange("NSE", "T2", "all symbols", "*", null, false, false);
        assertTrue(all.startSearchSync());
        List<?> found = SymbolList.getInstance("T2").list;
        assertEquals(65, found.size());
        for (Object o : found) assertEquals("", ((TempStrObj)o).item[4]); // not checked
    }
}
