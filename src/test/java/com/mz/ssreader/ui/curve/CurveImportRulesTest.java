/*
 * Checks the scanner's import rules through the UI: each case holds a QR code before the camera,
 * then reads the shown dialog, the toast, whether the scanner finished, and the product and sample
 * rows stored. A refused code shows a dialog, and after its positive button the scanner takes the
 * next code. Curves with several T lines are imported one code at a time, with a pause after each
 * partial import. Each test starts from a fresh database, and the static debug flags are reset
 * afterwards.
 */
package com.mz.ssreader.ui.curve;

import static com.mz.ssreader.ui.curve.CurveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import config.DebugConfig;

/** Rules of importing a curve from its QR codes: what is refused, with which message, and what is stored. */
@RunWith(RobolectricTestRunner.class)
public class CurveImportRulesTest {
    @Before
    public void install() {
        // Drops the cached database and service locator, so the first use in the test opens an
        // empty store.
        freshInstall();
    }

    @After
    public void operationModeOff() {
        // These flags are static fields, so a test that turns operation mode on would otherwise
        // change the messages of later tests in the same run.
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = DebugConfig.operationMode = false;
    }

    @Test
    public void aCodeThatIsNoCurveFailsToParseAndTheNextCodeIsRead() {
        ScanActivity scan = openScan(openCurves());
        // Plain text that is not gzip cannot be decoded; outside operation mode the dialog has no
        // message, hence the "| null".
        scanText("SSR960-0001");
        assertEquals("Parsing the file failed | null", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);

        // Valid gzip and JSON still fail when tCurves is missing, because a curve without a T line
        // cannot be stored.
        scanText(CurveCodes.gzipText("{\"baseInfo\":{\"id\":1}}"));
        assertEquals("no T line: unreadable too", "Parsing the file failed | null", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);

        // With tNumber 1 this single code completes the curve, so the scanner finishes; the stored
        // line reads tid 71, Item71, type 1, dingLiang 1.
        scan(CurveCodes.curve(7, 71, "HCG", "B1", 1, 1, "1", "Serum"));
        assertTrue(scan.isFinishing());
        assertEquals(Collections.singletonList("71:Item71:1:1"), tLines("HCG", "B1"));
    }

    @Test
    public void inOperationModeTheFailureTellsWhyAndShowsTheText() {
        DebugConfig.debug = DebugConfig.DEBUG = DebugConfig.enabled = DebugConfig.operationMode = true;
        // Operation mode needs both the static flags and this stored value before the failure text
        // gives its reason and the scanned text.
        MMKV.i().k(1, "operation_model");
        openScan(openCurves());
        scanText("SSR960-0001");
        assertEquals("Parsing the file failed | Invalid file format\n\nDecryption failed: SSR960-0001", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);

        // "42" unzips to valid JSON that is not an object, so the reason changes from the format
        // to the JSON data.
        scanText(CurveCodes.gzipText("42"));
        assertEquals("Parsing the file failed | Invalid JSON data\n\nDecoded result: 42", dialogText());
    }

