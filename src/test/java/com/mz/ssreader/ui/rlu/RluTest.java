package com.mz.ssreader.ui.rlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;


import blemanager.SimulatedReader;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceJobsTest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import record.MeasurementRecord;

/** RLU screen (debug build): raw readings of a strip, the chart of one, and the readings as CSV. */
@RunWith(RobolectricTestRunner.class)
public class RluTest {
    private SimulatedReader reader;

    @Before
    public void setUp() {
        Strips.reset();
        // a one-line pressure strip: C line at 800, a T line half as dark at 600
        reader = Strips.reader(Strips.strip(800, 800, 600, 400));
    }

    @After
    public void tearDown() {
        Strips.reset();
    }

    /** Home, Settings, the "RLU" row. */
    private static RluActivity open() {
        Activity settings = Strips.settings();
        Screens.tap(Screens.view(settings, "textView7"));
        return Screens.next(settings);
    }

    /** Taps the start button and waits for the batch; the first start picks the reader from the list. */
    @SuppressWarnings("unchecked")
    private static List<MeasurementRecord> measure(RluActivity rlu, int count) {
        RluViewModel vm = (RluViewModel) rlu.viewModel;
        Strips.pause();
        Screens.tap(Screens.view(rlu, "back_button"));
        if (!SimulatedReader.find(Strips.MAC).isConnected()) {
            Strips.pickReader(rlu);
        }
        Strips.until(() -> vm.records.size() == count && !vm.collecting, 30);
        return (List<MeasurementRecord>) (List<?>) vm.records;
    }

    private static String text(Activity a, String id) {
        return ((TextView) Screens.view(a, id)).getText().toString();
    }

    /** Types into one of the RLU form's inputs. */
    private static void type(RluActivity rlu, TextView field, String text) {
        field.setText(text);
        Screens.idle(100);
    }

    /** The CSV as the app writes it (with its byte order mark). */
    private static String csv(InputStream in) throws Exception {
        try (in) {
            return new String(in.readAllBytes(), java.nio.charset.Charset.forName("UTF-16"));
        }
    }

