/*
 * Chart marker that shows the highlighted entry's e.c and e.a values as whole numbers. When
 * highlight.f is 1, the values are joined by a comma and the marker sits below the point;
 * otherwise they are split over two lines and the marker sits above it.
 */
package com.mz.ssreader.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.components.MarkerView;
import com.mz.ssreader.R;

import com.github.mikephil.charting.highlight.Highlight;

import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

@SuppressLint("ViewConstructor")
public class XYMarkerView extends MarkerView {
    public final TextView valueText;
    /**
     * The pattern "#0" keeps no decimals and at least one digit. DecimalFormat rounds half-even by
     * default, so 12.5 becomes "12" and 13.5 becomes "14".
     */
    public final DecimalFormat format = new DecimalFormat("#0");
    public int entryType;
    public XYMarkerView(Context context) {
        super(context, R.layout.custom_marker_view);
        valueText = findViewById(R.id.text);
    }

    @Override
    public final void a(Entry e, Highlight highlight) {
        // Kept in a field because getOffset reads the same value to choose the vertical placement.
        this.entryType = highlight.f;
        String format_string = entryType == 1 ? "%s,%s" : "%s\n%s";
        String x = format.format((double) e.c);
        String y = format.format((double) e.a);
        String format = String.format(format_string, x, y);
        valueText.setText(format);
        super.a(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The x offset centres the marker on the point. For type 1 it drops 20 px below the point;
        // otherwise it sits its full height plus 20 px above.
        return new MPPointF(-(getWidth() / 2f), entryType == 1 ? 20f : -getHeight() - 20);
    }
}
