package briretia;

import static org.junit.jupiter.api.Assertions.*;

import briretia.DataCleaner.BasicRule;
import briretia.DataCleaner.DlgDisplayLists;
import briretia.DataCleaner.EODDataIterator;
import briretia.DataCleaner.RuleList;
import briretia.Symbol.DayData;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** The cleaning rules a non-raw download runs on each symbol's days, oldest first. */
class CleaningRulesTest {

    static DayData day(String date, double o, double h, double l, double c, long vol) {
        return new DayData(Date.from(LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant()), o, h, l, c, vol);
    }

    static String show(DayData d) {
        return String.format("%tF %.2f %.2f %.2f %.2f %d", d.dt, d.o, d.h, d.l, d.c, d.vol);
    }

    /** Walks the days through the rules as GetDataFromNetYahoo.start does; returns each line's result. */
    static List<Integer> clean(int mode, List<DayData> days) {
        RuleList.getInstance().clearCounters();
        RuleList rules = RuleList.getCleanningRulesInstance();
        EODDataIterator it = new EODDataIterator((ArrayList<DayData>)days);
        List<Integer> results = new ArrayList<>();
        do {
            results.add(rules.actLine(it, mode));
            it.next();
        } while (!it.isAtEnd());
        return results;
    }

    /** rule name -> fixed, deleted, failed, total */
    static String counts(String rule) {
        for (BasicRule r : RuleList.getInstance())
            if (r.getName().equals(rule)) return r.getFixed() + "," + r.getDelete() + "," + r.getFail() + "," + r.getTotal();
        return null;
    }

    @Test
    void weekendAndRepeatedDaysAreDeletedAnywhere() {
        List<DayData> days = new ArrayList<>(List.of(
                day("2024-01-06", 10, 12, 9, 11, 100),   // Saturday, first line
                day("2024-01-08", 10, 12, 9, 11, 0),
                day("2024-01-08", 10, 12, 9, 11, 500),   // repeated: its volume fills the first one's
                day("2024-01-09", 11, 13, 10, 12, 200),
                day("2024-01-14", 11, 13, 10, 12, 200))); // Sunday, last line
        clean(EOD_OptionsMgr.cDATACLEANACTION_KeepAll, days);
        assertEquals(List.of("2024-01-08 10.00 12.00 9.00 11.00 500", "2024-01-09 11.00 13.00 10.00 12.00 200"),
                days.stream().map(CleaningRulesTest::show).toList());
        assertEquals("0,1,0,5", counts("WeekDay: Sunday [Delete]"));
        assertEquals("0,1,0,4", counts("WeekDay: Saturday [Delete]")); // after the Sunday rule
        assertEquals("1,1,0,3", counts("Dbl Date [Delete]"));
        assertEquals("0,0,0,2", counts("Missing Open")); // each kept line once
    }

    @Test
    void missingAndOutOfRangePricesAreFixed() {
        List<DayData> days = new ArrayList<>(List.of(
                day("2024-01-08", 10, 12, 9, 10, 1),
                day("2024-01-09", 0, 12, 9, 11, 1),     // open: the previous close
                day("2024-01-10", 10, 12, 9, 0, 1),     // close: the next open, at most the high
                day("2024-01-11", 13, 0, 9, 11, 1),     // high: the largest of open, close, low
                day("2024-01-12", 10, 12, 0, 11, 1),    // low: the smallest of open, close, high
                day("2024-01-15", 8, 12, 9, 13, 1),     // open below the low, close above the high
                day("2024-01-16", 10, 8, 9, 11, 1)));   // high below the low: one price
        List<Integer> results = clean(EOD_OptionsMgr.cDATACLEANACTION_KeepAll, days);
        assertEquals(List.of("2024-01-08 10.00 12.00 9.00 10.00 1", "2024-01-09 10.00 12.00 9.00 11.00 1",
                "2024-01-10 10.00 12.00 9.00 12.00 1", "2024-01-11 13.00 13.00 9.00 11.00 1",
                "2024-01-12 10.00 12.00 10.00 11.00 1", "2024-01-15 9.00 12.00 9.00 12.00 1",
                "2024-01-16 8.00 8.00 8.00 8.00 1"), days.stream().map(CleaningRulesTest::show).toList());
        for (String r : new String[] {"Missing Open", "Missing Close", "Missing High", "Missing Low", "Open < Low", "Open > High"})
            assertEquals("1,0,0,7", counts(r), r);
        assertEquals("2,0,0,7", counts("Close > High"));
        assertEquals("1,0,0,7", counts("High < Low")); // the last line: its low lowered to the high
        assertEquals(0, (int)results.get(1)); // a line reports the last rule's result only
    }

    @Test
    void stricterModesStopAtTheFirstError() {
        // discard all errors: the first error ends the line, later rules do not run (no previous close: the low)
        List<DayData> days = new ArrayList<>(List.of(day("2024-01-08", 0, 12, 9, 13, 1)));
        int r = clean(EOD_OptionsMgr.cDATACLEANACTION_DiscardAllErrors, days).get(0);
        assertTrue(BasicRule.isFixed(r));
        assertEquals("9.00 13.00", String.format("%.2f %.2f", days.get(0).o, days.get(0).c));
        assertEquals("0,0,0,0", counts("Close > High"));

        // keep repaired: fixed errors go on to the next rule; an unrepairable one ends the line as failed
        days = new ArrayList<>(List.of(day("2024-01-08", 0, 12, 9, 13, 1)));
        assertEquals(0, (int)clean(EOD_OptionsMgr.cDATACLEANACTION_KeepRepaired, days).get(0));
        assertEquals("9.00 12.00", String.format("%.2f %.2f", days.get(0).o, days.get(0).c));
        days = new ArrayList<>(List.of(day("2024-01-08", 0, 0, 0, 0, 1)));
        r = clean(EOD_OptionsMgr.cDATACLEANACTION_KeepRepaired, days).get(0);
        assertTrue(BasicRule.isFailed(r) && !BasicRule.isFixed(r));
        assertEquals("0,0,1,1", counts("Missing Open"));
        assertEquals("0,0,0,0", counts("Missing Close"));
    }

    @Test
    void affectedSymbolsReportShowsEachListUnderItsHeader() {
        JTable[] t = new JTable[1];
        Gui.onEdt(() -> t[0] = Gui.field(new DlgDisplayLists(null, true, new String[] {"Discarded", "Changed"},
                new Object[] {List.of("DUPB"), List.of("DUPA", "DUPB")}), "tblReport"));
        List<Object> shown = new ArrayList<>(); // header, rows 0 and 1 of each column
        for (int c = 0; c < t[0].getColumnCount(); c++)
            shown.addAll(Arrays.asList(t[0].getColumnModel().getColumn(c).getHeaderValue(),
                    t[0].getValueAt(0, c), t[0].getValueAt(1, c)));
        assertEquals(Arrays.asList("Num.", 0, 1, "Discarded", "DUPB", null, "Changed", "DUPA", "DUPB"), shown);
        assertFalse(t[0].isCellEditable(1, 2));
    }
}
