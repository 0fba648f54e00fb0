/*
 * ScrollView that caps its own height. When maxHeight is positive, onMeasure replaces the parent's
 * height spec with AT_MOST maxHeight; otherwise measuring is left unchanged.
 */
package com.mz.ssreader.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import styleable.StyleableAttrs;

public class MaxHeightScrollView extends ScrollView {
    public int maxHeight;
    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MAX_HEIGHT_SCROLL_VIEW);
        // The default of -1 means no cap. The one-argument constructor leaves the field at 0,
        // which also means no cap, since only values above 0 apply.
        maxHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
    }
    public MaxHeightScrollView(Context context) {
        super(context);
    }
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced, not combined. With maxHeight 600 and a parent
        // offering AT_MOST 400, the view may still measure up to 600.
        int heightSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // requestLayout is needed so the new cap takes effect at the next measure pass.
        requestLayout();
    }
}
