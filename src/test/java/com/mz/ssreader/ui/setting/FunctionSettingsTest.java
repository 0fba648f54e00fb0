/*
 * Checks the function settings screen: its default radio choices, that choosing others and saving
 * closes the screen and stores one integer per key, and that reopening the screen shows the stored
 * choices.
 */
package com.mz.ssreader.ui.setting;

import static com.mz.ssreader.ui.setting.SettingsFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.mz.ssreader.Screens;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Export format, CSV encoding and separator. */
@RunWith(RobolectricTestRunner.class)
public class FunctionSettingsTest {
    /**
     * Casts the view to RadioButton, so an id naming any other kind of view fails with an
     * exception instead of an assertion.
     */
    private static boolean checked(Activity a, String id) {
        return ((RadioButton) Screens.view(a, id)).isChecked();
    }

    @Test
    public void choicesAreSavedUnderTheirOwnKeysAndShownAgain() {
        Activity settings = SettingsFlow.openSettings().get();
        Activity screen = open(settings, "textView13");
        // defaults: ZIP, UTF-16LE, tab
        assertTrue(checked(screen, "rb_export_0"));
        assertTrue(checked(screen, "rb_encoding_1"));
        assertTrue(checked(screen, "rb_separator_2"));

        Screens.tap(Screens.view(screen, "rb_export_1"));
        Screens.tap(Screens.view(screen, "rb_encoding_0"));
        Screens.tap(Screens.view(screen, "rb_separator_0"));
        Screens.tap(Screens.view(screen, "btn_save"));
        assertTrue(screen.isFinishing());
        // the values the exports read: PDF, UTF-8, comma
        assertEquals(1, MMKV.i().c(-1, "export_type"));
        assertEquals(0, MMKV.i().c(-1, "csv_encoding"));
        assertEquals(0, MMKV.i().c(-1, "csv_separator"));

        // The first screen has finished, so the fresh screen can only show these choices by
        // loading them from storage.
        Activity again = SettingsFlow.openAgain(settings, "textView13");
        assertTrue(checked(again, "rb_export_1"));
        assertTrue(checked(again, "rb_encoding_0"));
        assertTrue(checked(again, "rb_separator_0"));
    }
}
