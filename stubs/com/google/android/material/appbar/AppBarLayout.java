// Stand-in for com.google.android.material.appbar.AppBarLayout: a vertical LinearLayout holding the toolbar.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Unlike Material's, this has no scroll or lift-on-scroll behaviour.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
