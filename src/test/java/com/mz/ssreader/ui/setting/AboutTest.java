/*
 * Exercises the About screen under Robolectric: the app and reader version lines, the hidden-entry
 * unlock by quick taps on the icon, and the BLE module upgrade entry. The reader-version test
 * pairs a simulated reader through the Settings readers row, returns to Settings and only then
 * opens About, so the version must come from the pairing done on another screen. tapIcon is also
 * used by ModelSettingsTest and SettingsScreenTest to perform the same unlock. The unlock outlives
 * the About screen, which the last assertion of the tap test checks by opening About again.
 */
package com.mz.ssreader.ui.setting;

import static com.mz.ssreader.ui.setting.SettingsFlow.shown;
import static com.mz.ssreader.ui.setting.SettingsFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.R;
import com.mz.ssreader.Screens;

import com.mz.ssreader.ui.device.BleKit;

import config.DebugConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** About: versions, unlocking the hidden entries, the BLE module upgrade entry. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Both annotations sit on one method, so BleKit is reset before and after every test and
     * simulated readers from one test cannot reach the next.
     */
    @Before
    @After
    public void reset() {
        BleKit.reset();
    }

    /** Taps the app icon n times in quick succession, then lets the quick-click window close. */
    static void tapIcon(Activity about, int n) {
        View icon = Screens.view(about, "icon");
        // The clicks run synchronously in a tight loop, so all n of them fall within one
        // quick-click window.
        for (int i = 0; i < n; i++) {
            icon.performClick();
        }
        // the window is timed on a computation thread, in real time
        try {
            // Without this real-time wait, the assertions that follow could run before the window
            // has closed and the tap count has been judged.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            // Rethrown as an AssertionError so that callers need not declare a checked exception.
            throw new AssertionError(e);
        }
        // Lets the main thread run whatever the closed window posted, such as the toast and the
        // entry's visibility change.
        Screens.idle(200);
    }

    @Test
    public void showsAppVersionNameAndCode() {
        AboutActivity about = SettingsFlow.openAbout();
        assertEquals(about.getString(R.string.about_title), about.getTitle().toString());
        assertEquals(about.getString(R.string.settings_version, "1.0"), text(about, "tv_version_name"));
        assertEquals(about.getString(R.string.settings_version_code, "1"), text(about, "tv_version_code"));
        // no reader connected: no reader version line
        assertFalse(shown(about, "tv_device_version"));
    }

    @Test
    public void showsTheVersionOfTheReaderPairedOnTheReadersScreen() {
        BleKit.grantBle();
        // Firmware 3 and 7 are expected back as "3.7" in the device_version line below.
        BleKit.reader("SSR960-01", "AA:BB:CC:DD:EE:01").setFirmwareVersion(3, 7);
        ActivityController<SettingsActivity> c = SettingsFlow.openSettings();
        Activity readers = SettingsFlow.open(c.get(), "textView3");
        assertTrue(SettingsFlow.await(() -> SettingsFlow.withText(readers.getWindow().getDecorView(), "SSR960-01") != null, 5000));
        // The tap goes to the parent of the text view that holds the name, which is the row that
        // starts pairing.
        Screens.tap((View) SettingsFlow.withText(readers.getWindow().getDecorView(), "SSR960-01").getParent());
        // Pairing counts as finished once the mapping_success toast shows, allowing up to 20
        // seconds.
        assertTrue(SettingsFlow.await(() -> readers.getString(R.string.mapping_success).equals(SettingsFlow.toast()), 20000));
        SettingsFlow.comeBack(c);
        AboutActivity about = SettingsFlow.open(c.get(), "textView17");
        assertTrue(shown(about, "tv_device_version"));
        assertEquals(about.getString(R.string.device_version, "3.7"), text(about, "tv_device_version"));
    }

    @Test
    public void fiveQuickTapsOnTheIconUnlockTheHiddenEntryButFourDoNot() {
        AboutActivity about = SettingsFlow.openAbout();
        assertFalse(shown(about, "tv_upgrade_entry"));
        tapIcon(about, 4);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(shown(about, "tv_upgrade_entry"));
        assertFalse(AppApplication.multiDexInstalled);

        // The four earlier taps closed their window without unlocking, and these five unlock. The
        // count therefore restarts with each window instead of adding up to nine.
        tapIcon(about, 5);
        assertEquals(about.getString(R.string.about_setting_menu_hidden_tip), SettingsFlow.toast());
        assertTrue(shown(about, "tv_upgrade_entry"));
        assertTrue(AppApplication.multiDexInstalled);
        // the unlock lasts: About opened again shows the entry at once
        assertTrue(shown(SettingsFlow.openAbout(), "tv_upgrade_entry"));
    }

    @Test
    public void operationModeShowsTheBleModuleUpgradeEntryWhichOpensItsScreen() {
        // Operation mode is switched on directly, with no icon taps, and the entry must be visible
        // as soon as About opens.
        DebugConfig.setOperationMode(true);
        AboutActivity about = SettingsFlow.openAbout();
        assertTrue(shown(about, "tv_upgrade_entry"));
        Activity upgrade = SettingsFlow.open(about, "tv_upgrade_entry");
        assertTrue(upgrade instanceof BleUpgradeActivity);
        assertEquals(upgrade.getString(R.string.ble_upgrade_title), upgrade.getTitle().toString());
    }
}
