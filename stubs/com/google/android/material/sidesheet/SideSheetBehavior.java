// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior: the state of a side sheet (h; 1 dragging,
// 2 settling, 3 expanded, 5 hidden) and its drag helper (i); x(state) = setStateInternal, which shows or hides the
// sheet view.
package com.google.android.material.sidesheet;

import android.view.View;

import app.drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    public int h = STATE_HIDDEN;
    public DragHelper i;
    public View view;

    public void attach(View sheet) {
        view = sheet;
        i = new DragHelper(sheet.getContext());
    }

    public int getState() {
        return h;
    }

    /** setStateInternal. */
    public void x(int state) {
        if (h == state) return;
        h = state;
        if (view != null) {
            if (state == STATE_EXPANDED) view.setVisibility(View.VISIBLE);
            else if (state == STATE_HIDDEN) view.setVisibility(View.INVISIBLE);
        }
    }
}
