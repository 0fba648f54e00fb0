/*
 * Checks the curve list against three stored curves, HCG (two T lines), LH and FSH, with FSH the
 * newest and HCG the oldest. The tests cover what the debounced search matches, how a long press
 * starts selection mode and how the tick, select-all and delete buttons behave in it. They also
 * cover what a deletion removes when the list is opened from the test screen. Card order, newest
 * first, decides which index each test presses.
 */
package com.mz.ssreader.ui.curve;

import static com.mz.ssreader.ui.curve.CurveScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

import app.model.CheckRecord;

/** Rules of the curve list: what the search matches, the selection mode, what a deletion touches. */
@RunWith(RobolectricTestRunner.class)
public class CurveListRulesTest {
    static final long NOW = System.currentTimeMillis();

    @Before
    public void install() {
        freshInstall();
        // Times 9 s and 5 s before NOW make the display order FSH, LH, HCG, so index 0 is FSH and
        // index 2 is HCG.
        store(1, "HCG", "B1", NOW - 9000, 11, 12);
        store(2, "LH", "B7", NOW - 5000, 21);
        store(3, "FSH", "X9", NOW, 31);
    }

    @Test
    public void searchMatchesPartOfNameCodeOrBatchInAnyCase() {
        CurveActivity curves = openCurves();
        // "cg" is lowercase and only part of HCG, so the match ignores case and takes substrings;
        // "C-2" matches the code and "x9" the batch.
        search(curves, "cg");
        assertEquals(Collections.singletonList("01 C-1 HCG B1 2 [Item11,Item12]"), cards(curves));
        search(curves, "C-2");
        assertEquals(Collections.singletonList("01 C-2 LH B7 1 [Item21]"), cards(curves));
        search(curves, "x9");
        assertEquals(Collections.singletonList("01 C-3 FSH X9 1 [Item31]"), cards(curves));
        // An empty search shows all three again, numbered down from 03.
        search(curves, "");
        assertEquals(Arrays.asList("03 C-3 FSH X9 1 [Item31]", "02 C-2 LH B7 1 [Item21]",
                "01 C-1 HCG B1 2 [Item11,Item12]"), cards(curves));
    }

    @Test
    public void selectionModeTogglesRowsAndRefusesAnEmptyDeletion() {
        CurveActivity curves = openCurves();
        Button selectAll = Screens.view(curves, "third_button");
        // Outside selection mode a plain tap does not tick the card.
        card(curves, 0).performClick();
        settle();
        assertFalse("a tap outside selection mode selects nothing", ticked(card(curves, 0)));

        // A long press starts selection with only that row ticked; the select-all button keeps its
        // "Select all" label until every row is ticked.
        card(curves, 1).performLongClick();
        settle();
        assertEquals("only the pressed row", "false,true,false", ticks(curves));
        assertEquals("Select all", selectAll.getText().toString());
        card(curves, 0).performClick();
        card(curves, 2).performClick();
        settle();
        assertEquals("true,true,true", ticks(curves));
        assertEquals("Deselect all", selectAll.getText().toString());

        // With all rows ticked, the same button clears every tick.
        Screens.tap(selectAll);
        settle();
        assertEquals("false,false,false", ticks(curves));
        // Clears the recorded dialog, so a null afterwards proves the delete button opened none.
        ShadowDialog.reset();
        Screens.tap(Screens.view(curves, "second_button"));
        assertEquals("Nothing is selected", ShadowToast.getTextOfLatestToast());
        assertNull("no confirmation", ShadowDialog.getLatestDialog());

        // The first button leaves selection mode: the bar and tick icons hide, and no card is
        // removed.
        Screens.tap(Screens.view(curves, "first_button"));
        settle();
        assertEquals(View.GONE, Screens.view(curves, "content_layout").getVisibility());
        assertFalse(card(curves, 0).findViewById(com.mz.ssreader.R.id.vh_select_state).isShown());
        assertEquals(3, cards(curves).size());
    }

    @Test
    public void openedFromTheTestScreenADeletionIsReportedAndDropsTheTestTemplate() {
        // The test form's record names HCG with batch B1 in filePath, matching a stored curve, so
        // deleting HCG must drop it.
        CheckRecord template = new CheckRecord();
        template.productName = "HCG";
        template.filePath = "B1";
        MMKV.i().p(template);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurveActivity.class).putExtra("curve_tag", 1);
        CurveActivity curves = Robolectric.buildActivity(CurveActivity.class, intent).setup().get();
        settle();

        // Index 2 is HCG and index 1 is LH, so both are selected and deleted, leaving FSH.
        card(curves, 2).performLongClick();
        card(curves, 1).performClick();
        settle();
        Screens.tap(Screens.view(curves, "second_button"));
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Collections.singletonList("01 C-3 FSH X9 1 [Item31]"), cards(curves));
        // Set equality ignores order, so this only checks that both deleted names are reported.
        assertEquals(new LinkedHashSet<>(Arrays.asList("LH", "HCG")), MMKV.i().h("curve_data", null));
        assertNull("the test form's curve is gone", MMKV.i().e());
        // HCG's lines and sample 12 are gone, as is LH's sample 21; only FSH's data is left.
        assertTrue(tLines("HCG", "B1").isEmpty() && samples(12).isEmpty() && samples(21).isEmpty());
    }

    /**
     * Reads the tick state of the first three cards as "a,b,c"; it needs at least three cards on
     * screen.
     */
    static String ticks(CurveActivity curves) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            out.append(i == 0 ? "" : ",").append(ticked(card(curves, i)));
        }
        return out.toString();
    }
}
