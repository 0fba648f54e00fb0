package helpers;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

/**
 * Typeface helpers.
 */
public abstract class ContextHelper {

    /**
     * typeface with the configuration's font weight adjustment (the user's bold-text setting,
     * API 31+) applied, clamped to 1..1000; null when there is nothing to adjust.
     */
    public static Typeface adjustForConfiguration(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && typeface != null
                && configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                && configuration.fontWeightAdjustment != 0) {
            int weight = Math.max(1, Math.min(1000, typeface.getWeight() + configuration.fontWeightAdjustment));
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
