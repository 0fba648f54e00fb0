package com.mz.ssreader.ui.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.ssreader.AppApplication;
import com.mz.ssreader.Screens;

import config.DebugConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper of the settings tests: the way a user reaches the settings screens from the start. */
final class SettingsFlow {
    private SettingsFlow() {
    }

    /** Flags that live for the whole process in the app; each test starts with them off. */
    static void resetModes() {
        DebugConfig.setOperationMode(false);
        AppApplication.multiDexInstalled = false;
    }

    /** Home, then the Settings tile; the controller lets a test come back to the screen (onResume). */
    static ActivityController<SettingsActivity> openSettings() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "fourth_image"));
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        Screens.idle(200);
        return c;
    }

    /** Taps a row (layout id) of the given screen and opens what it starts. */
    static <T extends Activity> T open(Activity from, String id) {
        Screens.tap(Screens.view(from, id));
        return Screens.next(from);
    }

    /** The same row a second time: taps are throttled to one per 500 ms of real time. */
    static <T extends Activity> T openAgain(Activity from, String id) {
        pause();
        return open(from, id);
    }

    /** Settings → About. */
    static AboutActivity openAbout() {
        return open(openSettings().get(), "textView17");
    }

    /** Leaves the screen on top and comes back to the given one, as Back does. */
    static void comeBack(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        Screens.idle(100);
    }

    /** A second tap on a control: taps are throttled to one per 500 ms of real time. */
    static void tapAgain(View view) {
        pause();
        Screens.tap(view);
    }

    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    static String text(Activity a, String id) {
        return ((TextView) Screens.view(a, id)).getText().toString();
    }

    static boolean shown(Activity a, String id) {
        return Screens.view(a, id).getVisibility() == View.VISIBLE;
    }

    /** The dialog on top, if it is showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The first view showing the given text inside a view tree (dialog buttons have no ids). */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (background work posts back), at most ms. */
    /** Waits up to ms of looper time, and at least as long in real time for background threads. */
    static boolean await(java.util.function.BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        for (long t = 0; (t < ms || System.currentTimeMillis() < end) && !done.getAsBoolean(); t += 100) {
            Screens.idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return done.getAsBoolean();
    }
}
