// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart): the data set labels with
// their colours, drawn below the chart when enabled (a).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
