// Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart). R8 name the app calls:
// c(dp) = convertDpToPixel.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /** convertDpToPixel, with the display density of the system resources. */
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return c(dp);
    }
}
