// Stand-in for com.google.android.material.divider.MaterialDividerItemDecoration on the RecyclerView stand-in:
// leaves b (R8's thickness field, 1dp by default) pixels after every item and draws the divider there in the
// divider colour (d = setDividerColor; colour 0 makes it a plain gap).
package com.google.android.material.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves b pixels after each child, below it or to its right by orientation, and fills that
 * strip whenever the colour's alpha byte is nonzero.
 */
public class MaterialDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** Divider thickness in pixels. */
    public int b;
    private int color = 0x1F000000;
    private int orientation;
    private final Paint paint = new Paint();

    /**
     * The attrs argument is ignored, unlike the library, which reads divider attributes from it.
     */
    public MaterialDividerItemDecoration(Context context, AttributeSet attrs, int orientation) {
        b = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        this.orientation = orientation;
    }

    /** setDividerColor. */
    public void d(int color) {
        this.color = color;
    }

    public void setDividerColor(int color) {
        d(color);
    }

    public void setDividerThickness(int thickness) {
        b = thickness;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, b);
        } else {
            outRect.set(0, 0, b, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if ((color >>> 24) == 0 || b <= 0) return;
        paint.setColor(color);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == VERTICAL) {
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + b, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + b,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
