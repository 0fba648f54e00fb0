/*
 * Robolectric tests that drive the records jobs end to end: each test stores records through
 * RecordsScreen.save, opens the list from the Home tile, then acts on cards, the date picker, the
 * selection bar or the report screen. Results are checked on screen, in the app's database file,
 * in files written to shared storage or the external cache, and in the intents the screens start.
 * Each test starts on an empty install, and the debug flags that two tests turn on are reset after
 * every test. Background work such as the search debounce and exports is awaited with until or by
 * waiting for the toast that savedFile reads.
 */
package com.mz.ssreader.ui.records;

import static com.mz.ssreader.ui.records.RecordsScreen.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.common.FdImageDecoder;
import com.mz.ssreader.ui.common.PhotoActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import alert.AppAlertDialog;
import app.databinding.RecordsBinding;
import app.databinding.TestDetailBinding;
import config.DebugConfig;

/** The records jobs: test history, record report, delete, export, share; each from the Home tile "Records". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoder.class)
public class RecordsJobsTest {
    /**
     * Captured once when the class loads, so records saved at NOW fall on today and land in the
     * list's default range.
     */
    static final long NOW = System.currentTimeMillis();
    /**
     * One day in milliseconds, used to push a record a few days into the past.
     */
    static final long DAY = 86400000L;

    /**
     * Resetting the database and service locator before each test keeps one test's records out of
     * the next.
     */
    @Before
    public void install() {
        freshInstall();
    }

    /**
     * The debug flags are static, so leaving them on would change the report screen in later
     * tests.
     */
    @After
    public void debugOff() {
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = false;
    }

    /**
     * FSH is three days old and hidden at first, so the list starts with today's records only;
     * moving the start date back five days brings it in.
     */
    @Test
    public void searchByKeywordAndStartDate() {
        save("HCG", "HC-1", "B1", "Ann", "M1", NOW, "", 0);
        save("LH", "LH-9", "B2", "Bob", "M2", NOW - 1000, "", 1);
        save("FSH", "FS-2", "B3", "Ann", "M3", NOW - 3 * DAY, "", 0);
        RecordsActivity records = open();
        // LH is saved 1000 ms before HCG, so newest first puts HCG on top.
        assertEquals("today's records, newest first", "HCG,LH", shown(records));

        RecordsBinding b = binding(records);
        // Lower-case "lh-" still matches the code LH-9, so the keyword filter ignores case; until
        // waits out the search box's debounce.
        b.endInput.setText("lh-");
        until("keyword filter", () -> shown(records).equals("LH"));
        b.endInput.setText("");
        until("keyword cleared", () -> shown(records).equals("HCG,LH"));

        // titleInput is the start-date field, and pressing it opens the activity's date picker.
        press(b.titleInput);
        DatePicker picker = records.datePicker;
        assertTrue("date picker shown", picker.isShowing());
        Calendar earlier = Calendar.getInstance();
        earlier.setTimeInMillis(NOW - 5 * DAY);
        picker.wheelLayout.getYearWheelView().setValue(earlier.get(Calendar.YEAR));
        // The month wheel counts months from 1, while Calendar.MONTH counts them from 0.
        picker.wheelLayout.getMonthWheelView().setValue(earlier.get(Calendar.MONTH) + 1);
        picker.wheelLayout.getDayWheelView().setValue(earlier.get(Calendar.DAY_OF_MONTH));
        picker.okView.performClick();
        until("start date applied", () -> shown(records).equals("HCG,LH,FSH"));
        // %tF formats the date as yyyy-MM-dd, which is the text the start-date field shows after
        // OK.
        assertEquals(String.format("%tF", earlier), b.titleInput.getText().toString());
    }

    @Test
    public void tapOpensRecordReport() {
        long rid = save("HCG", "HC-1", "B1", "Ann", "M1", NOW, "", 0);
        RecordsActivity records = open();
        Screens.tap(binding(records).recyclerView.getChildAt(0));
        TestDetailActivity detail = Screens.next(records);
        // The report receives the tapped record's id as extra_r_id; the default of -1 shows up
        // only if the extra is missing.
        assertEquals(rid, detail.getIntent().getLongExtra("extra_r_id", -1));
        assertTrue(Screens.describe(detail), Screens.describe(detail).contains("\"HCG\""));
    }

    /**
     * One record with a photo and two T lines is deleted through long-press selection and the
     * confirm dialog; its photo and result_detail rows must go while the other record stays
     * intact.
     */
    @Test
    public void deleteSelectedRecordsAndPhotos() throws Exception {
        String photo = photo("strip1"), kept = photo("strip2");
        long gone = save("HCG", "HC-1", "B1", "Ann", "M1", NOW, photo, 0, 1);
        long stays = save("LH", "LH-9", "B2", "Bob", "M2", NOW - 1000, kept, 1);
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        // The selection action bar stays hidden until a long-press starts selection mode.
        assertEquals(View.GONE, b.listLayout.getVisibility());
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        assertEquals("selection mode shows the action bar", View.VISIBLE, b.listLayout.getVisibility());
        press(b.startButton);
        assertEquals(records.getString(R.string.dialog_delete_confirm),
                ((AppAlertDialog) ShadowDialog.getLatestDialog()).controller.title.toString());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        until("HCG deleted", () -> shown(records).equals("LH"));
        assertFalse("photo deleted with its record", new File(photo).exists());
        assertTrue(new File(kept).exists());
        // Reading result_detail directly shows that the T lines are deleted, not just hidden from
        // the list.
        assertEquals("its T lines deleted", 0, count("SELECT COUNT(*) FROM result_detail WHERE rid=" + gone));
        assertEquals(1, count("SELECT COUNT(*) FROM result_detail WHERE rid=" + stays));
    }

    /**
     * Opens the app's database file read-only, outside the app's own database layer, and returns
     * the first column of the first row; it expects the query to yield a row, as COUNT(*) always
     * does.
     */
    static int count(String sql) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabase.NAME).getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * Exports the selected record through the end button and checks that a zip, and later a PDF,
     * is written to the SSR960 folder on shared storage.
     */
    @Test
    public void exportSelectedToStorageAsZipAndPdf() throws Exception {
        File storage = storage(true);
        save("HCG", "HC-1", "B1", "Ann", "M1", NOW, photo("strip1"), 0, 2);
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        press(b.endButton);
        File zip = savedFile();
        assertEquals(new File(storage, "SSR960"), zip.getParentFile());
        // The name ends in exactly 14 digits before .zip.
        assertTrue(zip.getName(), zip.getName().matches("SSR960_test_data_\\d{14}\\.zip"));
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().map(ZipEntry::getName).forEach(names::add);
        }
        // The zip holds only the CSV and the record's photo, renamed with a number prefix.
        assertEquals(List.of("data.csv", "1_strip1.jpg"), names);

        // With export_type set to 1, the same button gives a PDF instead of a zip.
        MMKV.i().k(1, "export_type");
        press(b.endButton);
        File pdf = savedFile();
        assertTrue(pdf.getName(), pdf.getName().endsWith(".pdf"));
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // One record with two T lines fits on a single page.
        assertEquals(1, reader.getNumberOfPages());
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        // The extracted text must hold the product, its code and the second T line.
        assertTrue(text, text.contains("HCG") && text.contains("HC-1") && text.contains("T2"));
    }

    @Test
    public void shareSelectedRecords() throws Exception {
        save("HCG", "HC-1", "B1", "Ann", "M1", NOW, "", 0);
        RecordsActivity records = open();
        RecordsBinding b = binding(records);
        // The export menu item, titled Share in selection mode, is hidden until a card is
        // long-pressed.
        assertFalse("share only in selection mode", b.toolbar.getMenu().findItem(R.id.menu_export).isVisible());
        b.recyclerView.getChildAt(0).performLongClick();
        Screens.idle(200);
        assertEquals(records.getString(R.string.share), b.toolbar.getMenu().findItem(R.id.menu_export).getTitle().toString());
        b.toolbar.getMenu().performIdentifierAction(R.id.menu_export, 0);
        until("share sheet", () -> shadowOf(records).peekNextStartedActivity() != null);
        File zip = shared(records);
        // Sharing builds its zip in the external cache dir, so no storage setup or all-files
        // access is needed here.
        assertEquals("shared from the cache", records.getExternalCacheDir(), zip.getParentFile());
        try (ZipFile file = new ZipFile(zip)) {
            assertNotNull(file.getEntry("data.csv"));
        }
    }

    @Test
    public void reportShowsResultAndOpensPhoto() throws Exception {
        String photo = photo("strip7");
        save("HCG", "HC-1", "B1", "Ann", "M7", NOW, photo, 0, 2);
        RecordsActivity records = open();
        Screens.tap(binding(records).recyclerView.getChildAt(0));
        TestDetailActivity detail = Screens.next(records);
        TestDetailBinding b = (TestDetailBinding) detail.binding;
        String screen = Screens.describe(detail);
        // Product, batch, operator and mark no. appear as quoted texts; status 2 shows as result_2
        // under index T2.
        for (String shown : new String[]{"\"HCG\"", "\"B1\"", "\"Ann\"", "\"M7\"", "#tv_index \"T2\"",
                "#tv_state \"" + detail.getString(R.string.result_2) + "\""}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }
        assertEquals(2, b.detailList.getChildCount());
        // The save button stays hidden outside debug mode.
        assertEquals(View.GONE, b.submitButton.getVisibility());

        // The photo icon shows because the photo file exists; pressing it opens PhotoActivity with
        // the photo's path as its data.
        assertEquals(View.VISIBLE, b.leftIcon.getVisibility());
        press(b.leftIcon);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(photo, open.getData().getPath());
    }

    @Test
    public void shareThisResult() throws Exception {
        save("HCG", "HC-1", "B1", "Ann", "M1", NOW, "", 0);
        // Set before the report opens, so the report's export shares a PDF.
        MMKV.i().k(1, "export_type");
        RecordsActivity records = open();
        Screens.tap(binding(records).recyclerView.getChildAt(0));
        TestDetailActivity detail = Screens.next(records);
        ((TestDetailBinding) detail.binding).toolbar.getMenu().performIdentifierAction(R.id.action_export_report, 0);
        until("share sheet", () -> shadowOf(detail).peekNextStartedActivity() != null);
        PdfReader reader = new PdfReader(shared(detail).getAbsolutePath());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("HCG"));
    }

    @Test
    public void saveThisResultInDebugOnly() throws Exception {
        File storage = storage(true);
        // Turning on all three debug flags makes the report's save button visible; it writes a zip
        // into SSR960 like the list export.
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = true;
        save("HCG", "HC-1", "B1", "Ann", "M1", NOW, "", 0);
        RecordsActivity records = open();
        Screens.tap(binding(records).recyclerView.getChildAt(0));
        TestDetailActivity detail = Screens.next(records);
        TestDetailBinding b = (TestDetailBinding) detail.binding;
        assertEquals(View.VISIBLE, b.submitButton.getVisibility());
        press(b.submitButton);
        File zip = savedFile();
        assertEquals(new File(storage, "SSR960"), zip.getParentFile());
        assertTrue(zip.exists());
    }
}
