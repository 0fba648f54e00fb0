// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart): the entries of one line and
// how it is drawn. R8 field names the app writes: o = mEntries, a = mColors, z = mCircleColors,
// x = mLineWidth (px), E = mDrawCircles, F = mDrawCircleHole, e = mDrawValues,
// u / v = mDrawVertical / mDrawHorizontalHighlightIndicator.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public final String label;
    public List<Entry> o;
    public List<Integer> a = new ArrayList<>();
    public List<Integer> z = new ArrayList<>();
    public float x = Utils.c(2.5f);
    public float circleRadius = Utils.c(4f);
    public boolean E = true;
    public boolean F = true;
    public boolean e = true;
    public boolean u = true;
    public boolean v = true;
    public float valueTextSize = Utils.c(9f);

    public LineDataSet(String label, List<Entry> entries) {
        this.label = label;
        this.o = entries == null ? new ArrayList<>() : entries;
        a.add(Color.rgb(140, 234, 255));
        z.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return label;
    }

    public List<Entry> getEntries() {
        return o;
    }

    public int getEntryCount() {
        return o.size();
    }

    public Entry getEntryForIndex(int index) {
        return o.get(index);
    }

    /** Colour of the line segment starting at entry index (colours repeat). */
    public int getColor(int index) {
        return a == null || a.isEmpty() ? Color.BLACK : a.get(index % a.size());
    }

    public int getCircleColor(int index) {
        return z == null || z.isEmpty() ? Color.BLACK : z.get(index % z.size());
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (Entry entry : o) {
            min = Math.min(min, entry.c);
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (Entry entry : o) {
            max = Math.max(max, entry.c);
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (Entry entry : o) {
            min = Math.min(min, entry.a);
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (Entry entry : o) {
            max = Math.max(max, entry.a);
        }
        return max;
    }
}
