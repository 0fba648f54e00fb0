package com.mz.ssreader.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import app.model.BookmarkInfo;
import blemanager.SimulatedReader;

/** A test on a strip with the reader, from Home's Test tile to the stored and shown result. */
@RunWith(RobolectricTestRunner.class)
public class RunCheckTest {
    static final String MAC = "AA:BB:CC:DD:EE:01";

    @Before
    public void setUp() {
        Strips.reset();
        Strips.grantBle();
    }

    private static String screen(Activity a) {
        return Texts.of(a.getWindow().getDecorView());
    }

    /**
     * Taps Start, picks the reader in the device list when one is shown (none while the reader is
     * still connected) and waits until the result is stored.
     */
    private static void run(CheckActivity check, String readerName) {
        CheckViewModel vm = (CheckViewModel) check.viewModel;
        long before = vm.checkInfo.lastReadTime;
        Strips.tapStart(check);
        if (Texts.until(() -> Texts.dialog().contains(readerName), 3000)) {
            Texts.tapInDialog(readerName);
        }
        assertTrue(Texts.dialog(), Texts.until(() -> vm.checkInfo.lastReadTime != before
                && vm.checkInfo.lastReadTime != -1 && Texts.dialog().isEmpty(), 30000));
        Screens.idle(300);
    }

    static String text(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }

    private static long count(List<byte[]> writes, int cmd) {
        return writes.stream().filter(w -> (w[1] & 0xFF) == cmd).count();
    }

    /** Imports curve HCG (batch B1, T line 71, sample Serum, range 0.2..0.8) and picks it on the test screen. */
    private static CheckActivity openWithHcg() {
        Strips.importCurves(Strips.curve(7, 71, "HCG", "B1", 1, 1, 0.2f, 0.8f, "Serum"));
        CheckActivity check = Strips.openCheck(Screens.start());
        Strips.pick(check, check.binding.textInput, "HCG");
        // One batch and one sample: both are filled in at once.
        assertTrue(screen(check), Texts.until(() -> screen(check).contains("Serum"), 5000));
        return check;
    }

    @Test
    public void testOnAStripIsComputedFromTheScanStoredAndShown() {
        // C line 3000 deep, T line half as deep: T/C about 0.49, inside the range 0.2..0.8.
        SimulatedReader reader = Strips.reader("SSR960-01", MAC, 1, 1, Strips.scan(3000, 1500));
        CheckActivity check = openWithHcg();
        assertTrue(screen(check).contains("B1"));

        run(check, "SSR960-01");

        // The reader was asked for its version, calibration model and data, then the scan.
        List<byte[]> writes = reader.getWrites();
        assertEquals(1, count(writes, 0x50));
        assertEquals(1, count(writes, 0x70));
        assertEquals(1, count(writes, 0x71));
        assertEquals(1, count(writes, 0x40));
        // Its calibration is remembered for the next test.
        assertTrue(Strips.rows("SELECT data FROM device WHERE mac=?", MAC).get(0).contains("\"version\":\"2.15\""));

        BookmarkInfo item = (BookmarkInfo) ((CheckViewModel) check.viewModel).checkItems.get(0);
        assertEquals(0.49f, item.pitch, 0.03f);
        assertEquals(1, item.sampleRate);
        assertTrue(screen(check), screen(check).contains("Positive (+)"));

        List<String> results = Strips.rows("SELECT rid, product_name, batch, product_type, result FROM result");
        assertEquals(1, results.size());
        String[] r = results.get(0).split("\\|");
        assertEquals("HCG|B1|1|0", r[1] + "|" + r[2] + "|" + r[3] + "|" + r[4]);
        List<String> details = Strips.rows("SELECT item_name, sample_name, result, rlu FROM result_detail WHERE rid=?", r[0]);
        assertEquals(1, details.size());
        assertTrue(details.get(0), details.get(0).startsWith("Item71|Serum|1|0.4"));
    }

