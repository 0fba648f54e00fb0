/*
 * Robolectric tests of the rules behind the records list and report: date-range limits, the
 * operator dropdown, keyword matching, how selection and select-all behave, CSV layout, refusals
 * when storage is missing, and the status and range texts of the report. Records are stored with
 * RecordsScreen.save at chosen times; the screen is driven through the date picker, the operator
 * dropdown, the selection bar and the export button, and the list, toasts, started intents and
 * exported zips are checked. Each test starts from a fresh install, and the static debug flags are
 * cleared afterwards.
 */
package com.mz.ssreader.ui.records;

import static com.mz.ssreader.ui.records.RecordsScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.ZipFile;

import app.databinding.RecordsBinding;
import app.model.SqlJoinClause;
import app.databinding.TestDetailBinding;
import config.DebugConfig;

/** Rules behind the records jobs: filters, selection, CSV content, export refusals, report texts. */
@RunWith(RobolectricTestRunner.class)
public class RecordsRulesTest {
    /**
     * One day in milliseconds, so midnight(n) + DAY is the next day's first millisecond.
     */
    static final long DAY = 86400000L;

    @Before
    public void install() {
        freshInstall();
    }

    @After
    public void debugOff() {
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = false;
    }

    /**
     * Local midnight n days back, used as an exact day boundary; for example midnight(3) + DAY - 1
     * is the last millisecond of that day.
     */
    static long midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Opens the picker through the given field, turns the wheels to the day and confirms; the
     * month wheel counts from 1, hence the +1.
     */
    static void pick(RecordsActivity records, View field, long day) {
        press(field);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        records.datePicker.wheelLayout.getYearWheelView().setValue(c.get(Calendar.YEAR));
        records.datePicker.wheelLayout.getMonthWheelView().setValue(c.get(Calendar.MONTH) + 1);
        records.datePicker.wheelLayout.getDayWheelView().setValue(c.get(Calendar.DAY_OF_MONTH));
        records.datePicker.okView.performClick();
        Screens.idle(100);
    }

