/*
 * Starts the app through Screens.start and checks what the start leaves behind: the home screen's
 * images, a leftover cache file, a value read from MMKV, and the calibration JSON stored for a
 * remembered reader in the device table. The first test starts with nothing stored and sees the
 * calibration replaced by {}; the second writes 1L to MMKV first and sees the calibration kept.
 */
package com.mz.ssreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.di.ServiceLocator;

/** Job 1: the start (splash, cache wipe, forgetting reader calibrations after an app update). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshDatabase() {
        // Both shared instances are cleared before each test, so the next use builds new ones.
        AppDatabase.setInstance(null);
        ServiceLocator.setInstance(null);
    }

    private static String storedCalibration(String mac) {
        // Reads the device table directly in read-only mode, outside the app's own code; an
        // unknown MAC gives null.
        File path = RuntimeEnvironment.getApplication().getDatabasePath(AppDatabase.NAME);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT data FROM device WHERE mac=?", new String[]{mac})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void rememberReader(String mac) {
        // The stored calibration carries version 2.15, which the second test looks for afterwards.
        CaliModel model = new Gson().fromJson("{\"version\":\"2.15\",\"LimitLeft\":200,\"LimitRight\":1300}", CaliModel.class);
        ServiceLocator.getInstance().insertDevice(mac, "SSR960-01", model);
    }

    @Test
    public void startShowsHomeAndAnAppUpdateForgetsReaderCalibrations() throws Exception {
        // A leftover file in the cache directory, which the start must delete.
        File leftover = new File(app.utils.AppUtils.getCacheDirectory(), "data.csv");
        assertTrue(leftover.createNewFile());
        rememberReader("AA:BB:CC:DD:EE:01");
        // Version code 0 is stored before the first start; the app's is 1: a changed version.
        Activity home = Screens.start();
        Screens.idle(500);

        assertTrue(home instanceof MainActivity);
        String screen = Screens.describe(home);
        assertTrue(screen, screen.contains("second_image") && screen.contains("fourth_image"));
        assertEquals(1L, MMKV.defaultMMKV().d());
        assertEquals("{}", storedCalibration("AA:BB:CC:DD:EE:01"));
        assertFalse(leftover.exists());
    }

    @Test
    public void startWithTheSameVersionKeepsReaderCalibrations() {
        // Unlike the first test, 1L is written to MMKV before the start.
        MMKV.defaultMMKV().l(1L);
        rememberReader("AA:BB:CC:DD:EE:02");

        Activity home = Screens.start();
        Screens.idle(500);

        assertTrue(home instanceof MainActivity);
        // The calibration is kept intact, version 2.15 included.
        assertTrue(storedCalibration("AA:BB:CC:DD:EE:02").contains("\"version\":\"2.15\""));
    }
}
