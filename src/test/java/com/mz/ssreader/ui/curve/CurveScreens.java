package com.mz.ssreader.ui.curve;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.hmsscankit.RemoteView;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.logic.db.AppDatabase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import alert.AppAlertDialog;
import app.dao.ProductQueries;
import app.dao.SampleQueries;
import app.di.ServiceLocator;
import app.model.ProductBatchItem;
import app.model.ProductRecord;

/** Test helper: the curve screens as a user reaches them, and what they store. */
final class CurveScreens {
    private CurveScreens() {
    }

    /** A fresh install: the next use opens a new database in this test's files; nothing in front of the camera. */
    static void freshInstall() {
        AppDatabase.setInstance(null);
        ServiceLocator.setInstance(null);
        RemoteView.setFrameFile((String) null);
    }

    /** Lets background work (io and computation threads, real time) finish and post back. */
    static void settle() {
        for (int i = 0; i < 8; i++) {
            sleep(40);
            Screens.idle(100);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Home tile "Standard curves". */
    static CurveActivity openCurves() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "third_image"));
        CurveActivity curves = Screens.next(home);
        settle();
        return curves;
    }

    /** The curve screen's toolbar menu opens the scanner (camera present and allowed). */
    static ScanActivity openScan(CurveActivity curves) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Toolbar toolbar = Screens.view(curves, "toolbar");
        toolbar.getMenu().performIdentifierAction(R.id.action_scan, 0);
        Screens.idle(100);
        ScanActivity scan = Screens.next(curves);
        settle();
        return scan;
    }

    /** Holds a QR code with the gzipped JSON in front of the camera. */
    static void scan(Object json) {
        scanText(CurveCodes.gzipText(json.toString()));
    }

    /** Holds a QR code with the given text in front of the camera. */
    static void scanText(String text) {
        RemoteView.setFrameFile(CurveCodes.qr(RuntimeEnvironment.getApplication().getCacheDir(), text));
        settle();
    }

    /** Picks a photo of a QR code with the gzipped JSON from the gallery (the scan screen's menu). */
    static void pick(ScanActivity scan, Object json) {
        Toolbar toolbar = Screens.view(scan, "toolbar");
        toolbar.getMenu().performIdentifierAction(R.id.action_gallery, 0);
        android.content.Intent request = shadowOf(scan).getNextStartedActivityForResult().intent;
        java.io.File photo = CurveCodes.qrOf(RuntimeEnvironment.getApplication().getCacheDir(), json);
        shadowOf(scan).receiveResult(request, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(photo)));
        settle();
    }

    /** After a partial import the scanner takes the next code 2.5 s later. */
    static void waitForNextCode() {
        sleep(2700);
        settle();
    }

    /** Typing into the search field (debounced 300 ms). */
    static void search(CurveActivity curves, String text) {
        ((TextView) Screens.view(curves, "input_field")).setText(text);
        sleep(400);
        settle();
    }

    /** The shown cards: "no code name batch tNum [T line items]". */
    static List<String> cards(CurveActivity curves) {
        RecyclerView list = Screens.view(curves, "recycler_view");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (card.findViewById(R.id.check_code) == null) {
                continue;
            }
            StringBuilder row = new StringBuilder(text(card, R.id.check_no)).append(' ')
                    .append(text(card, R.id.check_code)).append(' ').append(text(card, R.id.zm_name)).append(' ')
                    .append(text(card, R.id.zm_no)).append(' ').append(text(card, R.id.vol_value)).append(" [");
            RecyclerView pots = card.findViewById(R.id.pot_list);
            for (int j = 0; j < pots.getChildCount(); j++) {
                row.append(j == 0 ? "" : ",").append(text(pots.getChildAt(j), R.id.pot_no));
            }
            out.add(row.append(']').toString());
        }
        return out;
    }

    static View card(CurveActivity curves, int index) {
        return ((RecyclerView) Screens.view(curves, "recycler_view")).getChildAt(index);
    }

    static boolean ticked(View card) {
        View icon = card.findViewById(R.id.vh_select_state);
        return icon.getVisibility() == View.VISIBLE && R.drawable.ic_check == shadowOf(
                ((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId();
    }

    static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    static AppAlertDialog dialog() {
        return (AppAlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Title and text of the shown dialog, "title | message". */
    static String dialogText() {
        AppAlertDialog d = dialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        CharSequence message = d.controller.message;
        if (message == null && d.controller.view != null) {
            TextView v = d.controller.view.findViewById(android.R.id.message);
            message = v == null ? null : v.getText();
        }
        return d.controller.title + " | " + message;
    }

    static void press(int which) {
        dialog().controller.getButton(which).performClick();
        settle();
    }

    static ProductQueries products() {
        return (ProductQueries) ServiceLocator.getInstance().productQueries;
    }

    /** The stored T lines of a curve: "tid:item:type:dingLiang". */
    static List<String> tLines(String name, String batch) {
        List<String> out = new ArrayList<>();
        for (Object o : products().queryProductsByNameAndBatch(name, batch)) {
            ProductRecord p = (ProductRecord) o;
            out.add(p.tid + ":" + p.itemName + ":" + p.productType + ":" + p.dingLiang);
        }
        return out;
    }

    /** The stored samples of a T line: "sid:pid:name:unit:max-min:dilution". */
    static List<String> samples(int tid) {
        List<String> out = new ArrayList<>();
        for (Object o : ((SampleQueries) ServiceLocator.getInstance().sampleQueries).getSamplesByTid(tid)) {
            ProductBatchItem s = (ProductBatchItem) o;
            out.add(s.sid + ":" + s.pid + ":" + s.sampleName + ":" + s.unit + ":" + s.curveRangeMax + "-"
                    + s.curveRangeMin + ":" + s.dilutionFactor);
        }
        return out;
    }

    /** Stores a curve with one T line per tid (one sample each) through the app's DAO. */
    static void store(int pid, String name, String batch, long time, int... tids) {
        ArrayList<ProductRecord> lines = new ArrayList<>();
        ArrayList<List<ProductBatchItem>> samples = new ArrayList<>();
        for (int tid : tids) {
            lines.add(new ProductRecord(pid, tid, "C-" + pid, name, 1, batch, tids.length, 30, 20, "Item" + tid, 1, time));
            List<ProductBatchItem> list = new ArrayList<>();
            list.add(new ProductBatchItem(tid * 10, pid, tid, "Serum", "ng", 9f, 1f, "50", 1, 1, 1, "M", time));
            samples.add(list);
        }
        ProductQueries.saveProductBatch(products(), lines, new ArrayList<>(samples));
    }
}
