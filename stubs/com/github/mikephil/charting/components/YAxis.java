// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart): the left or right value
// axis; the fields the app writes are AxisBase's.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public final boolean left;

    public YAxis(boolean left) {
        this.left = left;
    }
}
