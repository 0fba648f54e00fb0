// Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart): one point of a data set.
// R8 field names the app reads: c = x, a = y.
package com.github.mikephil.charting.data;

public class Entry {
    /** y value (BaseEntry.y). */
    public float a;
    /** x value. */
    public float c;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.c = x;
        this.a = y;
    }

    public float getX() {
        return c;
    }

    public float getY() {
        return a;
    }

    @Override
    public String toString() {
        return "Entry, x: " + c + " y: " + a;
    }
}
