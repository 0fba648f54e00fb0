// Stand-in for androidx.appcompat.view.menu.SubMenuBuilder under a made-up name: a menu opened from an
// item of a parent menu (parentMenu, item).
package app.menu;

import android.content.Context;

public class ChildMenu extends MenuKey {
    public final MenuKey parentMenu;
    public final MenuEntry item;

    public ChildMenu(Context context, MenuKey parentMenu, MenuEntry item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }
}
