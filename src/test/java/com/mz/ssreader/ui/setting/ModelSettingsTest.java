/*
 * Tests entering and leaving operation mode on the model settings screen. The runtime flags in
 * DebugConfig and the stored operation-mode key are reset before and after each test. The first
 * test reaches the screen the way a user does, unlocking on About with AboutTest.tapIcon and
 * returning to Settings, then tries a wrong password. The second test starts inside operation mode
 * by setting both the stored key and the runtime flag. It then leaves the mode and checks that the
 * engineering rows on Settings hide again.
 */
package com.mz.ssreader.ui.setting;

import static com.mz.ssreader.ui.setting.SettingsFlow.open;
import static com.mz.ssreader.ui.setting.SettingsFlow.shown;
import static com.mz.ssreader.ui.setting.SettingsFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import config.DebugConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Operation (engineering) mode on the model settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ModelSettingsTest {
    @Before
    @After
    public void reset() {
        // Runs before and after each test, so neither a stored flag nor a runtime flag leaks
        // between tests.
        SettingsFlow.resetModes();
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() {
        // a user reaches the row through the About unlock
        ActivityController<SettingsActivity> c = SettingsFlow.openSettings();
        AboutTest.tapIcon(open(c.get(), "textView17"), 5);
        SettingsFlow.comeBack(c);
        Activity model = open(c.get(), "textView12");
        // The password input stays hidden until item_value is tapped.
        assertFalse(shown(model, "item_options_layout"));
        Screens.tap(Screens.view(model, "item_value"));
        assertTrue(shown(model, "item_options_layout"));
        EditText password = Screens.view(model, "edit_input");
        password.setText("123456");
        assertTrue(shown(model, "button_box"));
        Screens.tap(Screens.view(model, "button_box"));
        // A wrong password gives its toast, leaves the screen open and keeps both the runtime flag
        // and the stored key off.
        assertEquals(model.getString(R.string.password_error), toast());
        assertFalse(model.isFinishing());
        assertFalse(DebugConfig.operationMode);
        assertEquals(0, MMKV.i().c(0, DebugConfig.KEY_OPERATION_MODEL));
        // an emptied field hides the confirm button
        password.setText("");
        assertFalse(shown(model, "button_box"));
    }

    @Test
    public void leavingOperationModeHidesTheEngineeringRowsAgain() {
        // on, as the app stores it after a right password
        MMKV.i().k(1, DebugConfig.KEY_OPERATION_MODEL);
        DebugConfig.setOperationMode(true);
        ActivityController<SettingsActivity> c = SettingsFlow.openSettings();
        Activity settings = c.get();
        assertTrue(shown(settings, "textView5"));
        Activity model = open(settings, "textView12");
        // Leaving the mode is done by tapping item_name, not item_value, while the mode is on.
        Screens.tap(Screens.view(model, "item_name"));
        assertEquals(model.getString(R.string.exit_operation_mode), toast());
        assertTrue(model.isFinishing());
        assertFalse(DebugConfig.operationMode);
        // Leaving operation mode also clears the debug flag, not only operationMode.
        assertFalse(DebugConfig.debug);
        assertEquals(0, MMKV.i().c(1, DebugConfig.KEY_OPERATION_MODEL));
        SettingsFlow.comeBack(c);
        // Back on Settings, both engineering rows must be hidden again.
        assertFalse(shown(settings, "textView5"));
        assertFalse(shown(settings, "textView11"));
    }
}
