/*
 * Abstract binding base that holds the layout's line chart; the 0 passed to ViewDataBinding means
 * it tracks no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

public abstract class ChartBinding extends ViewDataBinding {

    public final LineChart chart;

    public ChartBinding(View root,
            LineChart chart) {
        super(null, root, 0);
        this.chart = chart;
    }
}
