/*
 * Exercises the Edit menu's hidden package and index handlers against a running application,
 * checking USMarkets.pkg.csv, the settings file and the indices tree after each edit. The handlers
 * are private, so run looks each one up by reflection and queues the call on the event thread,
 * which leaves the test thread free to answer the modal dialogs the handler opens. The tests run
 * in @Order order and share the application and the temporary directory: the first adds and then
 * removes ^RUT, the second checks that refused or declined edits leave the package file unchanged,
 * and the third deletes the US package and restarts the application to see what it reads back.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * Job 21: the Edit menu's Package Delete, Index Add and Index Delete, which EODApp hides and
 * disables; their handlers are called as the menu items would call them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EditMenuTest {

    @TempDir static Path dir;
    /**
     * Set by the first test and replaced by the restarted application in the last one.
     */
    static EODApp app;

    /** Calls the private menu handler later on the event thread (it opens modal dialogs). */
    static void run(String handler) throws Exception {
        // Each handler takes a single ActionEvent, which is how its name is resolved.
        Method m = EODApp.class.getDeclaredMethod(handler, ActionEvent.class);
        m.setAccessible(true);
        SwingUtilities.invokeLater(() -> {
            // The (Object) cast passes one null event rather than a null argument array; failures
            // are rethrown unchecked on the event thread, since nothing waits for the result.
            try { m.invoke(app, (Object)null); } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        });
    }

    static JTree tree() {
        return Gui.field(app, "indicesTree");
    }

    /** The tree node whose label starts with that text, depth first; null when none. */
    static DefaultMutableTreeNode node(TreeNode n, String label) {
        // Labels match by prefix in pre-order, so the first node whose text begins with the label,
        // such as [^RUT], wins.
        if (n.toString().startsWith(label)) return (DefaultMutableTreeNode)n;
        for (int i = 0; i < n.getChildCount(); i++) {
            DefaultMutableTreeNode d = node(n.getChildAt(i), label);
            if (d != null) return d;
        }
        return null;
    }

    static void choose(String label) {
        Gui.onEdt(() -> tree().setSelectionPath(new javax.swing.tree.TreePath(
                node((TreeNode)tree().getModel().getRoot(), label).getPath())));
    }

    static boolean shows(String label) {
        boolean[] b = new boolean[1];
        // Searched on the event thread, where the tree is changed; true as soon as any matching
        // node exists.
        Gui.onEdt(() -> b[0] = node((TreeNode)tree().getModel().getRoot(), label) != null);
        return b[0];
    }

    /** Closes the first open message box and returns its text. */
    static String closeMessage() {
        JOptionPane[] p = new JOptionPane[1];
        // Polls every showing window for a message pane and keeps the first one found in p; the
        // wait ends once one exists.
        Gui.waitFor("a message", () -> Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .map(w -> Gui.find(w, JOptionPane.class, x -> true)).filter(Objects::nonNull)
                .peek(x -> p[0] = x).findFirst().isPresent());
        // Setting the value answers the pane as pressing OK would, which closes its dialog.
        Gui.onEdt(() -> p[0].setValue(JOptionPane.OK_OPTION));
        return String.valueOf(p[0].getMessage());
    }

    static String pkgFile() throws Exception {
        return Files.readString(dir.resolve("index").resolve("USMarkets.pkg.csv"));
    }

    static Window addIndex(String symbol, String desc) throws Exception {
        run("mnIndexAddActionPerformed");
        Window w = Gui.window("Add Index");
        Gui.onEdt(() -> Gui.named(w, JComboBox.class, "cmb_Package_AddIndex").setSelectedIndex(0)); // USMarkets
        Gui.type(w, "txt_Symbol_AddIndex", symbol);
        Gui.type(w, "txt_Description_AddIndex", desc);
        Gui.click(w, "btn_Ok_AddIndex");
        return w;
    }

    @Test @Order(1)
    void indexAddAndDeleteRewriteThePackageAndTheTree() throws Exception {
        app = Gui.start(dir);
        Window w = addIndex("^RUT", "Russell 2000");
        Gui.waitFor("the dialog closing", () -> !w.isShowing());
        Gui.waitFor("the tree", () -> shows("[^RUT]"));
        // Adding raises the package's count on its "n;USMarkets;" line from 6 to 7 and adds a ^RUT
        // line with its description; deleting brings the count back to 6.
        assertTrue(pkgFile().contains("\n7;USMarkets;"));
        assertTrue(pkgFile().contains("\n^RUT;US;"));
        assertTrue(pkgFile().contains(";Russell 2000"));

        choose("[^RUT]");
        run("mnIndexDeleteActionPerformed");
        Gui.answer("Delete Index?", "Yes");
        Gui.waitFor("the tree", () -> !shows("[^RUT]"));
        assertFalse(pkgFile().contains("^RUT"));
        assertTrue(pkgFile().contains("\n6;USMarkets;"));
    }

    @Test @Order(2)
    void refusedOrDeclinedEditsChangeNothing() throws Exception {
        String before = pkgFile();
        // Symbols are compared regardless of case, so ^gspc is refused as already existing; a
        // blank symbol is refused next, with the dialog left open both times.
        Window w = addIndex("^gspc", "again");
        assertTrue(closeMessage().contains("already exists"));
        Gui.type(w, "txt_Symbol_AddIndex", " ");
        Gui.click(w, "btn_Ok_AddIndex");
        assertTrue(closeMessage().startsWith("Please enter the index symbol"));
        Gui.click(w, "btn_Cancel_AddIndex");
        Gui.waitFor("the dialog closing", () -> !w.isShowing());

        Gui.onEdt(() -> tree().clearSelection());
        // With nothing selected, the handler only reports that there is nothing to delete.
        run("mnIndexDeleteActionPerformed");
        assertTrue(closeMessage().startsWith("Nothing to delete"));

        // Answering No to either confirmation must leave both the file and the tree as they were.
        choose("[^DJI]");
        run("mnIndexDeleteActionPerformed");
        Gui.answer("Delete Index?", "No");
        choose("India Markets");
        run("mnPackageDeleteActionPerformed");
        Gui.answer("Confirm Package Deletion", "No");
        assertEquals(before, pkgFile());
        assertTrue(shows("[^DJI]") && shows("India Markets"));
    }

    @Test @Order(3)
    void packageDeleteRewritesTheSettingsAndTheTree() throws Exception {
        Path settings = dir.resolve(SettingsMgr.cSETTINGSFILENAME);
        choose("US Markets");
        run("mnPackageDeleteActionPerformed");
        Gui.answer("Confirm Package Deletion", "Yes");
        Gui.waitFor("the tree", () -> !shows("US Markets"));
        // The package is gone from the settings, and the watch lists move into the first package
        // slot.
        assertFalse(Files.readString(settings).contains("USMarkets"));
        assertTrue(Files.readString(settings).contains("Package.Name[0] = myWatchLists"));

        // next start with the watch lists as first package: the My Symbols tab still shows them
        Gui.menu(app, "Exit");
        // Restart: the exit is awaited and the old frame disposed before main runs again; the
        // start-up dialogs are then answered No, No and Cancel.
        Gui.waitFor("the exit", () -> Gui.exits == 1);
        Gui.onEdt(app::dispose);
        EODApp.main(new String[0]);
        assertTrue(Gui.answer("Settings:Reading Settings", "No").contains("USMarkets"));
        Gui.answer("Registration Info", "No");
        Gui.click(Gui.window("Login"), "btn_Cancel");
        app = Gui.app();
        JComboBox<?> lists = Gui.field(app, "cbWatchLists");
        // The My Symbols tab still lists exactly one watch list, the myWatchList one.
        assertEquals(1, lists.getItemCount());
        assertTrue(lists.getSelectedItem().toString().startsWith("[myWatchList]"));
    }
}