    private static Intent shared(RluActivity rlu) {
        Strips.until(() -> shadowOf(rlu).peekNextStartedActivity() != null, 10);
        Intent chooser = shadowOf(rlu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }

    @Test
    public void takesAReadingOfTheStripInTheReader() {
        RluActivity rlu = open();
        MeasurementRecord r = measure(rlu, 1).get(0);
        // version, then (none stored yet) the calibration model and data, then one raw scan
        assertEquals("50 70 71 40", Strips.commands(reader));
        assertEquals(800, r.peakPosition);
        assertEquals(600, (int) r.xValues.get(0));
        assertEquals(1500, r.yValues.size());
        assertEquals("0001_1", text(rlu, "tv_rlu_index"));
        assertEquals(new DecimalFormat("#0.000").format(r.results.get(0)), text(rlu, "tv_value"));
        assertTrue(r.results.get(0) > 0.2f && r.results.get(0) < 0.8f);
    }

    @Test
    public void takesAReadingOfTheReaderThatDeviceInfoPaired() {
        Activity settings = Strips.settings();
        Screens.tap(Screens.view(settings, "textView3"));
        DeviceActivity device = Screens.next(settings);
        Screens.idle(1500);
        DeviceJobsTest.pair(device, "SSR960-01");
        device.finish();
        Strips.pause();
        Screens.tap(Screens.view(settings, "textView7"));
        RluActivity rlu = Screens.next(settings);
        // the reader is still connected: no reader list, and RLU takes over its notifications
        assertEquals(800, measure(rlu, 1).get(0).peakPosition);
        assertEquals("70 71 50 40", Strips.commands(reader));
    }

    @Test
    public void tappingAReadingOfTheChartAccountOpensItsChart() {
        RluActivity rlu = open();
        // the chart is kept for one account; nothing on the screen sets it, so the test does
        ((RluViewModel) rlu.viewModel).account.k("test@example");
        measure(rlu, 1);
        Screens.tap(Strips.row(Screens.view(rlu, "tv_rlu_index")));
        RluChartActivity chart = Screens.next(rlu);
        List<?> sets = ((LineChart) Screens.view(chart, "chart")).getData().i;
        assertEquals(1500, ((LineDataSet) sets.get(0)).o.size());
        List<Entry> lines = ((LineDataSet) sets.get(1)).o;
        assertEquals(2, lines.size());
        assertEquals(600f, lines.get(0).c, 0f);
        assertEquals(1600f, lines.get(0).a, 0f);
        assertEquals(800f, lines.get(1).c, 0f);
        assertEquals(1200f, lines.get(1).a, 0f);
    }

    @Test
    public void aReadingOfAnotherAccountOpensNoChart() {
        RluActivity rlu = open();
        measure(rlu, 1);
        Screens.tap(Strips.row(Screens.view(rlu, "tv_rlu_index")));
        assertNull(shadowOf(rlu).getNextStartedActivity());
    }

    @Test
    public void savesTheReadingsAsCsvNamedWithTheRemark() throws Exception {
        File root = Strips.storage(true);
        RluActivity rlu = open();
        type(rlu, rlu.binding.tagInput, "A1");
        measure(rlu, 1);
        ShadowToast.reset();
        Screens.tap(Screens.view(rlu, "end_button"));
        Strips.until(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        File[] files = new File(root, "SSR960").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches("SSR960_rlu_data_\\d+_A1\\.csv"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getName()));
        String csv = csv(Files.newInputStream(files[0].toPath()));
        // one row per T line: number, line, T position, C position, ..., reader, product type
        assertTrue(csv, csv.matches("(?s).*\\n1\\t0001_1\\t600\\t800\\t.*\\tSSR960-01\\tPressure mode\\t.*"));
        // and the raw scan
        assertTrue(csv, csv.contains("No.0001\t2000.0\t2000.0\t"));
    }

    @Test
    public void sharesTheReadingsAsCsv() throws Exception {
        RluActivity rlu = open();
        measure(rlu, 1);
        Screens.tap(Screens.view(rlu, "action_export"));
        Uri uri = shared(rlu).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        String csv = csv(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
        assertTrue(csv, csv.contains("1\t0001_1\t600\t800\t"));
    }

    @Test
    public void savingNeedsAllFilesAccessAndANetworkSharingNeither() {
        File root = Strips.storage(false);
        RluActivity rlu = open();
        measure(rlu, 1);
        // without all-files access Save opens the system page for it, and saves nothing
        Screens.tap(Screens.view(rlu, "end_button"));
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(rlu).getNextStartedActivity().getAction());
        Strips.storage(true);
        // with it but no network: the network error, still nothing saved
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Strips.pause();
        Screens.tap(Screens.view(rlu, "end_button"));
        Screens.idle(1500);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_network),
                ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "SSR960").exists());
        // sharing writes to the app's cache and needs neither
        Screens.tap(Screens.view(rlu, "action_export"));
        assertEquals(Intent.ACTION_SEND, shared(rlu).getAction());
    }

    @Test
    public void theStoredCalibrationServesLaterBatchesWhichReplaceTheList() {
        RluActivity rlu = open();
        measure(rlu, 1);
        measure(rlu, 1);
        // the calibration read at the first start was stored for the reader: the second start only scans
        assertEquals("50 70 71 40 40", Strips.commands(reader));
        assertEquals(1, rlu.adapter.items.size());
    }

    @Test
    public void theCountFieldSetsTheReadingsOfABatch() {
        RluActivity rlu = open();
        type(rlu, rlu.binding.urlInput, "2");
        measure(rlu, 2);
        assertEquals("50 70 71 40 40", Strips.commands(reader));
        assertEquals(2, rlu.adapter.items.size());
        // a count below one takes one reading and shows 1
        type(rlu, rlu.binding.urlInput, "0");
        measure(rlu, 1);
        assertEquals("1", rlu.binding.urlInput.getText().toString());
        assertEquals(1, rlu.adapter.items.size());
    }

    @Test
    public void productTypeAndLineCountPickTheCalibrationOfTheStrip() {
        // a three-line strain strip: C at 400, T lines at 600, 800 and 1000
        reader.setScanSamples(Strips.strip(400, 800, 600, 600, 800, 400, 1000, 200));
        RluActivity rlu = open();
        Screens.tap(Screens.view(rlu, "rbStrain"));
        rlu.binding.dropdownField.getOnItemClickListener().onItemClick(null, null, 2, 2);
        MeasurementRecord r = measure(rlu, 1).get(0);
        assertEquals(3, r.pointCount);
        assertEquals(400, r.peakPosition);
        assertEquals(List.of(600, 800, 1000), r.xValues);
        assertEquals("0001_1\n0001_2\n0001_3", text(rlu, "tv_rlu_index"));
        // the darker the line, the higher its value
        assertTrue(r.results.toString(), r.results.get(0) > r.results.get(1) && r.results.get(1) > r.results.get(2));
    }

    @Test
    public void theRemarkTakesOnlyLettersAndDigits() {
        RluActivity rlu = open();
        type(rlu, rlu.binding.tagInput, "A-1");
        assertEquals("", rlu.binding.tagInput.getText().toString());
        type(rlu, rlu.binding.tagInput, "A1");
        assertEquals("A1", ((RluViewModel) rlu.viewModel).remarkLiveData.d());
    }
}
