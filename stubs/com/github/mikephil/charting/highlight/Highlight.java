// Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart): a highlighted value.
// R8 field names the app uses: a = mX, b = mY, c / d = mXPx / mYPx, e = mDataIndex, f = mDataSetIndex,
// g = mStackIndex.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public float a = Float.NaN;
    public float b = Float.NaN;
    public float c;
    public float d;
    public int e = -1;
    public int f;
    public int g = -1;

    public Highlight() {
    }

    public Highlight(float x, float y, int dataSetIndex) {
        this.a = x;
        this.b = y;
        this.f = dataSetIndex;
    }

    public float getX() {
        return a;
    }

    public float getY() {
        return b;
    }

    public int getDataSetIndex() {
        return f;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + a + ", y: " + b + ", dataSetIndex: " + f + ", stackIndex (only stacked barentry): " + g;
    }
}
