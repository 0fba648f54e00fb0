/*
 * Tests the Settings screen rows. Each user-visible row id must start its own activity class, and
 * the engineering rows and their dividers must stay hidden for a user. They are revealed in two
 * steps: the About unlock adds only the model settings row, and operation mode (stored key plus
 * runtime flag) adds the parameter, RLU and self-check rows. Modes are reset before and after each
 * test.
 */
package com.mz.ssreader.ui.setting;

import static com.mz.ssreader.ui.setting.SettingsFlow.open;
import static com.mz.ssreader.ui.setting.SettingsFlow.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.check.CheckSettingActivity;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceParamActivity;
import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import com.tencent.mmkv.MMKV;

import config.DebugConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Settings screen: each row opens its screen; engineering rows only after unlock / operation mode. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Before
    @After
    public void reset() {
        // Runs before and after each test, so the unlock and operation mode set in one test never
        // reach another.
        SettingsFlow.resetModes();
    }

    @Test
    public void eachShownRowOpensItsScreen() {
        Activity settings = SettingsFlow.openSettings().get();
        assertEquals(settings.getString(R.string.title_settings), settings.getTitle().toString());
        Activity operators = open(settings, "textView2");
        assertTrue(operators instanceof OperatorActivity);
        // opened for managing the list, not for picking one
        assertEquals(0, operators.getIntent().getIntExtra("extra_type", -1));
        // Each open call returns the activity the row started, and instanceof ties each row id to
        // its screen.
        assertTrue(open(settings, "textView3") instanceof DeviceActivity);
        assertTrue(open(settings, "textView9") instanceof CheckSettingActivity);
        assertTrue(open(settings, "textView13") instanceof FunctionSettingsActivity);
        assertTrue(open(settings, "textView15") instanceof LanguageActivity);
        assertTrue(open(settings, "textView17") instanceof AboutActivity);
        // engineering rows and their dividers stay hidden for a user
        for (String id : new String[] {"textView5", "divider1", "textView7", "divider3", "textView11",
                "divider2", "textView12", "divider5"}) {
            // The id is passed as the message, so a failure names the row that was shown.
            assertFalse(id, shown(settings, id));
        }
    }

    @Test
    public void unlockShowsModelRowAndOperationModeShowsEngineeringRows() {
        ActivityController<SettingsActivity> c = SettingsFlow.openSettings();
        Activity settings = c.get();
        // the hidden menu is unlocked on About; back on Settings the model settings row shows
        AboutActivity about = open(settings, "textView17");
        AboutTest.tapIcon(about, 5);
        SettingsFlow.comeBack(c);
        // The unlock alone reveals only the model settings row, and textView5 stays hidden until
        // operation mode is on.
        assertTrue(shown(settings, "textView12"));
        assertFalse(shown(settings, "textView5"));
        assertTrue(open(settings, "textView12") instanceof ModelSettingsActivity);

        // operation mode as the app stores it after a right password
        MMKV.i().k(1, DebugConfig.KEY_OPERATION_MODEL);
        // The runtime flag is set together with the stored key, and Settings is brought back so
        // that it re-evaluates which rows to show.
        DebugConfig.setOperationMode(true);
        SettingsFlow.comeBack(c);
        for (String id : new String[] {"textView5", "textView7", "textView11", "textView12"}) {
            assertTrue(id, shown(settings, id));
        }
        assertTrue(open(settings, "textView5") instanceof DeviceParamActivity);
        assertTrue(open(settings, "textView7") instanceof RluActivity);
        assertTrue(open(settings, "textView11") instanceof SelfCheckActivity);
    }
}
