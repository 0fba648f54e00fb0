// Stand-in for androidx.appcompat.view.menu.MenuBuilder under a made-up name: only the group-divider
// switch (setGroupDividerEnabled, here setEnabledState) that a sub-menu hands on to its parent.
package app.menu;

import android.content.Context;

public class MenuKey {
    public final Context context;
    public boolean enabledState;

    public MenuKey(Context context) {
        this.context = context;
    }

    public void setEnabledState(boolean enabledState) {
        this.enabledState = enabledState;
    }

    public boolean isEnabledState() {
        return enabledState;
    }
}
