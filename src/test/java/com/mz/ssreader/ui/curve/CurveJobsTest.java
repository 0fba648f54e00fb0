/*
 * Runs the curve jobs from the home screen through CurveScreens: importing a two-line curve from a
 * scanned QR code and a gallery photo, listing and searching, deleting selected curves, and
 * opening a T line's detail in operation mode. Each test starts from freshInstall, so only the
 * curves it stores or imports exist. Curves are either built as JSON by CurveCodes and scanned, or
 * saved directly with store. The DebugConfig flags are cleared after each test.
 */
package com.mz.ssreader.ui.curve;

import static com.mz.ssreader.ui.curve.CurveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.Texts;
import com.mz.ssreader.ui.common.MediaBitmaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import app.model.ProductRecord;
import config.DebugConfig;

/** The curve jobs, each from the home screen the way a user does it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaBitmaps.class)
public class CurveJobsTest {
    /**
     * Read once when the class loads; store times are set relative to it, so NOW - 5000 is the
     * older curve and sorts after NOW.
     */
    static final long NOW = System.currentTimeMillis();

    @Before
    public void install() {
        // Clears the database and service locator instances so each test opens its own database
        // and stored curves do not leak between tests.
        freshInstall();
    }

    @After
    public void operationModeOff() {
        // Turns all four flags off together, so the operation mode that
        // openCurveDetailAndViewItsParameters turns on cannot reach a later test.
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = DebugConfig.operationMode = false;
    }

    /** A two-line curve imported from two QR codes made with ZXing lands in product and product_sample. */
    @Test
    public void importCurveByScanningItsQrCodes() {
        CurveActivity curves = openCurves();
        ScanActivity scan = openScan(curves);

        // The curve declares tNumber 2, so one code holds only half of it: the toast counts 1 of 2
        // and the scanner stays open.
        scan(CurveCodes.curve(7, 71, "HCG", "B1", 1, 2, "1", "Serum", "Urine"));
        assertEquals("Imported 1 of 2 curve rows", ShadowToast.getTextOfLatestToast());
        assertFalse("waits for the second T line", scan.isFinishing());

        // The second T line's code is a photo picked from the gallery; the camera sees nothing meanwhile.
        com.huawei.hms.hmsscankit.RemoteView.setFrameFile((String) null);
        // Sleeps 2.7 s, past the 2.5 s pause after a partial import, so the picked photo counts as
        // the next code.
        waitForNextCode();
        pick(scan, CurveCodes.curve(7, 72, "HCG", "B1", 1, 2, "1", "Serum"));
        assertEquals("Imported 2 of 2 curve rows", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        assertEquals(Arrays.asList("71:Item71:1:1", "72:Item72:1:1"), tLines("HCG", "B1"));
        assertEquals(Arrays.asList("711:7:Serum:ng/mL:10.5-2.5:1", "712:7:Urine:ng/mL:10.5-2.5:1"), samples(71));
        assertEquals(Collections.singletonList("721:7:Serum:ng/mL:10.5-2.5:1"), samples(72));

        // Hands the scanner's result to the curve list as the scanner would, then waits so the
        // list can reload from the database.
        shadowOf(curves).receiveResult(scan.getIntent(), Activity.RESULT_OK, new Intent());
        sleep(400);
        settle();
        // The card shows productCode P-7, the T count 2 and one item per imported T line, in tid
        // order.
        assertEquals(Collections.singletonList("01 P-7 HCG B1 2 [Item71,Item72]"), cards(curves));
    }

    /** The list shows every curve, newest first; the search field filters it. */
    @Test
    public void browseAndSearchCurves() {
        // HCG (two T lines) is 5 s older than LH (one line), so LH heads the list. The first card
        // shows 02 and the second 01, and after a delete the last curve left shows 01, so the
        // number follows the shown list.
        store(1, "HCG", "B1", NOW - 5000, 11, 12);
        store(2, "LH", "B7", NOW, 21);
        CurveActivity curves = openCurves();
        assertEquals(Arrays.asList("02 C-2 LH B7 1 [Item21]", "01 C-1 HCG B1 2 [Item11,Item12]"), cards(curves));

        // Lower-case "hc" still matches "HCG".
        search(curves, "hc");
        assertEquals(Collections.singletonList("01 C-1 HCG B1 2 [Item11,Item12]"), cards(curves));
        search(curves, "nothing");
        assertEquals(Collections.emptyList(), cards(curves));
        // When no curve matches, the list is empty and tv_empty is shown.
        assertEquals(View.VISIBLE, Screens.view(curves, "tv_empty").getVisibility());
    }

    /** Long-press starts selection, the delete button removes the chosen curves after confirming. */
    @Test
    public void deleteSelectedCurves() {
        store(1, "HCG", "B1", NOW - 5000, 11, 12);
        store(2, "LH", "B7", NOW, 21);
        CurveActivity curves = openCurves();

        // Index 1 is the older HCG card, the one the delete removes.
        card(curves, 1).performLongClick();
        settle();
        assertEquals(View.VISIBLE, Screens.view(curves, "content_layout").getVisibility());
        Screens.tap(Screens.view(curves, "second_button"));
        // The confirm dialog has no title, so the title part reads "null".
        assertEquals("null | Delete the selected curves?", dialogText());
        // Confirming removes both the HCG T lines and their samples, while the LH line stays. The
        // selection bar (content_layout) is hidden again.
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Collections.singletonList("01 C-2 LH B7 1 [Item21]"), cards(curves));
        assertEquals(View.GONE, Screens.view(curves, "content_layout").getVisibility());
        assertEquals(Collections.emptyList(), tLines("HCG", "B1"));
        assertEquals(Collections.emptyList(), samples(11));
        assertEquals(Collections.singletonList("21:Item21:1:1"), tLines("LH", "B7"));
    }

    /** In operation mode a T line of a card opens its detail: the curve's fields and the line's sample parameters. */
    @Test
    public void openCurveDetailAndViewItsParameters() {
        store(1, "HCG", "B1", NOW, 11, 12);
        // Operation mode is set before the screen opens, so tapping a T line opens its detail.
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = DebugConfig.operationMode = true;
        CurveActivity curves = openCurves();

        androidx.recyclerview.widget.RecyclerView pots = card(curves, 0).findViewById(com.mz.ssreader.R.id.pot_list);
        // Child 1 of the card's line list is the second T line; the detail intent's product must
        // have tid 12.
        pots.getChildAt(1).performClick();
        CurveDetailActivity detail = Screens.next(curves);
        settle();
        assertEquals(12, ((ProductRecord) detail.getIntent().getParcelableExtra("extra_product")).tid);
        String shown = Screens.describe(detail);
        assertTrue(shown, shown.contains("\"HCG\"") && shown.contains("\"C-1\"") && shown.contains("\"B1\"")
                && shown.contains("\"Item12\""));
        // The header's labels name the values beside them.
        View screen = detail.getWindow().getDecorView();
        // The value B1 sits beside the label from csv_col_file_path, and Item12 beside
        // csv_col_item_name.
        assertEquals(detail.getString(com.mz.ssreader.R.string.csv_col_file_path), Texts.label(Texts.find(screen, "B1")));
        assertEquals(detail.getString(com.mz.ssreader.R.string.csv_col_item_name),
                Texts.label(Texts.find(screen, "Item12")));
        // The stored sample maps onto the detail fields: #workOrderNo shows its name "Serum",
        // #customer shows curveRangeMax 9f as "9.0", #moduleSwitch shows curveRangeMin 1f as
        // "1.0", and #prodModel shows the unit "ng".
        assertTrue(shown, shown.contains("#workOrderNo \"Serum\"") && shown.contains("#customer \"9.0\"")
                && shown.contains("#moduleSwitch \"1.0\"") && shown.contains("#prodModel \"ng\""));
    }
}
