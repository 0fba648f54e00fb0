// Stand-in for androidx.appcompat.view.menu.MenuWrapperICS (obfuscated k.A_2): shows a support menu (k.l_2) as a
// platform Menu. Every call hands on to the wrapped menu; items that are support items (J.a_2) come back
// wrapped as platform items (k.s_2), one wrapper per item.
package k;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class A_2 implements Menu {
    public final Context a;
    public final l_2 b;
    private final Map<MenuItem, MenuItem> items = new HashMap<>();

    public A_2(Context context, l_2 menu) {
        if (menu == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.a = context;
        this.b = menu;
    }

    private MenuItem wrap(MenuItem item) {
        if (!(item instanceof J.a_2)) {
            return item;
        }
        MenuItem wrapper = items.get(item);
        if (wrapper == null) {
            wrapper = new s_2(a, (J.a_2) item);
            items.put(item, wrapper);
        }
        return wrapper;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return wrap(b.add(title));
    }

    @Override
    public MenuItem add(int titleRes) {
        return wrap(b.add(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return wrap(b.add(groupId, itemId, order, title));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return wrap(b.add(groupId, itemId, order, titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        // All four addSubMenu overloads return the wrapped menu's sub menu as it is, unlike
        // MenuWrapperICS, which wraps and caches each sub menu as a platform SubMenu; so items
        // added to it come back unwrapped.
        return b.addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return b.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return b.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return b.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics,
                                Intent intent, int flags, MenuItem[] outSpecificItems) {
        MenuItem[] items = outSpecificItems != null ? new MenuItem[outSpecificItems.length] : null;
        int result = b.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, items);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                outSpecificItems[i] = wrap(items[i]);
            }
        }
        return result;
    }

    @Override
    public void removeItem(int id) {
        for (Iterator<MenuItem> it = items.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getItemId() == id) {
                it.remove();
            }
        }
        b.removeItem(id);
    }

    @Override
    public void removeGroup(int groupId) {
        for (Iterator<MenuItem> it = items.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getGroupId() == groupId) {
                it.remove();
            }
        }
        b.removeGroup(groupId);
    }

    @Override
    public void clear() {
        items.clear();
        b.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        b.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        b.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        b.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return b.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        return wrap(b.findItem(id));
    }

    @Override
    public int size() {
        return b.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return wrap(b.getItem(index));
    }

    @Override
    public void close() {
        b.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return b.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return b.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return b.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        b.setQwertyMode(isQwerty);
    }

    @Override
    public void setGroupDividerEnabled(boolean enabled) {
        b.setGroupDividerEnabled(enabled);
    }
}