    @Test
    public void curvesOfAnotherKindAreRefusedUntilTheirTypeIsAllowed() {
        CurveActivity curves = openCurves();
        ScanActivity scan = openScan(curves);
        // The three curves are refused for different reasons, each named in its assert message,
        // yet all get the same dialog, none is stored, and the scanner stays open.
        scan(CurveCodes.curve(1, 11, "A", "B", 1, 1, "定量", "Serum"));
        assertEquals("quantitative", "The product does not match | null", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        scan(CurveCodes.curve(2, 21, "C", "B", 3, 1, "1", "Serum"));
        assertEquals("unknown product type", "The product does not match | null", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        scan(CurveCodes.curve(3, 31, "D", "B", 0, 1, "Qualitative", "Serum"));
        assertEquals("type 0 is off by default", "The product does not match | null", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tLines("A", "B").isEmpty() && tLines("C", "B").isEmpty() && tLines("D", "B").isEmpty());
        assertFalse(scan.isFinishing());

        // With show_type_v3 set to "0,1,5,", a newly opened scanner is expected to accept the type
        // 0 curve refused above.
        MMKV.i().m("show_type_v3", "0,1,5,");
        scan = openScan(curves);
        scan(CurveCodes.curve(3, 31, "D", "B", 0, 1, "Qualitative", "Serum"));
        assertTrue(scan.isFinishing());
        assertEquals(Collections.singletonList("31:Item31:0:1"), tLines("D", "B"));
    }

    @Test
    public void aRepeatedCodeReplacesItsLineAndAnotherCurveOfTheSameNameAndBatchIsRefused() {
        ScanActivity scan = openScan(openCurves());
        // tNumber 2 means this code is one of two lines, so the toast counts 1 of 2 and the
        // scanner stays open.
        scan(CurveCodes.curve(7, 71, "HCG", "B1", 1, 2, "1", "Serum"));
        assertEquals("Imported 1 of 2 curve rows", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Read within 2.5 s of the last import, this code is ignored, which the missing toast
        // shows.
        scan(CurveCodes.curve(7, 72, "HCG", "B1", 1, 2, "1", "Serum"));
        assertNull("read only 2.5 s after the last line", ShadowToast.getTextOfLatestToast());

        waitForNextCode();
        scan(CurveCodes.curve(7, 71, "HCG", "B1", 1, 2, "1", "Plasma"));
        assertEquals("Imported 1 of 2 curve rows", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("71:Item71:1:1"), tLines("HCG", "B1"));
        assertEquals(Collections.singletonList("711:7:Plasma:ng/mL:10.5-2.5:1"), samples(71));

        waitForNextCode();
        scan(CurveCodes.curve(8, 81, "HCG", "B1", 1, 1, "1", "Serum"));
        assertEquals("This calibration data already exists | null", dialogText());
        assertTrue(samples(81).isEmpty());
        assertEquals(Collections.singletonList("71:Item71:1:1"), tLines("HCG", "B1"));
        assertFalse(scan.isFinishing());
    }

    @Test
    public void oneCodeMayCarryAllLinesAndSampleFieldsAreTidied() {
        // The first sample is altered to test tidying: its empty unit stays empty, its dilution of
        // -3 is stored as 1, and the comma in "Whole,blood" becomes a slash.
        JsonObject first = CurveCodes.curve(5, 51, "CRP", "K2", 5, 2, "定性", "Whole,blood");
        JsonObject sample = first.getAsJsonArray("samples").get(0).getAsJsonObject();
        sample.addProperty("unit", "");
        sample.addProperty("dilutionFactor", -3);
        JsonArray both = new JsonArray();
        both.add(first);
        both.add(CurveCodes.curve(5, 52, "CRP", "K2", 5, 2, "1", "Serum"));
        ScanActivity scan = openScan(openCurves());
        // A JSON array carries both lines in one code, so a single scan completes the two-line
        // curve and closes the scanner.
        scan(both);
        assertEquals("Imported 2 of 2 curve rows", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertEquals(Arrays.asList("51:Item51:5:1", "52:Item52:5:1"), tLines("CRP", "K2"));
        assertEquals(Collections.singletonList("511:5:Whole/blood::10.5-2.5:1"), samples(51));
    }


    @Test
    public void openedFromTheTestScreenAnImportIsReported() {
        // The curve_tag extra opens the list as if from the test screen, and only then is the
        // imported product name recorded under curve_data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurveActivity.class).putExtra("curve_tag", 1);
        CurveActivity curves = Robolectric.buildActivity(CurveActivity.class, intent).setup().get();
        settle();
        openScan(curves);
        scan(CurveCodes.curve(7, 71, "HCG", "B1", 1, 1, "1", "Serum"));
        assertEquals(Collections.singleton("HCG"), MMKV.i().h("curve_data", null));
    }
}
