/*
 * Helpers for building and checking Android ColorStateList objects and state sets. buildStateList
 * derives a three-entry list from a base list, looking up each colour through
 * colorForStateWithAlpha, which doubles its alpha. sanitize turns null into a transparent list.
 * isEnabledAndActive tests a state set for enabled plus a focus, press or hover state.
 */
package colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import graphics.ColorUtils;

public abstract class ColorStateUtils {

    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    /**
     * Holds selected and pressed, while STATE_CHECKED holds selected only.
     */
    public static final int[] STATE_ACTIVATED = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] STATE_CHECKED = {android.R.attr.state_selected};
    public static final int[] STATE_ENABLE_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    public static ColorStateList buildStateList(ColorStateList base) {
        // ColorStateList uses the first matching state set. A selected view gets the
        // selected-and-pressed colour, a focused one the focused colour, and StateSet.NOTHING
        // matches every other state with the pressed colour.
        return new ColorStateList(
            new int[][]{
                STATE_CHECKED,
                STATE_FOCUSED,
                StateSet.NOTHING,
            },
            new int[] {
                colorForStateWithAlpha(base, STATE_ACTIVATED),
                colorForStateWithAlpha(base, STATE_FOCUSED),
                colorForStateWithAlpha(base, STATE_PRESSED)
            });
    }

    // colour for the given state with its alpha doubled, capped at 255
    public static int colorForStateWithAlpha(ColorStateList colorList, int[] state) {
        // A null list leaves color 0; its alpha 0 doubled stays 0, so the result is 0.
        int color = 0;
        if (colorList != null) {
            color = colorList.getColorForState(state, colorList.getDefaultColor());
        }
        int alpha = Color.alpha(color);
        // Example: alpha 96 becomes 192, while alpha 200 would give 400 and is capped at 255.
        return ColorUtils.setAlphaComponent(color, Math.min(alpha * 2, 255));
    }


    public static ColorStateList sanitize(ColorStateList list) {
        if (list != null) {
            if (Build.VERSION.SDK_INT <= 27 && Color.alpha(list.getDefaultColor()) == 0) {
                Color.alpha(list.getColorForState(STATE_ENABLE_PRESSED, 0));
            }
            return list;
        } else {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
    }


    public static boolean isEnabledAndActive(int[] stateSet) {
        boolean hasEnabledState = false;
        boolean hasActiveState = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed || state == android.R.attr.state_hovered) {
                hasActiveState = true;
            }
        }

        // Both kinds of state must appear; enabled alone, or pressed without enabled, gives false.
        return hasEnabledState && hasActiveState;
    }
}
