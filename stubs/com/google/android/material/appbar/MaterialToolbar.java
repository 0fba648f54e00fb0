// Stand-in for com.google.android.material.appbar.MaterialToolbar: a framework Toolbar that also reads the
// app:title / app:subtitle / app:menu / app:navigationIcon attributes a layout gives it.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MaterialToolbar extends Toolbar {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public MaterialToolbar(Context context) {
        this(context, null);
    }

    public MaterialToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.toolbarStyle);
    }

    /**
     * Only these four app attributes are read, and it extends the framework Toolbar; Material's
     * toolbar extends the androidx Toolbar and reads more, such as title centring and icon tint.
     */
    public MaterialToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            CharSequence title = text(context, attrs, "title");
            if (title != null) setTitle(title);
            CharSequence subtitle = text(context, attrs, "subtitle");
            if (subtitle != null) setSubtitle(subtitle);
            int menu = attrs.getAttributeResourceValue(APP_NS, "menu", 0);
            if (menu != 0) inflateMenu(menu);
            int icon = attrs.getAttributeResourceValue(APP_NS, "navigationIcon", 0);
            if (icon != 0) setNavigationIcon(icon);
        }
    }

    static CharSequence text(Context context, AttributeSet attrs, String name) {
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) return context.getText(res);
        return attrs.getAttributeValue(APP_NS, name);
    }
}
