// Stand-in for androidx.appcompat.view.menu.MenuItemImpl under a made-up name: the item that opens a
// sub-menu, with its menu, id and title.
package app.menu;

public class MenuEntry {
    public final MenuKey menu;
    public final int itemId;
    public final CharSequence title;

    public MenuEntry(MenuKey menu, int itemId, CharSequence title) {
        this.menu = menu;
        this.itemId = itemId;
        this.title = title;
    }
}
