package com.mz.ssreader.ui.check;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mz.ssreader.bean.CurveBean;
import com.mz.ssreader.logic.db.AppDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.dao.ProductQueries;
import app.di.ServiceLocator;
import blemanager.SimulatedReader;

/** Test helper: imported curves stored as the curve import stores them, and a simulated reader with a strip. */
final class Strips {
    static final int POINTS = 1500;
    static final int C_POS = 500;
    static final int CT_SPACE = 150;

    private Strips() {
    }

    /** The curve QR JSON (CurveBean) of one T line; sample ranges are min..max. */
    static JsonObject curve(int pid, int tid, String name, String batch, int type, int tNumber, float min, float max,
            String... samples) {
        JsonObject base = new JsonObject();
        base.addProperty("id", pid);
        base.addProperty("productCode", "P-" + pid);
        base.addProperty("productName", name);
        base.addProperty("productType", type);
        base.addProperty("batchInfo", batch);
        base.addProperty("tNumber", tNumber);
        base.addProperty("cSite", 30);
        JsonObject t = new JsonObject();
        t.addProperty("tId", tid);
        t.addProperty("isDingLiang", "1");
        t.addProperty("itemName", "Item" + tid);
        t.addProperty("tCinterval", 20);
        JsonArray list = new JsonArray();
        int sid = tid * 10;
        for (String sample : samples) {
            JsonObject s = new JsonObject();
            s.addProperty("sampleId", ++sid);
            s.addProperty("sampleName", sample);
            s.addProperty("unit", "ng/mL");
            s.addProperty("curveRangeMax", max);
            s.addProperty("curveRangeMin", min);
            list.add(s);
        }
        JsonObject bean = new JsonObject();
        bean.add("baseInfo", base);
        bean.add("tCurves", t);
        bean.add("samples", list);
        return bean;
    }

    /** Stores curve T lines as CurveImportTask does after a scan (ProductQueries.saveProductBatch). */
    static void importCurves(JsonObject... beans) {
        ProductQueries queries = (ProductQueries) ServiceLocator.getInstance().productQueries;
        ArrayList records = new ArrayList();
        ArrayList samples = new ArrayList();
        for (JsonObject json : beans) {
            CurveBean bean = new Gson().fromJson(json, CurveBean.class);
            bean.resolveQuantType();
            records.add(bean.buildCurveRecord(bean.getBaseInfo().getProductType()));
            samples.add(bean.buildSampleRecords());
        }
        AppDatabase database = (AppDatabase) queries.target;
        database.beginTransaction();
        try {
            ProductQueries.saveProductBatch(queries, records, samples);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Forgets what an earlier test left in the process: database, readers, the BLE link manager. */
    static void reset() {
        AppDatabase.setInstance(null);
        ServiceLocator.setInstance(null);
        SimulatedReader.clear();
        SimulatedReader.setBluetoothEnabled(true);
        app.ble.BleConnectionManager.instance = null;
    }

    /** The rows of a query on the app's database, columns joined by '|'. */
    static java.util.List<String> rows(String sql, String... args) {
        Application app = RuntimeEnvironment.getApplication();
        java.util.List<String> out = new ArrayList<>();
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getDatabasePath(AppDatabase.NAME).getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor c = db.rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }

    /** Home's Test tile; the first time it passes through the check settings ("Continue"). */
    static CheckActivity openCheck(android.app.Activity home) {
        com.mz.ssreader.Screens.tap(com.mz.ssreader.Screens.view(home, "second_image"));
        android.app.Activity next = com.mz.ssreader.Screens.next(home);
        if (next instanceof CheckSettingActivity) {
            com.mz.ssreader.Screens.tap(com.mz.ssreader.Screens.view(next, "btn_action"));
            next = com.mz.ssreader.Screens.next(next);
        }
        CheckActivity check = (CheckActivity) next;
        Texts.until(() -> Boolean.TRUE.equals(((CheckViewModel) check.viewModel).isReady.d()), 5000);
        return check;
    }

    /** Taps Start; its clicks are throttled to one per 500 ms of real time. */
    static void tapStart(CheckActivity check) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        com.mz.ssreader.Screens.tap(com.mz.ssreader.Screens.view(check, "btn_start"));
    }

    /** Taps a view and returns what the screen then started for a result (earlier starts skipped). */
    static org.robolectric.shadows.ShadowActivity.IntentForResult tapForResult(android.app.Activity screen,
            android.view.View view) {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
        com.mz.ssreader.Screens.tap(view);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Opens the activity an intent names, as the system would. */
    static android.app.Activity open(android.content.Intent intent) {
        try {
            Class<? extends android.app.Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class);
            android.app.Activity a = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
            com.mz.ssreader.Screens.idle(200);
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a field of the check form, answers the screen it opens for a result by tapping the row
     * showing text there, and hands the result back; returns that screen.
     */
    static android.app.Activity pick(CheckActivity check, android.view.View field, String text) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = tapForResult(check, field);
        android.app.Activity screen = open(started.intent);
        Texts.until(() -> Texts.find(screen.getWindow().getDecorView(), text) != null, 5000);
        Texts.tap(screen.getWindow().getDecorView(), text);
        com.mz.ssreader.Screens.idle(100);
        shadowOf(check).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        com.mz.ssreader.Screens.idle(200);
        return screen;
    }

    static void grantBle() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    /** The reader's calibration model (0x70): a flat baseline over POINTS samples, with the given version. */
    static String model(String version) {
        StringBuilder m = new StringBuilder();
        for (int i = 0; i < POINTS; i++) {
            m.append(i == 0 ? "" : ",").append("0.0");
        }
        return "{\"Model\":[" + m + "],\"version\":\"" + version + "\",\"LimitLeft\":200,\"LimitRight\":1300}";
    }

    /** The reader's calibration data (0x71): C line position and spacing for each product type and T count. */
    static String data(int type, int tNo) {
        return "{\"DataList\":[{\"ProType\":" + type + ",\"TNo\":" + tNo + ",\"CPos\":" + C_POS + ",\"CTSpa\":" + CT_SPACE
                + ",\"TTSpa\":100,\"Threshold\":100}],\"DataLevelCdis\":[]}";
    }

    /** A raw strip scan: a bright strip with a C line dip and T line dips of the given depths (upward from C). */
    static int[] scan(int cDepth, int... tDepths) {
        int[] s = new int[POINTS];
        for (int i = 0; i < POINTS; i++) {
            double v = 20000 - cDepth * Math.exp(-Math.pow(i - C_POS, 2) / 288.0);
            int at = C_POS;
            for (int k = 0; k < tDepths.length; k++) {
                at += k == 0 || k == tDepths.length - 1 ? CT_SPACE : 100;
                v -= tDepths[k] * Math.exp(-Math.pow(i - at, 2) / 288.0);
            }
            s[i] = (int) v;
        }
        return s;
    }

    /** A reader in range that answers status/version, its calibration and the strip scan. */
    static SimulatedReader reader(String name, String mac, int type, int tNo, int[] scan) {
        SimulatedReader r = SimulatedReader.add(name, mac);
        r.setStatus(0, 120, 30).setFirmwareVersion(2, 15);
        r.setCalibrationModel(model("2.15")).setCalibrationData(data(type, tNo));
        r.setScanSamples(scan);
        return r;
    }
}
