/*
 * Plots the MeasurementRecord passed under "extra_result" on a line chart. A blue set draws every
 * y value against its index. A second "C/T" set holds the peak point and the points whose indices
 * are listed in xValues; these are sorted and preselected as highlights. Both axes start at zero:
 * x ends at the value count and y at the largest value plus 1000. User taps and drags cannot
 * change the highlights. Without the extra the method returns before setting up the chart.
 */
package com.mz.ssreader.ui.rlu;

import base.BaseActivity;

import android.graphics.Color;
import android.os.Bundle;

import app.databinding.ChartBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.widgets.XYMarkerView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import app.curve.CurveComparator;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.dispatch.CallbackTask;

import com.github.mikephil.charting.highlight.Highlight;

import record.MeasurementRecord;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RluChartActivity extends BaseActivity {

    public MeasurementRecord chartData;

    @Override
    public final void initView(Bundle savedInstanceState) {
        chartData = (MeasurementRecord) getIntent().getParcelableExtra("extra_result");
        // Without a record the chart keeps its default state and shows no data.
        if (chartData == null) return;

        ((ChartBinding) viewBinding).chart.post(new CallbackTask(3, this));
        ((ChartBinding) viewBinding).chart.setBackgroundColor(Color.WHITE);
        ((ChartBinding) viewBinding).chart.getDescription().a = false;
        ((ChartBinding) viewBinding).chart.setExtraOffsets(20, 20, 20, 20);
        ((ChartBinding) viewBinding).chart.setPinchZoom(true);

        MarkerView xyMarkerView = new XYMarkerView(this);
        xyMarkerView.setChartView(((ChartBinding) viewBinding).chart);
        ((ChartBinding) viewBinding).chart.setMarker(xyMarkerView);

        ((ChartBinding) viewBinding).chart.getLegend().a = false;

        XAxis xAxis = ((ChartBinding) viewBinding).chart.getXAxis();
        xAxis.E = 2;
        xAxis.q = false;

        xAxis.o = 100f;
        xAxis.p = true;
        xAxis.j = Utils.c(1);
        xAxis.x = true;
        xAxis.A = 0f;
        // B holds the axis range (max minus min). It is recomputed after each bound changes so it
        // stays consistent with A and z.
        xAxis.B = Math.abs(xAxis.z - 0f);
        // With 120 values the x axis spans 0 to 120, one unit per sample index.
        float xMaximum = chartData.yValues.size();
        xAxis.y = true;
        xAxis.z = xMaximum;
        xAxis.B = Math.abs(xMaximum - xAxis.A);

        YAxis rightAxis = ((ChartBinding) viewBinding).chart.getAxisRight();
        rightAxis.a = false;

        YAxis axis = ((ChartBinding) viewBinding).chart.getAxisLeft();
        axis.q = false;
        axis.o = 100f;
        axis.p = true;
        axis.j = Utils.c(1);
        axis.x = true;
        axis.A = 0f;
        axis.B = Math.abs(axis.z - 0f);
        // Collections.max throws on an empty yValues, so a record needs at least one value. With a
        // largest value of 4500 the y axis tops out at 5500.
        float yMaximum = Collections.max(chartData.yValues) + 1000f;
        axis.y = true;
        axis.z = yMaximum;
        axis.B = Math.abs(yMaximum - axis.A);

        List<Float> valuesO = chartData.yValues;
        ArrayList<Entry> valuesEntryO = new ArrayList<>();
        for (int i = 0; i < valuesO.size(); i++) {
            float apm = valuesO.get(i);
            // The x coordinate is the sample's position in yValues, matching the x axis range set
            // above.
            float time = (float) i;
            valuesEntryO.add(new Entry(time, apm));
        }

        LineDataSet origSet = new LineDataSet("Orig", valuesEntryO);
        // The colour list is created if absent and reset to one entry, so the whole set draws in
        // blue.
        if (origSet.a == null) {
            origSet.a = new ArrayList<>();
        }
        origSet.a.clear();
        origSet.a.add(Color.BLUE);
        origSet.x = Utils.c(1f);
        origSet.E = false;
        origSet.e = false;

        ArrayList<Entry> valuesEntryCt = new ArrayList<>();
        // peakPosition and the first pointCount entries of xValues must be valid indices into
        // yValues, and pointCount must not exceed the size of xValues.
        float cFirst = chartData.yValues.get(chartData.peakPosition);
        // If peakPosition also appears among the listed xValues, that point is added twice.
        valuesEntryCt.add(new Entry(chartData.peakPosition, cFirst));
        for (int i = 0; i < chartData.pointCount; i++) {
            int index = chartData.xValues.get(i);
            float yPos = chartData.yValues.get(index);
            valuesEntryCt.add(new Entry(index, yPos));
        }

        // The peakPosition point is added ahead of the others regardless of position, so the list is
        // sorted before it becomes a data set.
        Collections.sort(valuesEntryCt, new CurveComparator(2));

        LineDataSet ct = new LineDataSet("C/T", valuesEntryCt);
        if (ct.a == null) {
            ct.a = new ArrayList<>();
        }
        ct.a.clear();
        // The C/T set's colour is transparent, which leaves only its point markers visible.
        ct.a.add(Color.TRANSPARENT);
        ct.E = true;
        ct.F = false;
        if (ct.z == null) {
            ct.z = new ArrayList<>();
        }
        ct.z.clear();
        ct.z.add(Color.RED);
        ct.e = true;
        ct.u = false;
        ct.v = false;

        ArrayList dataSets = new ArrayList<>();
        dataSets.add(origSet);
        dataSets.add(ct);
        LineData data = new LineData();
        // Each bound starts at the opposite extreme, so any real value from the data sets replaces
        // it when data.a() recomputes them.
        data.a = -Float.MAX_VALUE;
        data.b = Float.MAX_VALUE;
        data.c = -Float.MAX_VALUE;
        data.d = Float.MAX_VALUE;
        data.e = -Float.MAX_VALUE;
        data.f = Float.MAX_VALUE;
        data.g = -Float.MAX_VALUE;
        data.h = Float.MAX_VALUE;
        data.i = dataSets;
        data.a();

        ((ChartBinding) viewBinding).chart.setData(data);

        ArrayList<Highlight> highlights = new ArrayList<>();

        // Entries are read from ct after sorting, so highlights follow the sorted order.
        List<Entry> entries = ct.o;
        ArrayList<Highlight> valsComp = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = entry.c;
            float y = entry.a;
            Highlight high = new Highlight();
            high.e = -1;
            high.g = -1;
            high.a = x;
            high.b = y;
            high.f = 1;
            valsComp.add(high);
        }

        highlights.addAll(valsComp);
        // The array is sized to the list, so toArray fills it in place.
        Highlight[] highlight = new Highlight[highlights.size()];

        ((ChartBinding) viewBinding).chart.setHighlightPerDragEnabled(false);
        ((ChartBinding) viewBinding).chart.setHighlightPerTapEnabled(false);
        LineChart chart = ((ChartBinding) viewBinding).chart;
        // The same array is stored as the chart's highlights and as the last highlighted, and
        // invalidate redraws with them.
        chart.setLastHighlighted(chart.y = highlights.toArray(highlight));
        chart.invalidate();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_rlu_chart;
    }

    @Override
    public final int getThemeId() {
        return R.string.title_rlu_chart;
    }

    @Override
    public final Class getViewModelClass() {
        // The chart reads everything from the intent, so only the base view model is needed.
        return BaseViewModel.class;
    }
}
