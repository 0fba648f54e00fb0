// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart). R8 field name the app
// writes: E = mPosition (the XAxisPosition ordinal plus one: 1 top, 2 bottom, 3 both sided,
// 4 top inside, 5 bottom inside).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int BOTH_SIDED = 3;
    public static final int TOP_INSIDE = 4;
    public static final int BOTTOM_INSIDE = 5;

    public int E = TOP;
}
