/*
 * Loading spinner of twelve round-capped spokes drawn in a square whose side is size. A 600 ms
 * ValueAnimator over 0..11 repeats forever and feeds updateListener, which was built with this
 * view. onDraw turns the whole wheel by index * 30 degrees. The animator is started on attach or
 * when the view becomes visible. On detach, or when visibility is anything but VISIBLE, it is
 * cancelled and set to null, so startAnimation builds a fresh one next time.
 */
package com.mz.ssreader.widgets;

import anim.LoadingUpdateListener;

import display.DisplayUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mz.ssreader.R;

import styleable.StyleableAttrs;

public class QMUILoadingView extends View {
    public final Paint mPaint;
    public int index = 0;
    public int size;
    public int color;
    public ValueAnimator animator;
    /**
     * One listener instance is reused each time the animator is recreated.
     */
    public final LoadingUpdateListener updateListener = new LoadingUpdateListener(5, this);

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.qmui_loading_view_style);
    }

    public QMUILoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.LOADING_VIEW, defStyle, R.style.QMUI_LoadingView);
        // Size defaults to 32 dp converted to pixels, and color defaults to white.
        size = typedArray.getDimensionPixelSize(1, DisplayUtils.dpToPx(context, 32));
        color = typedArray.getInt(0, Color.WHITE);
        typedArray.recycle();
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        mPaint.setColor(color);
        invalidate();
    }

    public final void startAnimation() {
        // Three cases: no animator means build and start; a stopped animator is restarted; a
        // running one is left alone, so repeated calls from attach and visibility changes never
        // stack animators.
        if (null == this.animator) {
            this.animator = ValueAnimator.ofInt(0, 11);
            this.animator.addUpdateListener(this.updateListener);
            this.animator.setDuration(600L);
            this.animator.setRepeatMode(ValueAnimator.RESTART);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.start();
        }else if (!this.animator.isStarted()) {
            this.animator.start();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check covers the case where a visibility change has already released the
        // animator.
        if (null != this.animator) {
            this.animator.removeUpdateListener(this.updateListener);
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
            this.animator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The saved layer is restored at the end, undoing every rotate and translate below so
        // later drawing is unaffected.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        int rotateDeg = index * 30;
        // Example: with size 96 px, each spoke is 8 px wide and 16 px long, and the wheel turns
        // about (48, 48).
        int singleWidth = size / 12;
        int singleHeight = size / 6;
        mPaint.setStrokeWidth(singleWidth);
        canvas.rotate(rotateDeg, size / 2, size / 2);
        canvas.translate(size / 2, size / 2);
        // Twelve spokes with rising alpha, drawn around the center.
        for (int i = 0; i < 12; i++) {
            // Each step turns 30 degrees, moves out to just inside the edge, draws the spoke back
            // toward the centre, then moves back; twelve steps make a full circle. Alpha rises
            // from 21 for i = 0 to 255 for i = 11, so the spokes fade around the wheel.
            canvas.rotate(30);
            mPaint.setAlpha((int) ((i + 1) * 255f / 12));
            canvas.translate(0, -size / 2 + singleWidth / 2);
            canvas.drawLine(0, 0, 0, singleHeight, mPaint);
            canvas.translate(0, size / 2 - singleWidth / 2);
        }
        canvas.restoreToCount(layerId);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always size by size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both release the animator; VISIBLE starts it again through
        // startAnimation.
        if (View.VISIBLE == visibility) {
            startAnimation();
        }else if (null != this.animator) {
            this.animator.removeUpdateListener(this.updateListener);
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
            this.animator = null;
        }
    }

    public void setSize(int size) {
        this.size = size;
        // onMeasure and onDraw both read size, so a relayout is requested to apply the new value.
        requestLayout();
    }
}
