package com.mz.ssreader.ui.setting;

import static com.mz.ssreader.ui.setting.SettingsFlow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;

import com.mz.ssreader.R;
import com.mz.ssreader.Screens;
import com.mz.ssreader.ui.splash.SplashActivity;
import com.tencent.mmkv.MMKV;

import app.utils.AppUtils;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void chineseIsSavedAndIsWhatTheNextStartUses() {
        Activity settings = SettingsFlow.openSettings().get();
        Activity screen = open(settings, "textView15");
        assertTrue(Screens.view(screen, "tv_language_0").isSelected());
        Screens.tap(Screens.view(screen, "tv_language_1"));
        assertTrue(Screens.view(screen, "tv_language_1").isSelected());
        assertFalse(Screens.view(screen, "tv_language_0").isSelected());

        // The save restarts the app: it starts the launcher activity and ends this process
        // (System.exit), which would end the test run too; with no launcher found it only saves.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, SplashActivity.class));
        Screens.tap(Screens.view(screen, "action_save"));
        assertEquals(1, MMKV.i().c(0, "language"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // what AppApplication applies when the app starts again: Chinese texts (values-zh)
        Locale locale = AppUtils.getAppLocale();
        assertEquals(Locale.CHINA, locale);
        assertEquals("设置", AppUtils.createLocalizedContext(app, locale).getString(R.string.title_settings));
    }
}
