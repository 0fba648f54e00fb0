// Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart). R8 field names the app
// writes: j = mAxisLineWidth (px), o = mGranularity, p = mGranularityEnabled, q = mDrawGridLines,
// x = mCustomAxisMin, y = mCustomAxisMax, A = mAxisMinimum, z = mAxisMaximum, B = mAxisRange.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    public float j = 1f;
    public float o = 1f;
    public boolean p;
    public boolean q = true;
    public boolean drawLabels = true;
    public boolean drawAxisLine = true;
    public boolean x;
    public boolean y;
    public float A;
    public float z;
    public float B;
    public int labelCount = 6;

    public AxisBase() {
        j = Utils.c(1f);
    }

    public void setAxisMinimum(float min) {
        x = true;
        A = min;
        B = Math.abs(z - min);
    }

    public void setAxisMaximum(float max) {
        y = true;
        z = max;
        B = Math.abs(max - A);
    }

    /** Fills in the range from the data where no custom minimum/maximum is set. */
    public void calculate(float dataMin, float dataMax) {
        float min = x ? A : dataMin;
        float max = y ? z : dataMax;
        if (Math.abs(max - min) == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        A = min;
        z = max;
        B = Math.abs(max - min);
    }
}
