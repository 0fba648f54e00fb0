// Stand-in for com.google.android.material.bottomsheet.BottomSheetDragHandleView: the drag handle of a bottom sheet.
// j = its default style resource; c() = expandOrCollapseBottomSheetIfPossible (no sheet behaviour here: false).
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomSheetDragHandleView extends ImageView {
    public static final int j = 0;

    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Expands or collapses the bottom sheet the handle belongs to; false when there is none to act on. */
    public boolean c() {
        return false;
    }
}