    /**
     * Looks the name up in the dropdown's adapter, sets the text without triggering filtering,
     * then calls the item listener directly with null parent and view as a user's pick would; a
     * name missing from the list fails the test.
     */
    static void chooseOperator(RecordsActivity records, String name) {
        RecordsBinding b = binding(records);
        ListAdapter items = b.searchInput.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItem(i))) {
                b.searchInput.setText(name, false);
                b.searchInput.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /**
     * Four records sit on both sides of one day's edges: d - 1, d, d + DAY - 1 and d + DAY; with
     * the same day as start and end, only FIRST and LAST remain, so the range covers whole days.
     */
    @Test
    public void dateRangeTakesWholeDaysAndOperatorAndKeywordFilter() {
        long d = midnight(3);
        save("EARLY", "E-1", "B0", "Ann", "", d - 1, "", 0);
        save("FIRST", "F-1", "BX7", "Ann", "", d, "", 0);
        save("LAST", "L-1", "B2", "Bob", "M-77", d + DAY - 1, "", 0);
        save("LATE", "Z-1", "B3", "", "", d + DAY, "", 0);
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        pick(records, b.titleInput, d);
        pick(records, b.startInput, d);
        until("one day's records", () -> shown(records).equals("LAST,FIRST"));

        ListAdapter operators = b.searchInput.getAdapter();
        assertEquals("All", operators.getItem(0));
        assertEquals(3, operators.getCount()); // All, and Ann and Bob once each; the empty operator isn't offered
        chooseOperator(records, "Bob");
        until("Bob's records", () -> shown(records).equals("LAST"));
        chooseOperator(records, records.getString(R.string.all));
        until("all operators", () -> shown(records).equals("LAST,FIRST"));

        // "bx" matches the batch BX7 regardless of case, and "L-" matches the code L-1.
        b.endInput.setText("bx");
        until("batch matches", () -> shown(records).equals("FIRST"));
        b.endInput.setText("L-");
        until("code matches", () -> shown(records).equals("LAST"));
        b.endInput.setText("M-77");
        // The mark no. M-77 is not among the searched fields, so nothing matches.
        until("mark no. is not searched", () -> shown(records).isEmpty());
    }

    /**
     * After a long-press selects one of two cards, the clear button toggles between select all and
     * select none; its label reads select all whenever not every card is selected.
     */
    @Test
    public void selectionAllNoneAndEmptySelection() {
        storage(true);
        save("A", "A-1", "B1", "Ann", "", System.currentTimeMillis(), "", 0);
        save("B", "B-1", "B2", "Ann", "", System.currentTimeMillis() - 1000, "", 0);
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        assertTrue(b.toolbar.getMenu().findItem(R.id.menu_export).isVisible());
        assertEquals("one of two selected", records.getString(R.string.select_all), b.clearButton.getText().toString());
        press(b.clearButton);
        assertEquals(records.getString(R.string.un_select), b.clearButton.getText().toString());
        press(b.clearButton);
        assertEquals(records.getString(R.string.select_all), b.clearButton.getText().toString());

        // With nothing selected, delete shows a toast and no confirm dialog, and export shows its
        // own toast.
        press(b.startButton);
        assertEquals(records.getString(R.string.no_record_selected), ShadowToast.getTextOfLatestToast());
        assertNull("no confirm dialog", ShadowDialog.getLatestDialog());
        ShadowToast.reset();
        press(b.endButton);
        assertEquals(records.getString(R.string.choose_records), ShadowToast.getTextOfLatestToast());

        // In selection mode a tap toggles the card's multiKey flag instead of opening the report.
        Screens.tap(b.recyclerView.getChildAt(1));
        assertNull("a tap selects instead of opening", shadowOf(records).getNextStartedActivity());
        assertTrue(((SqlJoinClause) records.adapter.items.get(1)).multiKey);
        assertFalse(((SqlJoinClause) records.adapter.items.get(0)).multiKey);
        // A second long-press ends selection mode, hiding the action bar and the share item.
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        assertEquals(View.GONE, b.listLayout.getVisibility());
        assertFalse(b.toolbar.getMenu().findItem(R.id.menu_export).isVisible());
    }

    /**
     * Two records, P1 with two T lines and a missing photo and P2 with one T line and a real
     * photo, give one CSV row per T line, numbered 1 to 3 across records.
     */
    @Test
    public void csvHoldsOneRowPerLineWithSettingsAndPhotoNames() throws Exception {
        File storage = storage(true);
        long now = System.currentTimeMillis();
        save("P1", "C-1", "B1", "Ann", "M1", now, "/nowhere/gone.jpg", 0, 2);
        save("P2", "C-2", "B2", "Bob", "M2", now - 1000, photo("strip"), 1);
        // These settings give UTF-8 with a BOM and semicolons between columns, as the checks below
        // expect.
        MMKV.i().k(0, "csv_encoding");
        MMKV.i().k(1, "csv_separator");
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        // One card is selected after the long-press, so this press selects both.
        press(b.clearButton);
        press(b.endButton);
        File zip = savedFile();
        assertTrue(zip.getPath().startsWith(new File(storage, "SSR960").getPath()));
        byte[] csv;
        try (ZipFile file = new ZipFile(zip)) {
            assertNotNull(file.getEntry("1_strip.jpg"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            file.getInputStream(file.getEntry("data.csv")).transferTo(out);
            csv = out.toByteArray();
        }
        assertArrayEquals("UTF-8 BOM", new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}, Arrays.copyOf(csv, 3));
        // Skips the three BOM bytes before splitting on newlines.
        String[] lines = new String(csv, 3, csv.length - 3, StandardCharsets.UTF_8).split("\n");
        assertEquals("header and one row per T line", 4, lines.length);
        assertTrue(lines[0], lines[0].startsWith("No.;Product;Product code;Batch;"));
        assertTrue(lines[1], lines[1].startsWith("1;P1;C-1;B1;T1;Serum;Negative;"));
        assertTrue(lines[2], lines[2].startsWith("2;P1;C-1;B1;T2;Serum;Strong positive;"));
        // The row ends with mark no., operator, the remark "rem", an empty photo name for the
        // missing file, and a trailing separator.
        assertTrue("missing photo gives no name: " + lines[2], lines[2].endsWith(";M1;Ann;rem;;"));
        assertTrue(lines[3], lines[3].startsWith("3;P2;C-2;B2;T1;Serum;Positive;"));
        // The existing photo is named as its zip entry, 1_strip.jpg.
        assertTrue(lines[3], lines[3].endsWith(";M2;Bob;rem;1_strip.jpg;"));
    }

    @Test
    public void aCommaInAProductNameStaysInItsColumn() throws Exception {
        storage(true);
        // The product name contains a comma even though the separator is a semicolon.
        save("Grain, mixed", "C-1", "B1", "Ann", "M1", System.currentTimeMillis(), "", 0);
        MMKV.i().k(1, "csv_separator");
        MMKV.i().k(0, "csv_encoding");
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        press(b.endButton);
        String csv;
        try (ZipFile file = new ZipFile(savedFile())) {
            csv = new String(file.getInputStream(file.getEntry("data.csv")).readAllBytes(), StandardCharsets.UTF_8);
        }
        String row = csv.split("\n")[1];
        // The comma-holding name is still wrapped in quotes within its column.
        assertTrue(row, row.startsWith("1;\"Grain, mixed\";C-1;B1;T1;Serum;Negative;"));
    }

    /**
     * Without all-files access, export opens the system access page for this app's package; once
     * access is granted but storage is unmounted, it shows a toast instead, and neither case
     * creates SSR960.
     */
    @Test
    public void exportRefusedWithoutStorage() {
        File storage = storage(false);
        save("P1", "C-1", "B1", "Ann", "", System.currentTimeMillis(), "", 0);
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        press(b.endButton);
        Intent settings = shadowOf(records).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:com.mz.ssreader", settings.getDataString());
        assertFalse(new File(storage, "SSR960").exists());

        allFilesAccess(true);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        press(b.endButton);
        assertEquals(records.getString(R.string.storage_not_ready), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(storage, "SSR960").exists());
    }

    /**
     * In debug mode, statuses 0 to 3 give the four texts shown, each with the value 6.5 to three
     * decimals; the sample line shows the range 2.0~5.0 from the stored bounds.
     */
    @Test
    public void reportStatusTextsAndDebugValues() {
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = true;
        // The photo path does not exist and the mark no. is empty, so the photo icon and the mark
        // no. row stay hidden.
        save("HCG", "HC-1", "B1", "Ann", "", System.currentTimeMillis(), "/nowhere/gone.jpg", 0, 1, 2, 3);
        RecordsActivity records = open();
        Screens.tap(binding(records).recyclerView.getChildAt(0));
        TestDetailActivity detail = Screens.next(records);
        TestDetailBinding b = (TestDetailBinding) detail.binding;
        String[] expected = {"Negative", "Positive (+)", "Strong positive", "Invalid"};
        for (int i = 0; i < 4; i++) {
            View row = b.detailList.getChildAt(i);
            String state = ((android.widget.TextView) row.findViewById(R.id.tv_state)).getText().toString();
            assertEquals(expected[i] + "\n(6.500)", state);
            assertEquals("Serum\n(2.0~5.0)",
                    ((android.widget.TextView) row.findViewById(R.id.tv_artist)).getText().toString());
        }
        assertEquals("photo file gone", View.GONE, b.leftIcon.getVisibility());
        assertEquals("type shown in debug", View.VISIBLE, b.valueText2.getVisibility());
        assertEquals("no mark no. row", View.GONE, b.statusText.getVisibility());
    }
}
