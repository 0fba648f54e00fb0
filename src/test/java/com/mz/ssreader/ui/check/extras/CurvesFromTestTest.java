/*
 * Drives a user path with Robolectric: it stores an imported curve for "HCG", opens the test
 * screen through CheckScreen and stores a finished "HCG" test, then opens the curve manager from
 * the toolbar and deletes the curve with a long press, "second_button" and the dialog's positive
 * button. It then returns to the test screen with a cancelled result and checks that the form was
 * reset: a toast, no test items and an empty text input. The curve and the finished test share the
 * name "HCG" and the batch "B1", which ties the deleted curve to the form. Background work runs on
 * real threads, so each step waits through CheckScreen.await before the next.
 */
package com.mz.ssreader.ui.check.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.curve.CurveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import alert.AppAlertDialog;
import app.dao.ProductQueries;
import app.databinding.CheckListBindingBase;
import app.di.ServiceLocator;
import app.model.ProductBatchItem;
import app.model.ProductRecord;

/** The curve manager opened from the test screen; deleting the test's curve there resets the form. */
@RunWith(RobolectricTestRunner.class)
public class CurvesFromTestTest {
    @Test
    public void deletingTheTestedCurveResetsTheForm() {
        storeCurve(7, "HCG", "B1", 71);
        CheckActivity check = CheckScreen.open();
        CheckScreen.finishTest(check);

        ((CheckListBindingBase) check.contentBinding).toolbar.getMenu().performIdentifierAction(R.id.action_test_curve, 0);
        // The toolbar action must start CurveActivity for a result; the intent taken here is
        // reused both to build that activity and to hand its result back to the test screen.
        Intent open = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(CurveActivity.class.getName(), open.getComponent().getClassName());
        // A missing "curve_tag" extra reads as the default 0 and fails this check.
        assertEquals(1, open.getIntExtra("curve_tag", 0));
        CurveActivity curves = Robolectric.buildActivity(CurveActivity.class, open).setup().get();
        // The list fills from background work, so the test waits until a row is bound; the row at
        // index 0 is the one stored curve.
        CheckScreen.await(() -> list(curves).getChildCount() > 0);
        list(curves).getChildAt(0).performLongClick();
        Screens.idle(200);
        Screens.tap(Screens.view(curves, "second_button"));
        ((AppAlertDialog) ShadowDialog.getLatestDialog()).controller.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs in the background; the test waits until no batch for "HCG" is left in the
        // database before closing the manager.
        CheckScreen.await(() -> products().queryBatches("HCG").isEmpty());
        curves.finish();
        // The cancelled result carries no data, so any reset seen below does not come from the
        // result's extras.
        shadowOf(check).receiveResult(open, Activity.RESULT_CANCELED, null);
        // await returns quietly after 10 s even if the title is still set, so the assertions below
        // are what report a timeout.
        CheckScreen.await(() -> CheckScreen.model(check).checkInfo.title.isEmpty());

        assertEquals(check.getString(R.string.product_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(CheckScreen.model(check).checkItems.isEmpty());
        assertEquals("", check.binding.textInput.getText().toString());
    }

    static RecyclerView list(CurveActivity curves) {
        return Screens.view(curves, "recycler_view");
    }

    static ProductQueries products() {
        return (ProductQueries) ServiceLocator.getInstance().productQueries;
    }

    /** One imported curve with one T line and one sample, stored as the curve import stores it. */
    static void storeCurve(int pid, String name, String batch, int tid) {
        // Stores one line and one list of samples; `all` holds one sample list per line, in the
        // order of `lines`. The sample reuses pid and tid to point at its line, and its id is tid
        // * 10; for tid 71 that is 710.
        long now = System.currentTimeMillis();
        ArrayList<ProductRecord> lines = new ArrayList<>();
        lines.add(new ProductRecord(pid, tid, "P-01", name, 1, batch, 1, 30, 20, "T1", 1, now));
        List<ProductBatchItem> samples = new ArrayList<>();
        samples.add(new ProductBatchItem(tid * 10, pid, tid, "Serum", "ng/mL", 5f, 2f, "50", 1, 1, 1, "M", now));
        ArrayList<List<ProductBatchItem>> all = new ArrayList<>();
        all.add(samples);
        ProductQueries.saveProductBatch(products(), lines, new ArrayList<>(all));
    }
}
