/*
 * A ChildMenu that, when enabled or disabled, first updates itself and then passes the same state
 * to its parentMenu.
 */
package app.view;

import android.content.Context;

public final class ToggleContainer extends app.menu.ChildMenu {
    @Override
    public final void setEnabledState(boolean enabledState) {
        super.setEnabledState(enabledState);
        this.parentMenu.setEnabledState(enabledState);
    }

    public ToggleContainer(Context context, app.menu.MenuKey menuKey, app.menu.MenuEntry entry) {
        super(context, menuKey, entry);
    }
}
