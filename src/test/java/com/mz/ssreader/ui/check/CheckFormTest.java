/*
 * Robolectric tests of the test form in CheckActivity: picking a product, batch, sample and
 * operator through the lists the form starts for a result, and managing the operator list by
 * itself. Each test begins from Strips.reset() and imports curves with Strips.importCurves. It
 * then opens the form from Home and drives taps, waiting with Texts.until and reading back both
 * the screen text and the view model's fields. Values picked in a list return to the form as the
 * result of the started activity, which the tests deliver by hand where the list is opened
 * directly.
 */
package com.mz.ssreader.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.setting.OperatorActivity;
import com.mz.ssreader.ui.setting.SettingsActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.BookmarkInfo;

/** Filling the test form through the option picker and the operator list. */
@RunWith(RobolectricTestRunner.class)
public class CheckFormTest {
    @Before
    public void setUp() {
        // Runs before every test so each one starts from the state Strips.reset() sets up,
        // whatever order the tests run in.
        Strips.reset();
    }

    /**
     * Flattens the activity's whole window into one string through Texts.of, so assertions can
     * look for a label anywhere on screen with contains.
     */
    private static String screen(Activity a) {
        return Texts.of(a.getWindow().getDecorView());
    }

    /**
     * Enters a name in the operator screen's input and fires the Done editor action, the path the
     * keyboard's Done key takes, then waits through Screens.idle(100) so the list shows the entry
     * before the caller reads it.
     */
    private static void type(OperatorActivity operators, String name) {
        operators.binding.input.setText(name);
        operators.binding.input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle(100);
    }

    @Test
    public void sampleOfATLineAndOperatorArePicked() throws Exception {
        MMKV.i().o("show_operator", true);
        Strips.importCurves(Strips.curve(9, 91, "Beta", "X1", 1, 1, 0.2f, 0.8f, "Serum", "Urine"));
        CheckActivity check = Strips.openCheck(Screens.start());
        CheckViewModel vm = (CheckViewModel) check.viewModel;
        // Batch and operator stand beside their labels; the empty operator shows a hint to tap.
        assertEquals(check.getString(R.string.csv_col_file_path), Texts.label(check.binding.titleText));
        // Unlike the second test, where the operator field has no label, here the operator row is
        // labelled and visible.
        assertEquals(check.getString(R.string.operator), Texts.label(check.binding.fifthText));
        assertEquals(View.VISIBLE, check.binding.fifthText.getVisibility());
        assertEquals(check.getString(R.string.not_set), String.valueOf(check.binding.fifthText.getHint()));
        Strips.pick(check, check.binding.textInput, "Beta");
        // One batch: taken at once; two samples: the T line asks for one.
        String choose = check.getString(2131886430);
        // The assert fails if the sample prompt never appears within 5000 ms of polling.
        assertTrue(Texts.until(() -> screen(check).contains(choose), 5000));
        // X1, the only batch of Beta, lands in filePath without any batch pick.
        assertEquals("X1", vm.checkInfo.filePath);

        View sampleCell = Texts.find(check.getWindow().getDecorView(), choose);
        // Choosing Urine from the sample cell starts the options screen with type 2 and the T line
        // id 91 from the imported curve; that list also offers Serum, the batch's other sample.
        Activity options = Strips.pick(check, sampleCell, "Urine");
        assertEquals(2, options.getIntent().getIntExtra("extra_type", -1));
        assertEquals(91, options.getIntent().getIntExtra("extra_t_id", -1));
        assertTrue(screen(options).contains("Serum"));
        // This wait is not asserted; the checks on checkItems below fail by themselves if the
        // sample never arrives.
        Texts.until(() -> screen(check).contains("Urine"), 5000);
        BookmarkInfo item = (BookmarkInfo) vm.checkItems.get(0);
        assertEquals("Urine", item.artist);
        // The larger of scaleX and scaleY equals 0.8, the upper value passed to Strips.curve, so
        // the range travels with the picked sample.
        assertEquals(0.8f, Math.max(item.scaleX, item.scaleY), 0.001f);

        // The operator list opens for picking; new names go on top.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = Strips.tapForResult(check, check.binding.fifthText);
        assertEquals(1, started.intent.getIntExtra("extra_type", -1));
        OperatorActivity operators = (OperatorActivity) Strips.open(started.intent);
        type(operators, "Alice");
        type(operators, "Bob");
        // Bob, entered last, is listed first.
        assertEquals("[Bob, Alice]", operators.operators.toString());
        Texts.tap(operators.getWindow().getDecorView(), "Alice");
        Screens.idle(100);
        assertTrue(operators.isFinishing());
        // The result OperatorActivity set is passed back to the form through the shadow's
        // receiveResult, because the operator screen was opened apart from the form's own launch.
        shadowOf(check).receiveResult(started.intent, shadowOf(operators).getResultCode(), shadowOf(operators).getResultIntent());
        Screens.idle(200);
        assertEquals("Alice", vm.operatorLiveData.d());
        assertTrue(screen(check).contains("Alice"));

        // Leaving the list without a pick clears the operator.
        Thread.sleep(600);
        started = Strips.tapForResult(check, check.binding.fifthText);
        // RESULT_CANCELED with no intent models backing out of the list; the form then drops Alice
        // rather than keeping the earlier operator.
        shadowOf(check).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        Screens.idle(200);
        assertFalse("Alice".equals(vm.operatorLiveData.d()));
    }

