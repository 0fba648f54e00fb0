package com.mz.ssreader.ui.rlu;

import android.app.Activity;

import com.mz.ssreader.Screens;

import config.DebugConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RluProbeTest {
    @Test
    public void probe() {
        Activity home = Screens.start();
        DebugConfig.debug = true;
        Screens.tap(Screens.view(home, "fourth_image"));
        Activity settings = Screens.next(home);
        System.out.println(Screens.describe(settings));
        Screens.tap(Screens.view(settings, "textView9"));
        Activity rlu = Screens.next(settings);
        System.out.println(Screens.describe(rlu));
    }
}
