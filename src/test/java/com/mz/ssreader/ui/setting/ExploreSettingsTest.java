package com.mz.ssreader.ui.setting;

import android.app.Activity;

import com.mz.ssreader.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreSettingsTest {
    @Test
    public void explore() {
        Activity home = Screens.start();
        Screens.tap(Screens.view(home, "fourth_image"));
        Activity settings = Screens.next(home);
        System.out.println(Screens.describe(settings));
        String[] rows = {"textView8", "textView3", "textView2", "textView5", "textView6", "textView1"};
        for (String r : rows) {
            try {
                Screens.tap(Screens.view(settings, r));
                Activity a = Screens.next(settings);
                System.out.println("ROW " + r + " -> " + Screens.describe(a));
            } catch (Throwable t) {
                System.out.println("ROW " + r + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
