package com.mz.ssreader.ui.rlu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ble.BleConnectionManager;
import app.utils.AppUtils;

import blemanager.SimulatedReader;

import com.mz.ssreader.Screens;

import config.DebugConfig;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** Test helper of the RLU and self-check screens: a simulated reader with a strip in it, and the way there. */
public final class Strips {
    public static final String MAC = "AA:BB:CC:DD:EE:01";

    private Strips() {
    }

    /**
     * The reader's calibration model: a flat 1500-sample baseline, for firmware 2.15. Its data list has the
     * line positions of a one-line pressure strip (C at 800, T 200 below) and of a three-line strain card
     * (C at 400, lines every 200 above).
     */
    public static SimulatedReader reader(int[] samples) {
        StringBuilder model = new StringBuilder("{\"version\":\"2.15\",\"LimitLeft\":300,\"LimitRight\":1300,\"Model\":[");
        for (int i = 0; i < 1500; i++) {
            model.append(i == 0 ? "" : ",").append("1000.0");
        }
        model.append("]}");
        String data = "{\"DataList\":["
                + "{\"ProType\":0,\"TNo\":1,\"CPos\":800,\"CTSpa\":200,\"TTSpa\":150,\"Threshold\":100},"
                + "{\"ProType\":1,\"TNo\":3,\"CPos\":400,\"CTSpa\":200,\"TTSpa\":200,\"Threshold\":100}],"
                + "\"DataLevelCdis\":[]}";
        return SimulatedReader.add("SSR960-01", MAC).setStatus(0, 120, 30).setFirmwareVersion(2, 15)
                .setCalibrationModel(model.toString()).setCalibrationData(data).setScanSamples(samples);
    }

    /** A scan of 1500 samples at 2000 with a V-shaped dip of the given depth at each line position. */
    public static int[] strip(int... positionDepth) {
        int[] s = new int[1500];
        for (int i = 0; i < s.length; i++) {
            s[i] = 2000;
            for (int k = 0; k < positionDepth.length; k += 2) {
                s[i] -= Math.max(0, positionDepth[k + 1] - Math.abs(i - positionDepth[k]) * 10);
            }
        }
        return s;
    }

    /** Starts the app as a debug build (the debug rows shown) and opens Settings from its home tile. */
    public static Activity settings() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT");
        Activity home = Screens.start();
        DebugConfig.debug = true;
        DebugConfig.DEBUG = true;
        Screens.tap(Screens.view(home, "fourth_image"));
        return Screens.next(home);
    }

    /** The phone's shared storage: a new mounted primary volume, all-files access as given. Returns its root. */
    public static java.io.File storage(boolean allFilesAccess) {
        java.io.File primary = ShadowEnvironment.addExternalDir("emulated" + System.nanoTime());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(sm).addStorageVolume(new StorageVolumeBuilder("primary", primary, "Internal",
                Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                allFilesAccess ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        return primary;
    }

    /** Picks the first reader of the reader list dialog that is shown. */
    public static void pickReader(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(activity.getResources().getIdentifier("content_list", "id",
                activity.getPackageName()));
        until(() -> list.getChildCount() > 0, 10);
        Screens.tap(list.getChildAt(0));
    }

    /** The shown row of a list (RecyclerView child) that holds the given view. */
    public static View row(View inside) {
        View v = inside;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Runs the looper until the condition holds (the reader's replies and timers run in real time). */
    public static void until(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // looper time runs at most twice as fast as real time, so the app's own timeouts on the
            // main looper don't fire ahead of work on its background threads
            Screens.idle(50);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Screens.idle(300);
    }

    /** A user's pause between two taps of a button (throttled clicks drop taps within 500 ms, real time). */
    public static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Screens.idle(100);
    }

    /** The commands (byte 1 of each frame) the app wrote to the reader. */
    public static String commands(SimulatedReader reader) {
        StringBuilder out = new StringBuilder();
        List<byte[]> writes = reader.getWrites();
        for (byte[] w : writes) {
            out.append(String.format("%02x ", w[1]));
        }
        return out.toString().trim();
    }

    /** A fresh install: forgets what an earlier test left in the static state of the app and the hosts. */
    public static void reset() {
        com.mz.ssreader.logic.db.AppDatabase.setInstance(null);
        app.di.ServiceLocator.setInstance(null);
        blemanager.BleManager.getInstance().reset();
        SimulatedReader.clear();
        BleConnectionManager.instance = null;
        DebugConfig.debug = false;
        DebugConfig.DEBUG = false;
        AppUtils.testBuild = false;
    }
}
