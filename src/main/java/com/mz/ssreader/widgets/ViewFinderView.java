/*
 * Overlay that darkens everything outside a centred rectangle. onSizeChanged computes frame from
 * the view size and the current orientation. onDraw paints four translucent strips around frame;
 * until the first size change frame is null and nothing is drawn.
 */
package com.mz.ssreader.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewFinderView extends RelativeLayout {
    public final Paint maskPaint;
    public Rect frame;

    public ViewFinderView(Context context) {
        this(context, null, 0, 0);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public ViewFinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ViewFinderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, 0);
        // ViewGroups skip onDraw by default; this makes the mask draw.
        setWillNotDraw(false);
        maskPaint = new Paint();
        // ARGB colour: black at alpha 0x60, about 38 percent opacity.
        maskPaint.setColor(Color.parseColor("#60000000"));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (frame == null) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Darken everything outside the frame.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        // The strips are full-width above, left and right of the frame at its height, and
        // full-width below, so each outside pixel is covered once and the frame stays clear.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (this) {
            Point viewResolution = new Point(w, h);
            int width, height;
            int orientation = getResources().getConfiguration().orientation;
            // Landscape uses 60 percent of each side: a 2000x1000 view gets a 1200x600 frame at
            // (400, 200). Portrait uses a square at 80 percent of the width: 1080x1920 gives
            // 864x864 at (108, 528).
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = (int) (viewResolution.x * 0.6);
                height = (int) (viewResolution.y * 0.6);
            } else {
                width = (int) (viewResolution.x * 0.8);
                height = width;
            }
            int leftOffset = (viewResolution.x - width) / 2;
            int topOffset = (viewResolution.y - height) / 2;
            frame = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
        }
    }

}
