// Stand-in for com.google.android.material.search.SearchBar: a framework Toolbar. t0 = its default style resource.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class SearchBar extends Toolbar {
    public static final int t0 = 0;

    public SearchBar(Context context) {
        super(context);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