    @Test
    public void aPhoneSetToGermanGivesTheSameResult() {
        // German writes decimals with a comma; the calibration still reads its own numbers.
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Strips.reader("SSR960-01", MAC, 1, 1, Strips.scan(3000, 1500));
            CheckActivity check = openWithHcg();

            run(check, "SSR960-01");

            BookmarkInfo item = (BookmarkInfo) ((CheckViewModel) check.viewModel).checkItems.get(0);
            assertEquals(0.49f, item.pitch, 0.03f);
            assertEquals(1, item.sampleRate);
        } finally {
            Locale.setDefault(phone);
        }
    }

    @Test
    public void eachTLineIsGradedByItsSampleRangeAndTheMarkNoCountsUp() {
        MMKV.i().o("show_mark_no", true);
        MMKV.i().m("check_mark_no", "A-009");
        Strips.importCurves(Strips.curve(8, 81, "Dual", "B2", 1, 2, 0.05f, 0.1f, "Milk"),
                Strips.curve(8, 82, "Dual", "B2", 1, 2, 0.6f, 0.9f, "Milk"));
        // T1 about 0.5 of C (at or above max 0.1: negative), T2 about 0.1 (at or below min 0.6: strong positive).
        SimulatedReader reader = Strips.reader("SSR960-02", "AA:BB:CC:DD:EE:02", 1, 2, Strips.scan(3000, 1500, 300));
        CheckActivity check = Strips.openCheck(Screens.start());
        Strips.pick(check, check.binding.textInput, "Dual");
        assertTrue(Texts.until(() -> screen(check).contains("Item82"), 5000));

        run(check, "SSR960-02");

        List<String> details = Strips.rows("SELECT item_name, result FROM result_detail ORDER BY did");
        assertEquals("[Item81|0, Item82|2]", details.toString());
        // Not every line negative: the record is not passed.
        assertEquals("[0|A-009]", Strips.rows("SELECT result, mark_no FROM result").toString());
        assertTrue(screen(check), screen(check).contains("Negative") && screen(check).contains("Strong positive"));
        // The next mark no keeps its width.
        assertEquals("A-010", MMKV.i().f("check_mark_no"));

        // A second test with the same reader uses the stored calibration: no new 0x70/0x71.
        run(check, "SSR960-02");
        assertEquals(1, count(reader.getWrites(), 0x70));
        assertEquals(2, count(reader.getWrites(), 0x40));
        assertEquals(2, Strips.rows("SELECT rid FROM result").size());
        assertEquals("A-011", MMKV.i().f("check_mark_no"));
    }

    @Test
    public void storedCalibrationOfAnotherReaderVersionIsReadAgain() {
        SimulatedReader reader = Strips.reader("SSR960-01", MAC, 1, 1, Strips.scan(3000, 1500));
        // The phone remembers this reader with a calibration of version 2.14; the reader now reports 2.15.
        com.mz.ssreader.bean.CaliModel old = new com.google.gson.Gson().fromJson(Strips.model("2.14"),
                com.mz.ssreader.bean.CaliModel.class);
        app.di.ServiceLocator.getInstance().insertDevice(MAC, "SSR960-01", old);
        CheckActivity check = openWithHcg();

        run(check, "SSR960-01");

        assertEquals(1, count(reader.getWrites(), 0x70));
        assertTrue(Strips.rows("SELECT data FROM device WHERE mac=?", MAC).get(0).contains("\"version\":\"2.15\""));
        assertEquals(1, Strips.rows("SELECT rid FROM result").size());
    }

    @Test
    public void aSecondReaderIsAskedForItsOwnVersion() {
        SimulatedReader first = Strips.reader("SSR960-01", MAC, 1, 1, Strips.scan(3000, 1500));
        CheckActivity check = openWithHcg();
        run(check, "SSR960-01");

        // A second reader, remembered at the first one's version, has since been updated to 3.15.
        String mac = "AA:BB:CC:DD:EE:03";
        SimulatedReader second = Strips.reader("SSR960-03", mac, 1, 1, Strips.scan(3000, 1500));
        second.setFirmwareVersion(3, 15).setCalibrationModel(Strips.model("3.15"));
        app.di.ServiceLocator.getInstance().insertDevice(mac, "SSR960-03", new com.google.gson.Gson()
                .fromJson(Strips.model("2.15"), com.mz.ssreader.bean.CaliModel.class));
        first.remove();
        run(check, "SSR960-03");

        assertEquals(1, count(second.getWrites(), 0x50));
        assertEquals(1, count(second.getWrites(), 0x70));
        assertTrue(Strips.rows("SELECT data FROM device WHERE mac=?", mac).get(0).contains("\"version\":\"3.15\""));
    }

    @Test
    public void aReaderThatCannotBeReachedIsReadAgainOrAnotherIsChosen() {
        SimulatedReader reader = Strips.reader("SSR960-01", MAC, 1, 1, Strips.scan(3000, 1500));
        reader.setConnectable(false);
        CheckActivity check = openWithHcg();
        Strips.tapStart(check);
        assertTrue(Texts.until(() -> Texts.dialog().contains("SSR960-01"), 3000));
        Texts.tapInDialog("SSR960-01");
        String again = text(com.mz.ssreader.R.string.action_read_again);
        String other = text(com.mz.ssreader.R.string.action_choose_reader);
        assertTrue(Texts.dialog(), Texts.until(() -> Texts.dialog().contains(again + "|")
                && Texts.dialog().contains(other + "|"), 20000));

        // "Choose another reader" shows the reader list again.
        Texts.tapInDialog(other);
        assertTrue(Texts.until(() -> Texts.dialog().contains("SSR960-01") && !Texts.dialog().contains(again), 3000));
        Texts.tapInDialog("SSR960-01");
        assertTrue(Texts.dialog(), Texts.until(() -> Texts.dialog().contains(again + "|"), 20000));

        // "Read again", now that the reader answers, runs the test.
        reader.setConnectable(true);
        Texts.tapInDialog(again);
        if (Texts.until(() -> Texts.dialog().contains("SSR960-01") && !Texts.dialog().contains(again), 3000)) {
            Texts.tapInDialog("SSR960-01");
        }
        assertTrue(Texts.dialog(), Texts.until(() -> Strips.rows("SELECT rid FROM result").size() == 1, 30000));
        assertEquals(1, count(reader.getWrites(), 0x40));
    }

    /** On the reader list a row's "Delete" forgets that reader, "Delete" below forgets the rest, "Close" closes. */
    @Test
    public void rememberedReadersAreForgottenFromTheReaderList() throws Exception {
        com.mz.ssreader.bean.CaliModel model = new com.google.gson.Gson().fromJson(Strips.model("2.15"),
                com.mz.ssreader.bean.CaliModel.class);
        for (String n : new String[] {"01", "04", "05"}) {
            Strips.reader("SSR960-" + n, "AA:BB:CC:DD:EE:" + n, 1, 1, Strips.scan(3000, 1500));
            app.di.ServiceLocator.getInstance().insertDevice("AA:BB:CC:DD:EE:" + n, "SSR960-" + n, model);
        }
        CheckActivity check = openWithHcg();
        Strips.tapStart(check);
        assertTrue(Texts.dialog(), Texts.until(() -> Texts.dialog().contains("SSR960-05"), 3000));
        Dialog list = ShadowDialog.getLatestDialog();
        Button forgetAll = list.findViewById(com.mz.ssreader.R.id.btn_positive);
        assertEquals(text(com.mz.ssreader.R.string.delete), forgetAll.getText().toString());
        assertEquals(text(com.mz.ssreader.R.string.scan),
                ((Button) list.findViewById(com.mz.ssreader.R.id.btn_negative)).getText().toString());

        View row = (View) Texts.find(list.getWindow().getDecorView(), "SSR960-04").getParent();
        Screens.tap(row.findViewById(com.mz.ssreader.R.id.action_btn));
        assertTrue(Texts.until(() -> Strips.rows("SELECT mac FROM device").size() == 2, 5000));
        assertTrue(Strips.rows("SELECT mac FROM device WHERE mac=?", "AA:BB:CC:DD:EE:04").isEmpty());

        assertTrue(Texts.until(() -> Texts.dialog().contains("SSR960-05"), 3000));
        Thread.sleep(600);
        Screens.tap(forgetAll);
        assertTrue(Texts.until(() -> Strips.rows("SELECT mac FROM device").isEmpty(), 5000));

        Thread.sleep(600);
        Screens.tap(list.findViewById(com.mz.ssreader.R.id.action_btn));
        assertFalse(list.isShowing());
    }

    @Test
    public void missingProductBatchOrSampleIsToldAndNothingIsRead() {
        Strips.importCurves(Strips.curve(9, 91, "Beta", "X1", 1, 1, 0.2f, 0.8f, "Serum", "Urine"),
                Strips.curve(10, 101, "Beta", "X2", 1, 1, 0.2f, 0.8f, "Serum"));
        SimulatedReader reader = Strips.reader("SSR960-01", MAC, 1, 1, Strips.scan(3000, 1500));
        CheckActivity check = Strips.openCheck(Screens.start());

        Strips.tapStart(check);
        assertEquals(text(com.mz.ssreader.R.string.err_no_title), ShadowToast.getTextOfLatestToast());

        // Two batches: the product is set, the batch is left to choose.
        Strips.pick(check, check.binding.textInput, "Beta");
        Texts.until(() -> screen(check).contains("Beta"), 5000);
        Strips.tapStart(check);
        assertEquals(text(com.mz.ssreader.R.string.toast_contact_file), ShadowToast.getTextOfLatestToast());

        // Batch X1 has two samples: the T line waits for one.
        Strips.pick(check, check.binding.titleText, "X1");
        Texts.until(() -> screen(check).contains("Item91"), 5000);
        Strips.tapStart(check);
        assertEquals(text(com.mz.ssreader.R.string.err_no_sense), ShadowToast.getTextOfLatestToast());

        assertTrue(Texts.dialog().isEmpty());
        assertTrue(reader.getWrites().isEmpty());
        assertFalse(Strips.rows("SELECT rid FROM result").size() > 0);
    }
}