    /**
     * Covers the product filter, the batch list of the chosen product and the refusal of a batch
     * that is short a T line.
     */
    @Test
    public void optionsListAllowedProductsAndTheBatchesOfTheChosenOne() throws Exception {
        // Press P is the only curve passed 0 where the others have 1, and it is the one left out
        // of the product list below.
        Strips.importCurves(Strips.curve(1, 11, "Strain A", "S1", 1, 1, 0.2f, 0.8f, "Serum"),
                Strips.curve(2, 21, "Strain A", "S2", 1, 1, 0.2f, 0.8f, "Serum"),
                Strips.curve(3, 31, "Press P", "P1", 0, 1, 0.2f, 0.8f, "Serum"),
                // Batch S3 declares two T lines but only one was imported.
                Strips.curve(4, 41, "Strain B", "S3", 1, 2, 0.2f, 0.8f, "Serum"));
        CheckActivity check = Strips.openCheck(Screens.start());
        // Operator and remark are off by default: their labels go with their values.
        assertEquals(check.getString(R.string.csv_col_file_path), Texts.label(check.binding.titleText));
        // With the operator and remark settings off, Texts.label finds no label for their fields.
        assertNull(Texts.label(check.binding.fifthText));
        assertNull(Texts.label(check.binding.listInput));

        // Types allowed by default: strain and tension, not pressure.
        Activity products = Strips.open(Strips.tapForResult(check, check.binding.textInput).intent);
        Texts.until(() -> screen(products).contains("Strain A"), 5000);
        assertTrue(screen(products).contains("Strain B"));
        assertFalse(screen(products).contains("Press P"));

        Thread.sleep(600);
        Strips.pick(check, check.binding.textInput, "Strain A");
        Texts.until(() -> screen(check).contains("Strain A"), 5000);
        Thread.sleep(600);
        Activity batches = Strips.pick(check, check.binding.titleText, "S2");
        assertEquals("Strain A", batches.getIntent().getStringExtra("extra_product_name"));
        assertTrue(screen(batches).contains("S1"));
        assertTrue(Texts.until(() -> screen(check).contains("Item21"), 5000));

        // A batch whose T lines are incomplete is refused.
        Thread.sleep(600);
        Strips.pick(check, check.binding.textInput, "Strain B");
        // S3, the only batch of Strain B, lacks a T line, so the form shows the batch-incomplete
        // toast and clears both the batch and the item list instead of keeping part of a batch.
        assertTrue(Texts.until(() -> check.getString(R.string.toast_check_upload_batch_less)
                .equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("", ((CheckViewModel) check.viewModel).checkInfo.filePath);
        assertTrue(((CheckViewModel) check.viewModel).checkItems.isEmpty());
    }

    @Test
    public void batchIsAskedForOnlyAfterAProduct() {
        Strips.importCurves(Strips.curve(1, 11, "Strain A", "S1", 1, 1, 0.2f, 0.8f, "Serum"));
        CheckActivity check = Strips.openCheck(Screens.start());
        // With no product chosen, tapping the batch field starts no activity, so tapForResult
        // returns null and only a toast is shown.
        assertNull(Strips.tapForResult(check, check.binding.titleText));
        assertEquals(check.getString(2131886435), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void operatorListKeepsNoEmptyOrDuplicateNamesAndForgetsOnLongPress() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "fourth_image"));
        SettingsActivity settings = Screens.next(home);
        Screens.tap(settings.binding.textView8);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(0, started.getIntExtra("extra_type", -1));
        OperatorActivity operators = (OperatorActivity) Strips.open(started);
        type(operators, "Alice");
        // A repeated Alice and an empty name both leave the list as it was, so it ends with two
        // entries.
        type(operators, "Alice");
        type(operators, "");
        type(operators, "Bob");
        assertEquals("[Bob, Alice]", operators.operators.toString());
        // Two names are expected under check_operators as well, not only on screen.
        assertEquals(2, MMKV.defaultMMKV().h("check_operators", null).size());

        // Managing, a tap picks nothing.
        Texts.tap(operators.getWindow().getDecorView(), "Bob");
        assertFalse(operators.isFinishing());

        View row = Texts.find(operators.getWindow().getDecorView(), "Bob");
        // The found view is the name's text; the loop climbs parents until it reaches the view
        // that takes the long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Screens.idle(100);
        assertNotNull(Texts.dialog());
        // Confirming in the dialog removes Bob from both the list on screen and the stored entry.
        Texts.tapInDialog(operators.getString(2131886402));
        Screens.idle(100);
        assertEquals("[Alice]", operators.operators.toString());
        assertEquals("[Alice]", MMKV.defaultMMKV().h("check_operators", null).toString());
        assertFalse(screen(operators).contains("Bob"));
    }
}
