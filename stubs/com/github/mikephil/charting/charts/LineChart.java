// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart): a view that draws the data
// sets it is given as lines (and circles and values where asked) scaled to the axis ranges, the axes with
// their labels, a legend, and the marker view at each highlighted value. No touch gestures.
// R8 name the app writes: y = mIndicesToHighlight.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    /** mIndicesToHighlight: the values drawn as highlighted (with the marker). */
    public Highlight[] y;
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(true);
    private final YAxis mAxisRight = new YAxis(false);
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private MarkerView mMarker;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private boolean mPinchZoom;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mHighlightPerTapEnabled = true;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();
    /**
     * Axis labels and drawn values always show one decimal place from this fixed format, unlike
     * the library, which works out the decimals from the axis interval or the data and accepts
     * custom value formatters.
     */
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.BLACK);
        // Axis labels, drawn values and the description all use this one paint at a fixed 10dp
        // black, so the textSize and textColor of each component and the data set's valueTextSize
        // are ignored, unlike the library.
        mTextPaint.setTextSize(Utils.c(10f));
    }

    public void setData(LineData data) {
        mData = data;
        y = null;
        if (data != null) {
            data.a();
        }
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    /** Extra offsets around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = Utils.c(left);
        mExtraTop = Utils.c(top);
        mExtraRight = Utils.c(right);
        mExtraBottom = Utils.c(bottom);
        invalidate();
    }

    /**
     * Pinch zoom and the highlight-per-drag and per-tap flags are only stored: this stub has no
     * touch handling, so taps never highlight values as they do in the library.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoom;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    /** Sets the values drawn as highlighted. */
    public void setLastHighlighted(Highlight[] highs) {
        y = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return y;
    }

    public boolean valuesToHighlight() {
        return y != null && y.length > 0 && y[0] != null;
    }

    /** The pixel x of value x. */
    public float getPixelX(float x) {
        float range = mXAxis.B == 0f ? 1f : mXAxis.B;
        return mContent.left + (x - mXAxis.A) / range * mContent.width();
    }

    /** The pixel y of value y (left axis). */
    public float getPixelY(float y) {
        float range = mAxisLeft.B == 0f ? 1f : mAxisLeft.B;
        return mContent.bottom - (y - mAxisLeft.A) / range * mContent.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data with no entries also shows the no-data text here, whereas the library shows it only
        // when the data is null.
        if (mData == null || mData.i == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mXAxis.calculate(mData.d, mData.c);
        // The axis ranges here are the bare data ranges, unlike the library's YAxis, which by
        // default adds 10 percent space above and below when no custom bound is set.
        mAxisLeft.calculate(mData.b, mData.a);
        mAxisRight.calculate(mData.b, mData.a);

        float labelHeight = mTextPaint.getTextSize() * 1.5f;
        float labelWidth = mTextPaint.measureText(mFormat.format(mAxisLeft.z)) + Utils.c(5f);
        boolean xTop = mXAxis.a && mXAxis.drawLabels && (mXAxis.E == XAxis.TOP || mXAxis.E == XAxis.BOTH_SIDED);
        boolean xBottom = mXAxis.a && mXAxis.drawLabels && (mXAxis.E == XAxis.BOTTOM || mXAxis.E == XAxis.BOTH_SIDED);
        mContent.set(getPaddingLeft() + mExtraLeft + (mAxisLeft.a ? labelWidth : 0f),
                getPaddingTop() + mExtraTop + (xTop ? labelHeight : 0f),
                getWidth() - getPaddingRight() - mExtraRight - (mAxisRight.a ? labelWidth : 0f),
                getHeight() - getPaddingBottom() - mExtraBottom - (xBottom ? labelHeight : 0f)
                        - (mLegend.a ? labelHeight : 0f));
        if (mContent.width() <= 0f || mContent.height() <= 0f) {
            return;
        }
        drawAxes(canvas, xTop, xBottom);
        List<LineDataSet> sets = mData.i;
        for (LineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        drawLegend(canvas, sets);
        if (mDescription.a) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.text, mContent.right, getHeight() - getPaddingBottom() - Utils.c(2f), mTextPaint);
        }
        // Highlights get only the marker here, whereas the library also draws the vertical and
        // horizontal highlight lines; the set's u and v flags are never read.
        drawMarkers(canvas);
    }

    private void drawAxes(Canvas canvas, boolean xTop, boolean xBottom) {
        mAxisPaint.setStrokeWidth(mXAxis.j);
        if (mXAxis.a && mXAxis.drawAxisLine) {
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mAxisPaint);
        }
        mAxisPaint.setStrokeWidth(mAxisLeft.j);
        if (mAxisLeft.a && mAxisLeft.drawAxisLine) {
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mAxisPaint);
        }
        if (mAxisRight.a && mAxisRight.drawAxisLine) {
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mAxisPaint);
        }
        // x labels and grid
        if (mXAxis.a) {
            float step = labelStep(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (float v = (float) Math.ceil(mXAxis.A / step) * step; v <= mXAxis.z + step * 1e-3f; v += step) {
                float px = getPixelX(v);
                if (mXAxis.q) {
                    canvas.drawLine(px, mContent.top, px, mContent.bottom, mAxisPaint);
                }
                if (xBottom) {
                    canvas.drawText(mFormat.format(v), px, mContent.bottom + mTextPaint.getTextSize() * 1.2f, mTextPaint);
                }
                if (xTop) {
                    canvas.drawText(mFormat.format(v), px, mContent.top - mTextPaint.getTextSize() * 0.4f, mTextPaint);
                }
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.a) {
                continue;
            }
            float step = labelStep(axis);
            mTextPaint.setTextAlign(axis.left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float lx = axis.left ? mContent.left - Utils.c(3f) : mContent.right + Utils.c(3f);
            for (float v = (float) Math.ceil(axis.A / step) * step; v <= axis.z + step * 1e-3f; v += step) {
                float range = axis.B == 0f ? 1f : axis.B;
                float py = mContent.bottom - (v - axis.A) / range * mContent.height();
                if (axis.q) {
                    canvas.drawLine(mContent.left, py, mContent.right, py, mAxisPaint);
                }
                if (axis.drawLabels) {
                    canvas.drawText(mFormat.format(v), lx, py + mTextPaint.getTextSize() / 3f, mTextPaint);
                }
            }
        }
    }

    /** The distance between two labels: about labelCount labels, never below the granularity. */
    private static float labelStep(com.github.mikephil.charting.components.AxisBase axis) {
        float range = axis.B == 0f ? 1f : axis.B;
        double raw = range / Math.max(1, axis.labelCount - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        if (axis.p && step < axis.o) {
            step = axis.o;
        }
        return (float) step;
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.o;
        if (entries == null || entries.isEmpty()) {
            return;
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(set.x);
        boolean oneColor = set.a == null || set.a.size() <= 1;
        if (oneColor) {
            int color = set.getColor(0);
            if (Color.alpha(color) != 0) {
                Path path = new Path();
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    if (i == 0) {
                        path.moveTo(getPixelX(e.c), getPixelY(e.a));
                    } else {
                        path.lineTo(getPixelX(e.c), getPixelY(e.a));
                    }
                }
                mLinePaint.setColor(color);
                canvas.drawPath(path, mLinePaint);
            }
        } else {
            for (int i = 1; i < entries.size(); i++) {
                Entry from = entries.get(i - 1);
                Entry to = entries.get(i);
                int color = set.getColor(i - 1);
                if (Color.alpha(color) == 0) {
                    continue;
                }
                mLinePaint.setColor(color);
                canvas.drawLine(getPixelX(from.c), getPixelY(from.a), getPixelX(to.c), getPixelY(to.a), mLinePaint);
            }
        }
        if (set.E) {
            mLinePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = getPixelX(e.c);
                float py = getPixelY(e.a);
                mLinePaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(px, py, set.circleRadius, mLinePaint);
                if (set.F) {
                    mLinePaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, set.circleRadius / 2f, mLinePaint);
                }
            }
        }
        // Values are drawn for every entry here, whereas the library skips them once the chart
        // holds more entries than its max visible count, 100 by default.
        if (set.e) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                canvas.drawText(mFormat.format(e.a), getPixelX(e.c), getPixelY(e.a) - set.circleRadius - Utils.c(2f), mTextPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, List<LineDataSet> sets) {
        if (!mLegend.a) {
            return;
        }
        float formSize = Utils.c(8f);
        float x = mContent.left;
        float baseline = getHeight() - getPaddingBottom() - mExtraBottom - Utils.c(2f);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mLinePaint.setStyle(Paint.Style.FILL);
        for (LineDataSet set : sets) {
            mLinePaint.setColor(set.getColor(0));
            canvas.drawRect(x, baseline - formSize, x + formSize, baseline, mLinePaint);
            x += formSize + Utils.c(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + Utils.c(10f);
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || !valuesToHighlight()) {
            return;
        }
        for (Highlight high : y) {
            LineDataSet set = mData.getDataSetByIndex(high.f);
            if (set == null) {
                continue;
            }
            Entry entry = null;
            for (Entry e : set.o) {
                if (e.c == high.a && (Float.isNaN(high.b) || e.a == high.b)) {
                    entry = e;
                    break;
                }
            }
            if (entry == null) {
                continue;
            }
            float px = getPixelX(entry.c);
            float py = getPixelY(entry.a);
            high.c = px;
            high.d = py;
            if (!mContent.contains(px, py) && !(px == mContent.right || py == mContent.bottom)) {
                continue;
            }
            mMarker.a(entry, high);
            mMarker.draw(canvas, px, py);
        }
    }
}
