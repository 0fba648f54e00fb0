// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart): the data sets of a LineChart
// and their value range. R8 names the app uses: a..h = mYMax, mYMin, mXMax, mXMin, mLeftAxisMax,
// mLeftAxisMin, mRightAxisMax, mRightAxisMin; i = mDataSets; a() = calcMinMax().
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    public float a = -Float.MAX_VALUE;
    public float b = Float.MAX_VALUE;
    public float c = -Float.MAX_VALUE;
    public float d = Float.MAX_VALUE;
    public float e = -Float.MAX_VALUE;
    public float f = Float.MAX_VALUE;
    public float g = -Float.MAX_VALUE;
    public float h = Float.MAX_VALUE;
    public List<LineDataSet> i = new ArrayList<>();

    public LineData() {
    }

    public LineData(List<LineDataSet> dataSets) {
        this.i = dataSets;
        a();
    }

    /** calcMinMax: the x and y range over all entries of all data sets. */
    public void a() {
        a = -Float.MAX_VALUE;
        b = Float.MAX_VALUE;
        c = -Float.MAX_VALUE;
        d = Float.MAX_VALUE;
        if (i == null) {
            return;
        }
        for (LineDataSet set : i) {
            for (Entry entry : set.o) {
                a = Math.max(a, entry.a);
                b = Math.min(b, entry.a);
                c = Math.max(c, entry.c);
                d = Math.min(d, entry.c);
            }
        }
        e = a;
        f = b;
        g = a;
        h = b;
    }

    public List<LineDataSet> getDataSets() {
        return i;
    }

    public LineDataSet getDataSetByIndex(int index) {
        return i == null || index < 0 || index >= i.size() ? null : i.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        if (i != null) {
            for (LineDataSet set : i) {
                count += set.o.size();
            }
        }
        return count;
    }

    public float getYMax() {
        return a;
    }

    public float getYMin() {
        return b;
    }

    public float getXMax() {
        return c;
    }

    public float getXMin() {
        return d;
    }
}
