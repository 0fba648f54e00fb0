package display;

import android.content.Context;

/**
 * 尺寸换算。
 */
public abstract class DisplayUtils {

    /** dp to whole pixels, rounded: 16 dp at density 2.625 gives 42. */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
