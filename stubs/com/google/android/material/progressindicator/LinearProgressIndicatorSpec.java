// Stand-in for com.google.android.material.progressindicator.LinearProgressIndicatorSpec: the indicator colours
// (and track settings) of a linear progress indicator.
package com.google.android.material.progressindicator;

public class LinearProgressIndicatorSpec {
    public int[] indicatorColors = new int[] {0xFF6200EE};
    public int trackColor = 0x336200EE;
    public int trackThickness = 4;

    public LinearProgressIndicatorSpec() {
    }

    public LinearProgressIndicatorSpec(int[] indicatorColors) {
        this.indicatorColors = indicatorColors;
    }
}
