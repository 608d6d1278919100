/*
 * Drives the program's Swing window through the Gui test helper to check the My Symbols watch
 * lists. Each test presses buttons, answers the dialogs they open, and then compares the symbols
 * on disk under the index folder with those shown in the list box. All tests share one app and one
 * temporary directory. They run in @Order because each one starts from the lists and files the
 * previous test left; for example, test 2 expects the seven symbols that test 1 wrote.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 11-14: the watch lists of the My Symbols tab. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WatchListTest {

    @TempDir static Path dir;
    /**
     * Test 3 reassigns this after restarting, so the helpers read it on each call and never keep
     * the old window.
     */
    static EODApp app;

    @BeforeAll
    static void start() {
        app = Gui.start(dir);
    }

    /**
     * The watch-list files and the package file myWatchLists.pkg.csv all sit in the index
     * subfolder of the temporary directory.
     */
    static Path index(String file) {
        return dir.resolve("index").resolve(file);
    }

    static String read(Path f) {
        // Wraps the checked IOException so read can be called inside the lambdas given to waitFor.
        try { return Files.readString(f); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    /** The symbols of a watch-list file, field 0 of each line. */
    static List<String> file(String list) {
        List<String> l = new ArrayList<>();
        // Splits on \n only, and trim drops any \r. An empty file gives a list holding one empty
        // string, which is why test 5 checks the emptied list with isBlank instead.
        for (String s : read(index(list + ".wl.index.csv")).split("\n")) l.add(s.split(";")[0].trim());
        return l;
    }

    static void name(String text) {
        // Only sets the text; nothing is written until btnSaveWL is pressed.
        Gui.onEdt(() -> Gui.<JTextField>field(app, "txtWatchListName").setText(text));
    }

    static List<String> shown() {
        List<String> l = new ArrayList<>();
        // The model is read on the event dispatch thread, where Swing updates it.
        Gui.onEdt(() -> {
            JList<?> lb = Gui.field(app, "lbFreeSymbols");
            for (int i = 0; i < lb.getModel().getSize(); i++) l.add(lb.getModel().getElementAt(i).toString());
        });
        return l;
    }

    static void press(String field) {
        AbstractButton b = Gui.field(app, field);
        // The click is queued rather than run here because its handler may open a modal dialog;
        // the test thread stays free to find and answer that dialog.
        javax.swing.SwingUtilities.invokeLater(b::doClick);
    }

    /** Opens the symbol editor with the button, menu item or key of that name, types and presses Ok. */
    static void edit(String field, String text) {
        press(field);
        Window w = Gui.window("Edit / Import Symbols");
        Gui.type(w, "txt_Symbols_ImportEdit", text);
        Gui.click(w, "btn_Ok_ImportEdit");
        Gui.waitFor("the editor closing", () -> !w.isShowing());
        Gui.onEdt(() -> { }); // the handler has written the list
    }

    /** Answers the open file chooser with that file. */
    static void pick(Path f) {
        // A one-element array, so the lambda can hand the chooser it found back out.
        JFileChooser[] c = new JFileChooser[1];
        Gui.waitFor("a file chooser", () -> {
            // Searches every showing window because the chooser has its own dialog; the assignment
            // inside the condition keeps the first match.
            for (Window w : Window.getWindows())
                if (w.isShowing() && (c[0] = Gui.find(w, JFileChooser.class, x -> true)) != null) return true;
            return false;
        });
        // approveSelection acts as if the user had pressed the chooser's approve button.
        Gui.onEdt(() -> { c[0].setSelectedFile(f.toFile()); c[0].approveSelection(); });
    }

    static JComboBox<?> combo() {
        return Gui.field(app, "cbWatchLists");
    }

    @Test @Order(1)
    void editImportRewritesTheListUpperCasedUniqueSorted() throws Exception {
        Path syms = dir.resolve("syms.txt");
        // The file mixes ;-separated names, a // comment line, a blank line and commas. The wait
        // below expects only XOM, GE, F to be appended, so the comment, the blank line and the
        // company name are dropped.
        Files.writeString(syms, "XOM;Exxon Mobil\n// a comment\n\nGE, F\n");
        press("btnEditSymbolsFreeList");
        Window w = Gui.window("Edit / Import Symbols");
        // Lower case, a double comma and IBM twice: after Ok, msft, ibm, aapl, IBM, intc plus the
        // imported XOM, GE, F become the seven sorted, upper-cased, unique symbols in expected.
        Gui.type(w, "txt_Symbols_ImportEdit", "msft ibm, aapl,,IBM\nintc");
        Gui.click(w, "btn_Import_ImportEdit");
        pick(syms);
        JTextComponent t = Gui.named(w, JTextComponent.class, "txt_Symbols_ImportEdit");
        Gui.waitFor("the imported symbols", () -> t.getText().endsWith("XOM, GE, F,"));
        Gui.click(w, "btn_Ok_ImportEdit");
        Gui.waitFor("the editor closing", () -> !w.isShowing());
        Gui.onEdt(() -> { });

        List<String> expected = List.of("AAPL", "F", "GE", "IBM", "INTC", "MSFT", "XOM");
        assertEquals(expected, file("myWatchList"));
        assertEquals(expected, shown());
    }

    @Test @Order(2)
    void removeSelectedSymbolsNeedsASelection() throws Exception {
        JList<?> lb = Gui.field(app, "lbFreeSymbols");
        // With no selection, removal must refuse with a message and leave the list unchanged.
        Gui.onEdt(lb::clearSelection);
        press("btnRemoveSymbolsFreeList");
        assertTrue(Gui.answer("Remove Symbols", "OK").contains("Nothing selected"));

        Gui.onEdt(() -> lb.setSelectedIndices(new int[]{ 1, 3 })); // F, IBM
        press("mnFreeList_Delete"); // the list's pop-up
        // Waits behind the queued click, as at the end of edit.
        Gui.onEdt(() -> { });
        assertEquals(List.of("AAPL", "GE", "INTC", "MSFT", "XOM"), file("myWatchList"));
        assertEquals(file("myWatchList"), shown());
    }

    @Test @Order(3)
    void newSaveChooseAndDeleteWatchLists() throws Exception {
        press("btnNewWL");
        name("tech");
        // The new list is in the combo before any save: the first list plus tech makes two.
        assertEquals(2, combo().getItemCount());
        press("btnSaveWL");
        Gui.onEdt(() -> { });
        assertTrue(Files.exists(index("tech.wl.index.csv")));
        // The leading \n shows that tech; starts a line of the package file.
        assertTrue(read(index("myWatchLists.pkg.csv")).contains("\ntech;"));
        // the new list took the first list's placeholder name: that list keeps its file
        assertEquals(List.of("AAPL", "GE", "INTC", "MSFT", "XOM"), file("myWatchList"));

        // Switching the combo reloads the list box: index 0 shows myWatchList, and index 1 shows
        // tech, which was saved empty.
        Gui.onEdt(() -> combo().setSelectedIndex(0));
        assertEquals(file("myWatchList"), shown());
        Gui.onEdt(() -> combo().setSelectedIndex(1));
        assertEquals(List.of(), shown());

        press("btnDeleteWL");
        Gui.answer("Delete Watch List?", "Yes");
        assertFalse(Files.exists(index("tech.wl.index.csv")));
        assertEquals(1, combo().getItemCount());

        // The restart proves the deletion reached the package file and was not only applied in
        // memory.
        app = restart(app);
        assertFalse(read(index("myWatchLists.pkg.csv")).contains("tech"));
        assertEquals(1, combo().getItemCount());
        assertEquals(file("myWatchList"), shown());
    }

    static EODApp restart(EODApp old) {
        // Exits are counted before Exit so the wait can tell this exit apart from any earlier
        // ones.
        int exits = Gui.exits;
        Gui.menu(old, "Exit");
        Gui.waitFor("the exit", () -> Gui.exits == exits + 1);
        Gui.onEdt(old::dispose);
        // main opens a fresh window; its registration and login dialogs are answered before the
        // new app is taken.
        EODApp.main(new String[0]);
        Gui.answer("Registration Info", "No");
        Gui.click(Gui.window("Login"), "btn_Cancel");
        return Gui.app();
    }

    @Test @Order(4)
    void getWatchListFromFileNewMergedOrReplaced() throws Exception {
        Path energy = index("energy.wl.index.csv");
        // Lower-case cvx must show as CVX, and the file's order is kept, whereas the editor sorts.
        Files.writeString(energy, "XOM;Exxon\ncvx;Chevron\n");
        press("btnGetWatchList");
        pick(energy);
        // A file that matches no existing list becomes a new list named after the file, without
        // its .wl.index.csv ending.
        Gui.waitFor("the new list", () -> combo().getItemCount() == 2);
        assertEquals("energy", Gui.<JTextField>field(app, "txtWatchListName").getText());
        assertEquals(List.of("XOM", "CVX"), shown());
        assertTrue(read(index("myWatchLists.pkg.csv")).contains("\nenergy;"));

        Files.writeString(energy, "BP;BP\nXOM;Exxon\n");
        press("btnGetWatchList");
        pick(energy);
        // Merging keeps the old order and appends only new symbols: XOM, CVX merged with BP, XOM
        // gives XOM, CVX, BP.
        Gui.answer("Merge lists?", "Yes");
        Gui.waitFor("the merged list", () -> shown().size() == 3);
        assertEquals(List.of("XOM", "CVX", "BP"), shown());
        assertEquals(List.of("XOM", "CVX", "BP"), file("energy"));

        Files.writeString(energy, "SLB;Schlumberger\n");
        press("btnGetWatchList");
        pick(energy);
        // Declining the merge leads to a second question; Yes replaces the symbols of the same
        // list, so the combo count stays at two.
        Gui.answer("Merge lists?", "No");
        Gui.answer("Replace existing watch list?", "Yes");
        Gui.waitFor("the replaced list", () -> shown().equals(List.of("SLB")));
        assertEquals(List.of("SLB"), file("energy"));
        assertEquals(2, combo().getItemCount());
    }

    @Test @Order(5)
    void theEditorCleansSeparatorsCaseAndDuplicatesAndCancelKeepsTheList() throws Exception {
        Gui.onEdt(() -> combo().setSelectedIndex(0));
        // Commas, runs of spaces and CR LF all separate symbols, and case is folded, so goog/Goog
        // and ibm/IBM collapse to give BIDU, GOOG, IBM.
        edit("mnFreeList_Edit", " ,goog\r\nGoog  ibm,,IBM\nbidu");
        assertEquals(List.of("BIDU", "GOOG", "IBM"), file("myWatchList"));
        assertEquals(List.of("BIDU", "GOOG", "IBM"), shown());

        // a key typed in the list opens the editor too; Cancel changes nothing
        JList<?> lb = Gui.field(app, "lbFreeSymbols");
        // The event goes straight to the list's own key listeners on the event thread, not through
        // system input, so focus does not matter.
        javax.swing.SwingUtilities.invokeLater(() -> {
            KeyEvent e = new KeyEvent(lb, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'x');
            for (KeyListener l : lb.getKeyListeners()) l.keyTyped(e);
        });
        Window w = Gui.window("Edit / Import Symbols");
        // The editor opens with the current list joined by comma and space, ending in a trailing
        // comma.
        assertEquals("BIDU, GOOG, IBM,", Gui.named(w, JTextComponent.class, "txt_Symbols_ImportEdit").getText());
        Gui.type(w, "txt_Symbols_ImportEdit", "ZZZ");
        Gui.click(w, "btn_Cancel_ImportEdit");
        Gui.waitFor("the editor closing", () -> !w.isShowing());
        assertEquals(List.of("BIDU", "GOOG", "IBM"), file("myWatchList"));

        // only spaces and line breaks: the list is emptied
        edit("btnEditSymbolsFreeList", "  \r\n ");
        assertEquals(List.of(), shown());
        assertTrue(read(index("myWatchList.wl.index.csv")).isBlank());
    }

    @Test @Order(6)
    void saveRefusesABlankOrTakenNameAndAsksBeforeRenamingOverAFile() throws Exception {
        // Index 1 is energy, which test 4 left holding SLB.
        Gui.onEdt(() -> combo().setSelectedIndex(1)); // energy
        name("   ");
        press("btnSaveWL");
        assertTrue(Gui.answer("Error Saving the Watch List!", "OK").startsWith("Cannot save Watch List without a name"));

        name("MYWATCHLIST"); // the other list's name, in other case
        press("btnSaveWL");
        assertTrue(Gui.answer("Error Saving the Watch List!", "OK").startsWith("You have another list"));

        // A list file with no entry in the package file: saving energy as oil would overwrite it,
        // which is why the program asks first.
        Files.writeString(index("oil.wl.index.csv"), "OXY\n"); // a file that is no list
        name("oil");
        press("btnSaveWL");
        // No leaves both files as they were.
        Gui.answer("Rename Watch List", "No");
        assertEquals(List.of("OXY"), file("oil"));
        assertEquals(List.of("SLB"), file("energy"));

        press("btnSaveWL");
        Gui.answer("Rename Watch List", "Yes");
        Gui.waitFor("the renamed list", () -> read(index("myWatchLists.pkg.csv")).contains("\noil;"));
        assertFalse(Files.exists(index("energy.wl.index.csv")));
        assertEquals(List.of("SLB"), file("oil"));
        assertEquals("[oil] oil (1)", combo().getSelectedItem().toString());
    }
}
