/*
 * Robolectric tests of CheckSettingActivity, whose switches choose which product types the test
 * form allows and which of its fields are shown. The screen is reached either from Home's second
 * tile, where its action button saves and goes on to CheckActivity, or from the Settings screen,
 * where the same button saves and only closes. Switches are read and set through the
 * SettingsSwitchesBinding taken from the activity's contentBinding, and results are checked in the
 * show_type_v3 and show_* entries.
 */
package com.mz.ssreader.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.databinding.SettingsSwitchesBinding;
import config.DebugConfig;

/** The check settings (allowed product types, shown fields), from Home's Test tile and from Settings. */
@RunWith(RobolectricTestRunner.class)
public class CheckSettingTest {
    @Before
    public void setUp() {
        Strips.reset();
    }

    private static SettingsSwitchesBinding switches(Activity a) {
        // Callers pass only CheckSettingActivity screens; any other activity would fail the cast.
        return (SettingsSwitchesBinding) ((CheckSettingActivity) a).contentBinding;
    }

    /**
     * Taps Home's second tile and returns the screen it started, the route taken on a first visit
     * to the Test tile.
     */
    private static CheckSettingActivity fromHome() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "second_image"));
        return Screens.next(home);
    }

    @Test
    public void savedSettingsShapeTheTestForm() {
        CheckSettingActivity settings = fromHome();
        SettingsSwitchesBinding s = switches(settings);
        // Before any change the allowed types are 1 and 5, written as a comma-terminated list.
        assertEquals("1,5,", DebugConfig.getValidTypes());
        s.mSwitchC.setChecked(true);
        s.mSwitchF.setChecked(false);
        s.mSwitchB.setChecked(true);
        s.mSwitchG.setChecked(true);
        // Switching C on and F off turns the saved types from 1,5, into 0,1,; B and G turn on
        // operator and remark, while mark no and code stay off.
        Screens.tap(s.mActionButton);

        assertEquals("0,1,", MMKV.i().f("show_type_v3"));
        assertTrue(MMKV.i().a("show_operator") && MMKV.i().a("show_remark"));
        assertFalse(MMKV.i().a("show_mark_no") || MMKV.i().a("show_code"));
        // Opened from Home, the action button finishes the settings and goes on to the test
        // screen.
        assertTrue(settings.isFinishing());
        // From Home, "Continue" goes on to the test screen, which shows the chosen fields.
        CheckActivity check = Screens.next(settings);
        // fifthText and listInput, the operator and remark fields in the form tests, are shown;
        // codeInput stays hidden.
        assertTrue(check.binding.fifthText.isShown());
        assertTrue(check.binding.listInput.isShown());
        assertFalse(check.binding.codeInput.isShown());
    }

    @Test
    public void atLeastOneOfStrainAndTensionStaysOn() {
        SettingsSwitchesBinding s = switches(fromHome());
        // Unchecking F while E is already off checks E again, so the allowed types never lose
        // both.
        s.mSwitchE.setChecked(false);
        assertTrue(s.mSwitchF.isChecked());
        s.mSwitchF.setChecked(false);
        assertTrue(s.mSwitchE.isChecked());
    }

    @Test
    public void reopenedFromSettingsShowsWhatWasSavedAndOnlyCloses() {
        // The types 0,5, and the mark-no setting seeded here are what the switches must show once
        // the screen is reopened below.
        MMKV.i().m("show_type_v3", "0,5,");
        MMKV.i().o("show_mark_no", true);
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "fourth_image"));
        Activity settingsScreen = Screens.next(home);
        // From Settings, textView2 starts the check settings with extra_type 0 rather than the 1
        // sent from Home's tile.
        Screens.tap(((com.mz.ssreader.ui.setting.SettingsActivity) settingsScreen).binding.textView2);
        Intent started = shadowOf(settingsScreen).getNextStartedActivity();
        assertEquals(0, started.getIntExtra("extra_type", -1));
        CheckSettingActivity settings = (CheckSettingActivity) Strips.open(started);
        SettingsSwitchesBinding s = switches(settings);

        // C and F on with E off match the seeded 0,5,, and A matches the mark-no setting.
        assertTrue(s.mSwitchC.isChecked());
        assertFalse(s.mSwitchE.isChecked());
        assertTrue(s.mSwitchF.isChecked());
        assertTrue(s.mSwitchA.isChecked());
        // Here the button carries the char_done text in place of the wording used on the Home
        // route.
        assertEquals(settings.getString(com.mz.ssreader.R.string.char_done), s.mActionButton.getText().toString());
        Screens.tap(s.mActionButton);

        // Saving unchanged keeps the pressure type.
        assertEquals("0,5,", MMKV.i().f("show_type_v3"));
        assertTrue(settings.isFinishing());
        // No screen follows, unlike the Home route, which goes on to CheckActivity.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
