// Stand-in for com.google.android.material.color.MaterialColors.getColor(View, int attr): resolves a colour theme
// attribute against the view's theme.
package theme;

import android.util.TypedValue;
import android.view.View;

public final class CheckResultFactory {
    private CheckResultFactory() {
    }

    public static int resolveColor(int colorAttr, View view) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttr, value, true)) {
            // This message gives the attribute as a hex id, where Material's names its resource
            // entry.
            throw new IllegalArgumentException(view.getClass().getCanonicalName()
                    + " requires a value for the attribute 0x" + Integer.toHexString(colorAttr) + " in its theme");
        }
        if (value.resourceId != 0) return view.getContext().getColor(value.resourceId);
        return value.data;
    }
}
