// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart): the chart's
// description text, drawn at the bottom right when enabled (a).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "Description Label";
}
