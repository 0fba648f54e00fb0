// Stand-in for androidx.appcompat.widget.Toolbar.OnMenuItemClickListener under its obfuscated
// name: the framework Toolbar's listener (the toolbars here are framework Toolbars).
package androidx.appcompat.widget;

import android.widget.Toolbar;

public interface d1_2 extends Toolbar.OnMenuItemClickListener {
}
