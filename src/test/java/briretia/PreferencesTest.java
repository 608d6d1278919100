/*
 * GUI tests of the Preferences dialog and the settings file. They run in a fixed order on one
 * program instance and one static folder, so each test starts from what the previous one left.
 * Order 1 starts the program and saves edited options with Ok. Order 2 tests Save, Load and
 * Restore Default. Order 3 restarts and checks what order 2 saved. Order 4 tests the output
 * scheme, and order 5 saves and loads the options object directly. Dialog components are reached
 * by field name through reflection, and changes run on the Swing event thread.
 */
package briretia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Job 10: Tools ▸ Preferences; Save, Load, Restore Default Options; the settings file written and read back. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PreferencesTest {

    /**
     * Static, so all ordered tests share one settings folder and each file written stays for the
     * next test.
     */
    @TempDir static Path dir;
    /**
     * Set by the first test and replaced when order 3 restarts the program.
     */
    static EODApp app;

    /**
     * Reads the settings file as text; assertions look for whole "key = value" lines.
     */
    static String settings() throws Exception {
        return Files.readString(dir.resolve(SettingsMgr.cSETTINGSFILENAME));
    }

    /**
     * The menu click runs later on the event thread, so the lookup waits until the dialog shows.
     */
    static Window preferences() {
        Gui.menu(app, "Preferences ...");
        return Gui.window("Preferences");
    }

    /**
     * Waits until the dialog is gone, so the next step never acts on a dialog that is still open.
     */
    static void close(Window dlg, String button) {
        Gui.click(dlg, button);
        Gui.waitFor("the dialog closing", () -> !dlg.isShowing());
    }

    static void set(Window dlg, String spinner, int value) {
        // The value is set through the event thread, because a spinner belongs to Swing.
        Gui.onEdt(() -> Gui.<JSpinner>field(dlg, spinner).setValue(value));
    }

    static Object get(Window dlg, String spinner) {
        return Gui.<JSpinner>field(dlg, spinner).getValue();
    }

    static boolean on(Window dlg, String button) {
        return Gui.<AbstractButton>field(dlg, button).isSelected();
    }

    static String text(Window dlg, String field) {
        return Gui.<JTextComponent>field(dlg, field).getText();
    }

    /** Clicks the dialog's button of that field name on the event thread. */
    static void press(Window dlg, String button) {
        // Unlike Gui.click, this returns only after the button's action has run, so the file or
        // fields can be checked right away.
        Gui.onEdt(Gui.<AbstractButton>field(dlg, button)::doClick);
    }

    @Test @Order(1)
    void eachTabEditsItsOptionsAndOkSavesThem() throws Exception {
        app = Gui.start(dir);
        // The To date typed into the main window reaches the file as Element.EndDate, which the
        // check below expects.
        Gui.onEdt(() -> { Gui.<JTextField>field(app, "txt_ToDateElem").setText("01/02/2026"); app.getOptions(); });
        Window dlg = preferences();
        set(dlg, "spn_OverrideData_Options", 0);
        // Each press flips a check box or picks a radio button. The expected lines below are the
        // results: weekly is saved as DataPeriod = 2, and discard-all as ActionOnErroneousData =
        // 3.
        for (String b : new String[] {"chkAutoUpdateEndDate_option", "rdDataOutputDescendingOrder_options",
                "rdDataPerdiodOutputWeekly_options", "chkRawOutputFormat_option", "chkConsolidateData_option", "chk_CleanData",
                "rdbActionDataErrorDiscardAll", "chkSearchUseFilter_option"})
            press(dlg, b);
        Gui.onEdt(() -> Gui.<JTextField>field(dlg, "txtFileExtention").setText(".txt"));
        close(dlg, "Ok");

        String s = settings();
        // Each line is matched with its newline, so a value such as 5 cannot match as the prefix
        // of 50.
        for (String line : new String[] {"OverrideDataDays = 0", "AutoUpdateDateToField = false", "DataSortOrder = 2",
                "DataPeriod = 2", "RawDataOutput = false", "ConsolidateData = true", "CleanData = true",
                "ActionOnErroneousData = 3", "ExchDefSearch_UseFilter = false", "OutputFileExt = .txt",
                "Element.EndDate = 01/02/2026", "Package.Count = 3"})
            assertTrue(s.contains(line + "\n"), line);
        // the To field now keeps the saved end date instead of today's
        assertEquals("01/02/2026", Gui.<JTextField>field(app, "txt_ToDateElem").getText());
    }

    @Test @Order(3)
    void theOptionsAreReadBackAtTheNextStart() {
        // Disposing the window and calling main again restarts the program in the same JVM; only
        // the registration and login windows are answered.
        app.dispose();
        EODApp.main(new String[0]);
        Gui.answer("Registration Info", "No");
        Gui.click(Gui.window("Login"), "btn_Cancel");
        app = Gui.app();
        assertEquals("01/02/2026", Gui.<JTextField>field(app, "txt_ToDateElem").getText());
        Window dlg = preferences();
        assertEquals(5, get(dlg, "spn_OverrideData_Options")); // as saved last
        assertFalse(on(dlg, "chkAutoUpdateEndDate_option") || on(dlg, "chkRawOutputFormat_option")
                || on(dlg, "chkSearchUseFilter_option"));
        assertTrue(on(dlg, "rdDataOutputDescendingOrder_options") && on(dlg, "rdDataPerdiodOutputWeekly_options")
                && on(dlg, "chkConsolidateData_option") && on(dlg, "chk_CleanData") && on(dlg, "rdbActionDataErrorDiscardAll"));
        assertEquals(".txt", text(dlg, "txtFileExtention"));
        close(dlg, "Cancel");
    }

    @Test @Order(2)
    void saveLoadAndRestoreDefaultOptions() throws Exception {
        // Keeps the whole DataFieldsTypeDef line, captured across newlines by (?s), to check later
        // that Load and Ok leave it unchanged.
        String fields = settings().replaceAll("(?s).*(DataFieldsTypeDef = [^\n]*).*", "$1");
        Window dlg = preferences();
        set(dlg, "spn_OverrideData_Options", 5);
        // Save writes the file at once, before Ok.
        press(dlg, "btn_SaveOption_Options");
        assertTrue(settings().contains("OverrideDataDays = 5\n"));

        // Load takes the file again, packages and their lists included, and Ok keeps them
        Files.writeString(dir.resolve("index").resolve("myWatchList.wl.index.csv"), "IBM;IBM\nMSFT;MSFT\n");
        set(dlg, "spn_OverrideData_Options", 9);
        // Load replaces the unsaved 9 with the saved 5 and reads the packages again, so the new
        // two-symbol watch list shows in lbFreeSymbols.
        press(dlg, "btn_LoadOption_Options");
        assertEquals(5, get(dlg, "spn_OverrideData_Options"));
        close(dlg, "Ok");
        String s = settings();
        assertTrue(s.contains("OverrideDataDays = 5\n") && s.contains(fields + "\n") && s.contains("Package.Count = 3\n"), s);
        // Polled, because the list may fill after Load returns.
        Gui.waitFor("the watch list read again", () -> Gui.<JList<?>>field(app, "lbFreeSymbols").getModel().getSize() == 2);

        dlg = preferences();
        // Restore Default only fills the dialog with defaults: 1 day, ascending, daily and .csv.
        press(dlg, "btn_DefaultOption_Options");
        assertEquals(1, get(dlg, "spn_OverrideData_Options"));
        assertTrue(on(dlg, "chkAutoUpdateEndDate_option") && on(dlg, "chkRawOutputFormat_option")
                && on(dlg, "rdDataOutputAscendingOrder_options") && on(dlg, "rdDataPerdiodOutputDaily_options")
                && on(dlg, "chkSearchUseFilter_option"));
        assertFalse(on(dlg, "chkConsolidateData_option") || on(dlg, "chk_CleanData"));
        assertEquals(".csv", text(dlg, "txtFileExtention"));
        close(dlg, "Cancel");
        assertTrue(settings().contains("OverrideDataDays = 5\n"), "Cancel saves nothing");
    }

    @Test @Order(4)
    void outputSchemeFillsTheFormatAndAnEditMakesItCustom() {
        Window dlg = preferences();
        JComboBox<?> scheme = Gui.field(dlg, "cbDataOutputScheme");
        // Choosing Excel fills the extension, date format, separator and line-info box at once.
        Gui.onEdt(() -> scheme.setSelectedItem("Excel"));
        assertEquals(".csv", text(dlg, "txtFileExtention"));
        assertEquals("dd-MMM-yyyy", text(dlg, "txtDateFormat"));
        assertEquals("-", text(dlg, "txtDateSeperator"));
        assertTrue(on(dlg, "chkShowLineSymbolInfo"));
        // Editing any output column afterwards switches the scheme to Custom.
        Gui.onEdt(() -> Gui.<JComboBox<?>>field(dlg, "cbDataOutputColumn7_Options").setSelectedIndex(5));
        assertEquals("Custom", scheme.getSelectedItem());
        close(dlg, "Cancel");
    }

    @Test @Order(5)
    void settingsFileRoundTripAndFallbacks() throws Exception {
        EOD_OptionsMgr o = EOD_OptionsMgr.getCurrentInstance();
        // Settings are changed on the shared current instance, saved to a copy, then changed again
        // so that load must restore them.
        o.setOutputDataSpacer(";");
        o.setOutputDateSeperator("-");
        o.setOutputDateFormat("yyyy-MM-dd");
        o.setDataConcurrentWorkers(3);
        o.setDataOutputFields("6,5,4,3,2,1,0");
        o.setUserEmail("eve@example.org");
        o.setDataPeriod(3);
        o.setUserPass("Pw7secret");
        assertFalse(o.toStringAll().contains("Pw7secret")); // the settings dump hides the password
        String file = dir.resolve("copy.txt").toString();
        assertTrue(SettingsMgr.save(o, file));
        o.setOutputDataSpacer(",");
        o.setOutputDateFormat("MM/dd/yyyy");
        o.setDataConcurrentWorkers(10);
        o.setDataPeriod(1);

        EOD_OptionsMgr r = SettingsMgr.load(file);
        // Load fills and returns the same current instance, overwriting the values changed after
        // the save.
        assertSame(o, r);
        assertEquals(";", r.getOutputDataSpacer());
        assertEquals("-", r.getOutputDateSeperator());
        assertEquals("yyyy-MM-dd", r.getOutputDateFormat());
        assertEquals(3, r.getDataConcurrentWorkers());
        // The fields come back joined by comma and space; the first 19 characters cover the seven
        // saved fields.
        assertEquals("6, 5, 4, 3, 2, 1, 0", r.getDataOutputFieldsAsString().substring(0, 19));
        assertEquals("eve@example.org", r.getUserEmail());
        // DataPeriod 3 reads back as monthly.
        assertTrue(r.isDataPeriodMonthly());
        assertEquals(3, r.getPackages().size());

        // empty or bracket-less values fall back to the defaults
        Files.writeString(Path.of(file), Files.readString(Path.of(file))
                .replaceAll("OutputDataSpacer = .*", "OutputDataSpacer = []")
                .replaceAll("OutputDateSeperator = .*", "OutputDateSeperator = -")
                .replaceAll("OutputDateFormat = .*", "OutputDateFormat = ")
                .replaceAll("OutputFileExt = .*", "OutputFileExt = ")
                .replaceAll("DataConcurrentWorkers = .*", "DataConcurrentWorkers = 0"));
        r = SettingsMgr.load(file);
        // Bad values fall back: spacer [] gives ",", unbracketed "-" gives "/", an empty format
        // gives MM/dd/yyyy, an empty extension gives .txt, and 0 workers gives 1.
        assertEquals(",", r.getOutputDataSpacer());
        assertEquals("/", r.getOutputDateSeperator());
        assertEquals("MM/dd/yyyy", r.getOutputDateFormat());
        assertEquals(".txt", r.getFileExtention());
        assertEquals(1, r.getDataConcurrentWorkers());
    }
}
