// Stand-in for com.yalantis.ucrop.view.OverlayView (uCrop): draws the dimmed area outside the crop
// rectangle, its frame and its grid over the image.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {
    private final RectF mCropViewRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mTargetAspectRatio;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private int mDimmedColor = 0x8c000000;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2f);
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    public void setDimmedColor(int color) {
        mDimmedColor = color;
        invalidate();
    }

    /** width / height of the crop rectangle; 0 uses the whole view. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        invalidate();
    }

    public RectF getCropViewRect() {
        // Stays empty until the first onDraw, since only onDraw fills it, whereas uCrop computes
        // it when the view is laid out or the target ratio is set.
        return mCropViewRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float w = width;
        float h = height;
        if (mTargetAspectRatio > 0) {
            h = w / mTargetAspectRatio;
            if (h > height) {
                h = height;
                w = h * mTargetAspectRatio;
            }
        }
        float left = getPaddingLeft() + (width - w) / 2f;
        float top = getPaddingTop() + (height - h) / 2f;
        mCropViewRect.set(left, top, left + w, top + h);
        canvas.save();
        mPath.reset();
        mPath.addRect(mCropViewRect, Path.Direction.CW);
        canvas.clipOutPath(mPath);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            // The grid is always two lines each way, unlike uCrop, whose grid row and column
            // counts can be set.
            for (int i = 1; i < 3; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / 3f;
                float y = mCropViewRect.top + mCropViewRect.height() * i / 3f;
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mFramePaint);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mFramePaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
    }
}
