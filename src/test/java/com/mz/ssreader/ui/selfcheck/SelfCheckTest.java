/*
 * Tests of the reader self-check screen, built on the shared `Strips` helper. Each test first
 * registers a simulated reader with a strip shaped by `Strips.strip`, then opens the screen
 * through Settings. `run` taps Start, picks that reader from the dialog and waits for the view
 * model's state. The level rows and status text are then read back. `Strips.reset` clears the
 * app's static state around every test, so the reader must be added after `setUp` and before
 * `open`.
 */
package com.mz.ssreader.ui.selfcheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import blemanager.SimulatedReader;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.rlu.Strips;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reader self-check (debug build) with a reference card: a level passes when its value is within 0.2 of 1. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {
    /**
     * Reset also runs before each test, so singletons, simulated readers or debug flags left by a
     * test in another class cannot reach this one.
     */
    @Before
    public void setUp() {
        Strips.reset();
    }

    @After
    public void tearDown() {
        Strips.reset();
    }

    /** Home, Settings, the "Self-check" row. */
    private static SelfCheckActivity open() {
        Activity settings = Strips.settings();
        Screens.tap(Screens.view(settings, "textView11"));
        return Screens.next(settings);
    }

    /** Taps Start, picks the reader and waits for the result. */
    private static void run(SelfCheckActivity check) {
        Screens.tap(Screens.view(check, "submitButton"));
        Strips.pickReader(check);
        // The reader replies in real time, so this polls for up to 30 seconds until the state
        // holds a value.
        Strips.until(() -> check.viewModel.stateLiveData.d() != null, 30);
    }

    /** Per level row: "value percent icon". */
    private static String levels(SelfCheckActivity check) {
        StringBuilder out = new StringBuilder();
        ViewGroup rows = Screens.view(check, "bottomSection");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            ImageView icon = row.findViewById(R.id.level_status_icon);
            // Robolectric's shadow reports which drawable resource made the icon; any icon other
            // than success or arrow-up is read as "down".
            int res = shadowOf(icon.getDrawable()).getCreatedFromResId();
            out.append(((TextView) row.findViewById(R.id.level_value_text)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.level_percent_text)).getText()).append(' ')
                    .append(res == R.drawable.ic_success ? "ok" : res == R.drawable.ic_arrow_up ? "up" : "down")
                    .append('\n');
        }
        return out.toString();
    }

    @Test
    public void aReferenceCardPassesEveryLevel() {
        // strain card, three levels: C at 400 and T lines at 600, 800, 1000, all as dark as C
        SimulatedReader reader = Strips.reader(Strips.strip(400, 600, 600, 600, 800, 600, 1000, 600));
        SelfCheckActivity check = open();
        run(check);
        // The commands are version, calibration model, calibration data, then a single scan, the
        // same order the RLU test sees.
        assertEquals("50 70 71 40", Strips.commands(reader));
        assertEquals("1.00 1 ok\n1.00 1 ok\n1.00 1 ok\n", levels(check));
        TextView status = Screens.view(check, "statusText");
        assertEquals(check.getString(R.string.self_check_ok), status.getText().toString());
    }

    @Test
    public void aLevelOffByMoreThanAFifthFailsTheCheckWithItsDirection() {
        // the second line too pale, the third too dark
        Strips.reader(Strips.strip(400, 600, 600, 600, 800, 300, 1000, 900));
        SelfCheckActivity check = open();
        run(check);
        String[] rows = levels(check).split("\n");
        assertEquals("ok", rows[0].split(" ")[2]);
        // The whole row is the failure message, so a wrong value or percent shows up too.
        assertEquals(rows[1], "down", rows[1].split(" ")[2]);
        assertEquals(rows[2], "up", rows[2].split(" ")[2]);
        TextView status = Screens.view(check, "statusText");
        assertEquals(check.getString(R.string.self_check_fail), status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
    }

    @Test
    public void theChosenLevelAndCountPickTheCalibrationAndAreKept() {
        // a one-line pressure card: C at 800, T at 600
        Strips.reader(Strips.strip(800, 600, 600, 600));
        SelfCheckActivity check = open();
        AutoCompleteTextView level = Screens.view(check, "searchInput");
        AutoCompleteTextView count = Screens.view(check, "typeInput");
        // Calling the listeners directly picks item 0 of each dropdown, as a user's tap would.
        level.getOnItemClickListener().onItemClick(null, null, 0, 0);
        count.getOnItemClickListener().onItemClick(null, null, 0, 0);
        run(check);
        assertEquals(1, levels(check).split("\n").length);
        // the choices are stored: the screen opens with them next time
        check.finish();
        SelfCheckActivity again = open();
        assertEquals(check.getResources().getStringArray(R.array.self_check_level)[0],
                ((TextView) Screens.view(again, "searchInput")).getText().toString());
        assertEquals("1", ((TextView) Screens.view(again, "typeInput")).getText().toString());
    }
}
