/*
 * Covers the readers screen and the calibration viewer, both opened from Settings. Pairing is
 * checked for success, an unreadable calibration, a reader that refuses the connection, Bluetooth
 * switched off, forgetting a reader, and filtering by name prefix. rows walks the view tree to
 * find the row showing a reader name. scanned searches outside param_list and remembered searches
 * inside it, so one name can be looked up in either list. pair taps a scanned row and waits until
 * a toast or dialog appears. BleKit state is reset before and after each test, and BleKit.devices
 * gives the stored rows as MAC, name and calibration JSON.
 */
package com.mz.ssreader.ui.device;

import static com.mz.ssreader.ui.device.BleKit.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.bean.CaliModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alert.AppAlertDialog;
import app.ble.BleConnectionManager;
import blemanager.SimulatedReader;
import com.tencent.mmkv.MMKV;
import config.DebugConfig;

/** Readers screen (pair and read, forget) and the calibration viewer, from Settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * Resets before as well as after each test, so a test that failed midway cannot leave readers
     * or stored rows behind for the next one.
     */
    @Before
    public void setUp() {
        BleKit.reset();
        BleKit.grantBle();
    }

    @After
    public void tearDown() {
        BleKit.reset();
    }

    /**
     * Settings' textView3 opens the readers screen. The 1.5 s idle gives the scanned rows time to
     * appear before tests look them up.
     */
    static DeviceActivity openReaders() {
        Activity settings = BleKit.openSettings();
        Screens.tap(Screens.view(settings, "textView3"));
        DeviceActivity device = Screens.next(settings);
        Screens.idle(1500);
        return device;
    }

    /** Rows (name views' parents) of a list: the remembered list, or the scanned list outside it. */
    static List<View> rows(View root, View skip, String name) {
        // Depth-first search of the view tree. A matching row is added once for each device_name
        // view whose text equals name exactly, so two readers with the same name give two rows.
        List<View> out = new ArrayList<>();
        // The skip subtree is left out as a whole, which is how scanned avoids the remembered
        // list. remembered passes null, which no view equals, so nothing is skipped there.
        if (root == skip) {
            return out;
        }
        if (root.getId() == R.id.device_name && name.equals(((TextView) root).getText().toString())) {
            // The matching view's parent is returned, because that is the row the tests tap or
            // long-press.
            out.add((View) root.getParent());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(rows(((ViewGroup) root).getChildAt(i), skip, name));
            }
        }
        return out;
    }

    public static List<View> scanned(DeviceActivity a, String name) {
        return rows(a.getWindow().getDecorView(), Screens.view(a, "param_list"), name);
    }

    static List<View> remembered(DeviceActivity a, String name) {
        return rows(Screens.view(a, "param_list"), null, name);
    }

    /**
     * get(0) throws if the name is not in the scanned list. The wait ends at the first toast or
     * dialog, whichever comes first, so the caller must check which one appeared.
     */
    public static void pair(DeviceActivity device, String name) {
        Screens.tap(scanned(device, name).get(0));
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null || BleKit.shownDialog() != null, 20000));
        Screens.idle(500);
    }

    @Test
    public void pairingAScannedReaderReadsAndStoresItsCalibration() {
        BleKit.reader("SSR960-01", "AA:BB:CC:DD:EE:01");
        DeviceActivity device = openReaders();
        assertEquals(device.getString(R.string.title_device), device.getTitle().toString());
        assertTrue(remembered(device, "SSR960-01").isEmpty());

        pair(device, "SSR960-01");

        // The stored row holds [0] the MAC, [1] the name and [2] the calibration as JSON.
        assertEquals(device.getString(R.string.mapping_success), ShadowToast.getTextOfLatestToast());
        List<String[]> rows = BleKit.devices();
        assertEquals(1, rows.size());
        assertEquals("AA:BB:CC:DD:EE:01", rows.get(0)[0]);
        assertEquals("SSR960-01", rows.get(0)[1]);
        // 0x70 model merged with the 0x71 lists
        CaliModel stored = new Gson().fromJson(rows.get(0)[2], CaliModel.class);
        assertEquals(3, stored.getModel().size());
        assertEquals("C-7", stored.getVersion());
        assertEquals(3, stored.getDataList().size());
        assertEquals(2, stored.getDataLevelCdis().size());
        assertEquals("2.15", BleConnectionManager.getInstance().deviceVersion);
        assertEquals(1, remembered(device, "SSR960-01").size());
    }

    @Test
    public void onlyReadersWithTheKnownNamePrefixesAreListed() {
        SimulatedReader.add("Phone", "AA:BB:CC:DD:EE:10");
        SimulatedReader.add("XSSR960", "AA:BB:CC:DD:EE:11");
        SimulatedReader.add("SR960-1", "AA:BB:CC:DD:EE:12");
        SimulatedReader.add("SSR960-2", "AA:BB:CC:DD:EE:13");
        SimulatedReader.add("Y075M-3", "AA:BB:CC:DD:EE:14");
        SimulatedReader.add("HLK-4", "AA:BB:CC:DD:EE:15");
        DeviceActivity device = openReaders();
        for (String name : new String[]{"SR960-1", "SSR960-2", "Y075M-3", "HLK-4"}) {
            assertEquals(name, 1, scanned(device, name).size());
        }
        assertTrue(scanned(device, "Phone").isEmpty());
        assertTrue(scanned(device, "XSSR960").isEmpty());
    }

    @Test
    public void aCalibrationTheAppCannotReadIsReportedAndNothingIsStored() {
        // "Model" holds a string where a list is expected, so pairing ends in the read_failed
        // dialog and no row is stored.
        BleKit.reader("SSR960-01", "AA:BB:CC:DD:EE:01").setCalibrationModel("{\"Model\":\"not a list\"}");
        DeviceActivity device = openReaders();
        pair(device, "SSR960-01");
        AppAlertDialog dialog = BleKit.shownDialog();
        assertNotNull(dialog);
        assertTrue(BleKit.text(dialog), BleKit.text(dialog).contains(device.getString(R.string.read_failed)));
        assertTrue(BleKit.devices().isEmpty());
    }

    @Test
    public void aReaderThatDoesNotAnswerTheConnectionIsReported() {
        BleKit.reader("SSR960-01", "AA:BB:CC:DD:EE:01");
        DeviceActivity device = openReaders();
        // The reader is made unconnectable only after the screen opens, so it still shows in the
        // scanned list. Idling 13 s lets the connection attempt give up and show connect_failed.
        SimulatedReader.find("AA:BB:CC:DD:EE:01").setConnectable(false);
        Screens.tap(scanned(device, "SSR960-01").get(0));
        Screens.idle(13000);
        AppAlertDialog dialog = BleKit.shownDialog();
        assertNotNull(dialog);
        assertTrue(BleKit.text(dialog).contains(device.getString(R.string.connect_failed)));
        // "settings" tries again: the reader now answers
        SimulatedReader.find("AA:BB:CC:DD:EE:01").setConnectable(true);
        // The dialog's positive button tries the connection again, and now the reader answers, so
        // one row is stored.
        Screens.tap(dialog.controller.positiveButton);
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
        assertEquals(1, BleKit.devices().size());
    }

    @Test
    public void withBluetoothOffTheScreenExplainsAndCloses() {
        // With Bluetooth off before the screen opens, the screen shows bluetooth_off_message, and
        // its positive button finishes the screen.
        SimulatedReader.setBluetoothEnabled(false);
        DeviceActivity device = openReaders();
        AppAlertDialog dialog = BleKit.shownDialog();
        assertTrue(BleKit.text(dialog).contains(device.getString(R.string.bluetooth_off_message)));
        Screens.tap(dialog.controller.positiveButton);
        assertTrue(device.isFinishing());
    }

    @Test
    public void forgettingARememberedReaderDeletesItsRow() {
        BleKit.reader("SSR960-01", "AA:BB:CC:DD:EE:01");
        BleKit.reader("SSR960-02", "AA:BB:CC:DD:EE:02");
        DeviceActivity device = openReaders();
        pair(device, "SSR960-01");
        // Clears the first pair's toast; otherwise that toast would end the second pair's wait at
        // once.
        ShadowToast.reset();
        pair(device, "SSR960-02");
        assertEquals(2, BleKit.devices().size());

        // A long press on a remembered row asks for confirmation with dialog_delete_title; only
        // the positive button deletes the row.
        remembered(device, "SSR960-01").get(0).performLongClick();
        Screens.idle(200);
        AppAlertDialog confirm = BleKit.shownDialog();
        assertTrue(BleKit.text(confirm).contains(device.getString(R.string.dialog_delete_title)));
        Screens.tap(confirm.controller.positiveButton);
        Screens.idle(1000);

        List<String[]> rows = BleKit.devices();
        assertEquals(1, rows.size());
        assertEquals("AA:BB:CC:DD:EE:02", rows.get(0)[0]);
        assertTrue(remembered(device, "SSR960-01").isEmpty());
        assertEquals(1, remembered(device, "SSR960-02").size());
    }

    @Test
    public void theCalibrationViewerShowsTheStoredCalibrationByProductType() {
        BleKit.reader("SSR960-01", "AA:BB:CC:DD:EE:01");
        pair(openReaders(), "SSR960-01");
        // the viewer's row shows in operation mode, as the app sets it after the password check
        DebugConfig.setOperationMode(true);
        MMKV.i().k(1, DebugConfig.KEY_OPERATION_MODEL);
        // Settings is opened again after operation mode is set, so the textView5 row for the
        // calibration viewer is available.
        Activity settings = BleKit.openSettings();
        Screens.tap(Screens.view(settings, "textView5"));
        DeviceParamActivity param = Screens.next(settings);
        Screens.idle(1000);

        android.widget.Toolbar toolbar = Screens.view(param, "toolbar");
        // These values come from the calibration stored when SSR960-01 was paired. The type count
        // 3, level count 2 and version C-7 match the stored model size, level list size and
        // version asserted in pairingAScannedReaderReadsAndStoresItsCalibration.
        assertEquals("SSR960-01", String.valueOf(toolbar.getTitle()));
        assertEquals("3", ((TextView) Screens.view(param, "tvTypeCount")).getText().toString());
        assertEquals("12", ((TextView) Screens.view(param, "tvLeftLimit")).getText().toString());
        assertEquals("230", ((TextView) Screens.view(param, "tvRightLimit")).getText().toString());
        assertEquals("2", ((TextView) Screens.view(param, "tvLevelCount")).getText().toString());
        assertEquals("C-7", ((TextView) Screens.view(param, "tvVersion")).getText().toString());
        // strain (type 1) is checked first: its two T lines, sorted
        assertEquals(List.of("1:140", "2:150"), lines(param));
        // Each radio button shows the lines of one product type: tension has one, and pressure has
        // none, so its list is empty.
        Screens.tap(Screens.view(param, "rbTension"));
        assertEquals(List.of("1:90"), lines(param));
        Screens.tap(Screens.view(param, "rbPressure"));
        assertEquals(List.of(), lines(param));
    }

    /** The shown calibration rows as "T no:C position". */
    static List<String> lines(Activity param) {
        // Lets the list redraw after a radio tap before its rows are read.
        Screens.idle(200);
        List<String> out = new ArrayList<>();
        ViewGroup list = Screens.view(param, "recycler_view");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.vol_value);
            // Rows without vol_value or not visible are skipped. Each remaining row gives "T no:C
            // position", for example "1:140".
            if (t != null && row.getVisibility() == View.VISIBLE) {
                out.add(t.getText() + ":" + ((TextView) row.findViewById(R.id.adjValue)).getText());
            }
        }
        return out;
    }
}
