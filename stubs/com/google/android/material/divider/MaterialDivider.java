// Stand-in for com.google.android.material.divider.MaterialDivider: a thin horizontal line (1dp unless the
// layout gives a height or app:dividerThickness), drawn in app:dividerColor or a light grey.
package com.google.android.material.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one rectangle of the measured height between the left and right padding.
 * app:dividerThickness counts only as a resource reference, and dividerInsetStart/End are not
 * read, unlike the library, which resolves both through styled attributes.
 */
public class MaterialDivider extends View {
    static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final Paint paint = new Paint();
    private int thickness;

    public MaterialDivider(Context context) {
        this(context, null);
    }

    public MaterialDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thickness = Math.max(1, Math.round(density));
        int color = 0x1F000000;
        if (attrs != null) {
            int colorRes = attrs.getAttributeResourceValue(APP_NS, "dividerColor", 0);
            if (colorRes != 0) {
                color = context.getColor(colorRes);
            } else {
                String value = attrs.getAttributeValue(APP_NS, "dividerColor");
                if (value != null && value.startsWith("#")) color = android.graphics.Color.parseColor(value);
            }
            int dimenRes = attrs.getAttributeResourceValue(APP_NS, "dividerThickness", 0);
            if (dimenRes != 0) thickness = context.getResources().getDimensionPixelSize(dimenRes);
        }
        paint.setColor(color);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDividerThickness(int thickness) {
        this.thickness = thickness;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : thickness;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getPaddingLeft(), 0, getWidth() - getPaddingRight(), getHeight(), paint);
    }
}
