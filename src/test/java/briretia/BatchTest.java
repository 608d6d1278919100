/*
 * Drives the Batch Manager to create, edit and delete batch files in the index folder, then
 * restarts the program to see a job marked to run at start download its symbols and exit. It also
 * writes and reads batch files directly and checks the messages shown for invalid input. The tests
 * share one application and folder and depend on their order. The "amex" job saved first, with
 * exit and run-at-start set, is what the restart runs. Together with the "Fmt" file written in the
 * third test, it makes the two jobs counted later.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeMap;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import briretia.Batch.BatchJob;
import briretia.Symbol.TradeSymbol;

/** Job 19: Tools ▸ Batch - Auto Downloading, and the batches run at the next start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BatchTest {

    @TempDir static Path dir;
    static EODApp app;

    /**
     * A job named "amex" is stored as "index/amex.batch.csv" under the temporary folder.
     */
    static Path batch(String name) {
        return dir.resolve("index").resolve(name + ".batch.csv");
    }

    /** Selects the tree nodes of these ids (packages, indices or symbols; the first node of each). */
    static void select(JTree tree, String... ids) {
        // Each id is looked up breadth-first from the root and only its first node is taken. Ids
        // are compared exactly, case included. Nodes holding neither a package nor a symbol get an
        // empty id, so they never match.
        Gui.onEdt(() -> {
            List<TreePath> paths = new ArrayList<>();
            for (String id : ids) {
                Enumeration<?> e = ((DefaultMutableTreeNode)tree.getModel().getRoot()).breadthFirstEnumeration();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode n = (DefaultMutableTreeNode)e.nextElement();
                    Object o = n.getUserObject();
                    String oid = o instanceof TradePackage ? ((TradePackage)o).getID()
                               : o instanceof TradeSymbol ? ((TradeSymbol)o).getID() : "";
                    if (oid.equals(id)) { paths.add(new TreePath(n.getPath())); break; }
                }
            }
            tree.setSelectionPaths(paths.toArray(new TreePath[0]));
        });
    }

    static Window manager() {
        Gui.menu(app, "Batch - Auto Downloading");
        return Gui.window("Batch Manager");
    }

    /**
     * Sets the box directly on the event thread instead of clicking it.
     */
    static void check(Window w, String name, boolean on) {
        Gui.onEdt(() -> Gui.named(w, JCheckBox.class, name).setSelected(on));
    }

    /** Closes the message of the manager (whose own title also contains "Batch Manager"). */
    static String message() {
        // The one-element array carries the found window out of the lambda.
        Window[] f = new Window[1];
        Gui.waitFor("the manager's message", () -> {
            for (Window x : Window.getWindows())
                if (x.isShowing() && "Batch Manager".equals(Gui.title(x))) { f[0] = x; return true; }
            return false;
        });
        String m = Gui.message(f[0]);
        Gui.click(f[0], "OK");
        Gui.waitFor("the message closing", () -> !f[0].isShowing());
        return m;
    }

    /**
     * The job list holds one entry per saved batch.
     */
    static int jobsShown(Window w) {
        return Gui.named(w, JList.class, "lst_Batches").getModel().getSize();
    }

    @Test @Order(1)
    void managerCreatesEditsAndDeletesBatchFiles() throws Exception {
        app = Gui.start(dir);
        Window w = manager();
        JTree tree = Gui.named(w, JTree.class, "tree_Packages");
        select(tree, "^XAX");
        Gui.type(w, "txt_BatchName", "amex");
        check(w, "chk_ExitAppWhenBatchFinishes", true);
        Gui.click(w, "btn_Save");
        // An empty task on the event thread returns only after the queued save has run, so the
        // file can be read.
        Gui.onEdt(() -> { }); // after the save
        // The file holds four option lines, ending with the count of items, then one line per item
        // as action, kind and id.
        assertEquals(List.of("Option;BatchName;amex", "Option;ExitWhenBatchFinish;true",
                "Option;RunWhenAppStarts;true", "Option;cnt;1", "Download.EOD.Data;Index;^XAX"),
                Files.readAllLines(batch("amex")));

        Gui.click(w, "btn_New");
        // Two nodes are selected: an index and a package.
        select(tree, "^NYA", "USMarkets");
        Gui.type(w, "txt_BatchName", "two");
        Gui.click(w, "btn_Save");
        Gui.onEdt(() -> { });
        assertTrue(Files.exists(batch("two")));
        assertEquals(2, jobsShown(w));

        Gui.click(w, "btn_New");
        // After New, the second job in the list ("two") is selected for editing.
        Gui.onEdt(() -> Gui.named(w, JList.class, "lst_Batches").setSelectedIndex(1));
        Gui.click(w, "btn_Edit");
        // The editor fills in asynchronously, so the name field is awaited before checking the
        // symbol list.
        Gui.waitFor("the job in the editor", () -> Gui.named(w, javax.swing.JTextField.class, "txt_BatchName").getText().equals("two"));
        assertEquals(1, Gui.named(w, JList.class, "lst_Symbols").getModel().getSize());
        check(w, "chk_RunWhenAppStarts", false);
        Gui.click(w, "btn_Save");
        Gui.onEdt(() -> { }); // after the save
        assertTrue(Files.readString(batch("two")).contains("RunWhenAppStarts;false"));
        assertTrue(Files.readString(batch("two")).contains("Download.EOD.Data;Package;USMarkets"));

        // Delete removes the job being edited together with its file.
        Gui.click(w, "btn_Delete");
        Gui.onEdt(() -> { });
        assertFalse(Files.exists(batch("two")));
        assertEquals(1, jobsShown(w));
        Gui.click(w, "btn_Close");
        Gui.waitFor("the manager closing", () -> !w.isShowing());
    }

    @Test @Order(2)
    void nextStartRunsTheJobAndExits() throws Exception {
        Gui.menu(app, "Exit");
        // Exiting increments the counter instead of ending the test process; the window is then
        // disposed by hand.
        Gui.waitFor("the exit", () -> Gui.exits == 1);
        Gui.onEdt(app::dispose);
        // Restarting through main reads the batch folder again; the registration prompt and Login
        // must be dismissed first.
        EODApp.main(new String[0]);
        Gui.answer("Registration Info", "No");
        Gui.click(Gui.window("Login"), "btn_Cancel");
        app = Gui.app();

        // The "amex" job, saved with run-at-start and exit set, downloads and then exits, bringing
        // the count to 2.
        Gui.waitFor("the batch exiting the program", () -> Gui.exits == 2);
        for (String s : new String[]{ "IMO", "NGD", "UEC" })
            assertTrue(Files.size(dir.resolve("data").resolve(s + ".csv")) > 100, s);
        // Loading at start must not add the job a second time.
        assertEquals(1, EOD_BatchMgr.getInstance().batchList.size()); // read again, not twice
    }

    @Test @Order(3)
    void batchFilesReadBackAndOnlyMarkedJobsRun() throws Exception {
        EOD_OptionsMgr opts = app.getOptions();
        TradePackage us = opts.getPackage("usmarkets");
        TradeSymbol gspc = opts.getIndex("^GSPC");
        TradeSymbol msft = gspc.getSymbol("MSFT");
        // The two flags map to the file as ExitWhenBatchFinish true and RunWhenAppStarts false, as
        // the lines below show.
        BatchJob job = new BatchJob(new ArrayList<>(Arrays.asList(us, gspc, msft)), "Fmt", true, false);
        assertTrue(job.save(opts));
        List<String> lines = new ArrayList<>(Files.readAllLines(batch("Fmt")));
        assertEquals(List.of("Option;BatchName;Fmt", "Option;ExitWhenBatchFinish;true",
                "Option;RunWhenAppStarts;false", "Option;cnt;3", "Download.EOD.Data;Package;USMarkets",
                "Download.EOD.Data;Index;^GSPC", "Download.EOD.Data;Symbol;MSFT"), lines);

        // comments, blank lines and unknown names are skipped
        lines.addAll(List.of("// note", "' note", "", "Download.EOD.Data;Index;^NOPE", "Download.EOD.Data;Package;Nope"));
        Files.write(batch("Fmt"), lines);
        // Lines starting with "//" or "'", blank lines and names that match nothing are skipped,
        // leaving the three saved items.
        BatchJob back = EOD_BatchMgr.readBatchFile(batch("Fmt").toString(), opts);
        assertEquals("Fmt", back.name);
        assertTrue(back.exitAppWhenBatchFinishes);
        assertFalse(back.runWhenAppStarts);
        assertEquals(3, back.symbols.size());
        // The package and the index resolve to the very objects held by the options; the symbol is
        // checked only by its id.
        assertSame(us, back.symbols.get(0));
        assertSame(gspc, back.symbols.get(1));
        assertEquals("MSFT", ((TradeSymbol)back.symbols.get(2)).getID());

        EOD_BatchMgr mgr = EOD_BatchMgr.getInstance();
        // A second load returns the same count and leaves the list at two jobs, so reloading does
        // not duplicate them.
        assertEquals(2, mgr.loadBatches(opts));
        assertEquals(2, mgr.loadBatches(opts));
        assertEquals(2, mgr.batchList.size());

        // no job marked to run at start: nothing runs
        mgr.get("amex").runWhenAppStarts = false;
        // With the file removed, any job that ran would write it again.
        Files.delete(dir.resolve("data").resolve("IMO.csv"));
        // -1 reports that no job was marked to run.
        assertEquals(-1, mgr.runAllBatches(opts, new TreeMap<>()));
        assertFalse(Files.exists(dir.resolve("data").resolve("IMO.csv")));
    }

    @Test @Order(4)
    void managerRefusesABlankOrTakenNameAndAnEmptyJob() {
        Window w = manager();
        JTree tree = Gui.named(w, JTree.class, "tree_Packages");
        select(tree, "^DJI");
        Gui.type(w, "txt_BatchName", " ");
        Gui.click(w, "btn_Save");
        // A name of blanks only is refused.
        assertTrue(message().startsWith("Enter a batch name"));

        // The name check ignores case, so "AMEX" collides with the saved "amex".
        Gui.type(w, "txt_BatchName", "AMEX"); // another job's name, in other case
        Gui.click(w, "btn_Save");
        assertTrue(message().contains("already exists"));

        Gui.onEdt(tree::clearSelection);
        Gui.type(w, "txt_BatchName", "empty");
        Gui.click(w, "btn_Save");
        // Without a selection nothing is saved, and the job list keeps its two entries.
        assertTrue(message().startsWith("Select at least one"));
        assertFalse(Files.exists(batch("empty")));
        assertEquals(2, jobsShown(w));
    }
}
