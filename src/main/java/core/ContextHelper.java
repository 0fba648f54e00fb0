package core;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/**
 * Window helpers.
 */
public abstract class ContextHelper {

    /**
     * light true draws dark status-bar icons (for a light bar), false light icons (for a dark or
     * transparent bar, as the camera and photo screens use).
     */
    public static void setStatusBarLight(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= 30) {
            // The decor view must exist before the window hands out its insets controller.
            window.getDecorView();
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                return;
            }
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
