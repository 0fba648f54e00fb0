/*
 * Shared setup and inspection helpers for Robolectric tests of the reader screens. Tests call
 * reset and grantBle around each case, register simulated readers with reader, and move between
 * screens with Screens and openSettings. Because Rx timers run on the wall clock rather than the
 * paused looper, tests wait with await or sleep. Results are read back from the latest
 * AppAlertDialog, from the visible text in its view tree, or from the app's SQLite device table
 * opened read-only.
 */
package com.mz.ssreader.ui.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.Screens;
import com.mz.ssreader.logic.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alert.AppAlertDialog;
import app.ble.BleConnectionManager;
import app.di.ServiceLocator;
import blemanager.BleManager;
import blemanager.SimulatedReader;
import config.DebugConfig;

/** Test helper for the reader jobs: readers on the simulated radio, waiting, dialogs, the device table. */
public final class BleKit {
    /**
     * Calibration model the simulated reader returns; the viewer test expects its version C-7 and
     * limits 12 and 230 on screen, and the pairing test expects its three Model values.
     */
    public static final String MODEL = "{\"Model\":[1.0,2.0,3.0],\"ModelBase\":[0.5],\"ModelMean\":1.5,"
            + "\"ModelTotal\":3,\"version\":\"C-7\",\"LimitLeft\":12,\"LimitRight\":230}";
    /**
     * Calibration lists: two entries of ProType 1 (TNo 2 listed before TNo 1), one of ProType 5,
     * and two DataLevelCdis entries; the viewer test expects the type 1 entries back sorted by TNo
     * as 1:140 and 2:150.
     */
    public static final String DATA = "{\"DataList\":[{\"ProType\":1,\"TNo\":2,\"CPos\":150,\"CTSpa\":40},"
            + "{\"ProType\":1,\"TNo\":1,\"CPos\":140,\"CTSpa\":41},{\"ProType\":5,\"TNo\":1,\"CPos\":90,\"CTSpa\":30}],"
            + "\"DataLevelCdis\":[{},{}]}";

    private BleKit() {
    }

    /** A reader answering status/version 2.15 and the calibration above. */
    public static SimulatedReader reader(String name, String mac) {
        // The version pair 2, 15 is what the pairing test later reads back as the string 2.15 on
        // BleConnectionManager.
        return SimulatedReader.add(name, mac).setStatus(0, 120, 30).setFirmwareVersion(2, 15)
                .setCalibrationModel(MODEL).setCalibrationData(DATA);
    }

    public static void grantBle() {
        // The grants are made on the application's shadow, so they hold for every activity the
        // test starts afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** Home → Settings tile. */
    public static Activity openSettings() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "fourth_image"));
        return Screens.next(home);
    }

    /** Runs the looper until the condition holds (Rx timers run in real time); false after ms of real time. */
    public static boolean await(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition is checked before the deadline, so a condition that already holds returns
        // true even when ms is 0; a false condition is retried after each 100 idle step until the
        // wall clock passes end.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Screens.idle(100);
        }
        return true;
    }

    /** Lets real time pass (throttled clicks, Rx timers), then runs the looper. */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure rather than a sleep that ends early without
            // notice.
            throw new AssertionError(e);
        }
        Screens.idle(100);
    }

    public static AppAlertDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is still showing and is an AppAlertDialog, so
        // callers can poll for a dialog with a plain null check.
        return d != null && d.isShowing() && d instanceof AppAlertDialog ? (AppAlertDialog) d : null;
    }

    /** All texts of a dialog, one per line. */
    public static String text(Dialog d) {
        StringBuilder sb = new StringBuilder();
        // Starting from the decor view collects the title, the message and the button labels,
        // since buttons are TextViews.
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // An INVISIBLE or GONE view is skipped together with its whole subtree, so hidden text
        // never reaches the result.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Rows of the device table: mac, name, data. */
    public static List<String[]> devices() {
        List<String[]> rows = new ArrayList<>();
        String path = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabase.NAME).getPath();
        // Before the app has created its database there is no file, so an empty list is returned
        // instead of opening one.
        if (!new java.io.File(path).exists()) {
            return rows;
        }
        // A separate read-only connection is opened and closed along with the cursor; rows come
        // newest update_time first, so index 0 is the device written last.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT mac, name, data FROM device ORDER BY update_time DESC", null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        }
        return rows;
    }

    /**
     * Puts the radio, the process-wide BLE manager, database and unlock flags back as a fresh
     * install of this test's application has them.
     */
    public static void reset() {
        SimulatedReader.clear();
        SimulatedReader.setBluetoothEnabled(true);
        // The singleton is reset and its context cleared so that no earlier test's activity stays
        // referenced.
        BleManager.getInstance().reset();
        BleManager.getInstance().context = null;
        // The instance is cleared and then rebuilt at once, so the new one is created after the
        // BleManager reset above.
        BleConnectionManager.instance = null;
        BleConnectionManager.getInstance();
        AppDatabase.setInstance(null);
        ServiceLocator.setInstance(null);
        AppApplication.multiDexInstalled = false;
        DebugConfig.setOperationMode(false);
    }
}
