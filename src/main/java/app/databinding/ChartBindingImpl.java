/*
 * Concrete binding for the chart layout. The public constructor gets a three-slot views array from
 * ViewDataBinding.o0 using VIEW_IDS. The chained constructors cast slot 2 to the chart and slot 1
 * to the toolbar, then tag the root, mark the binding dirty and request a rebind. No variable is
 * stored and no view is updated, so executeBindings only clears the dirty bits that
 * hasPendingBindings checks.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

public final class ChartBindingImpl extends ChartBinding {

    /**
     * Maps layout ids to slots in the views array; slot 0 is read as the root ConstraintLayout, so
     * numbering starts at 1.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.toolbar, 1);
        VIEW_IDS.put(R.id.chart, 2);
    }

    public ChartBindingImpl(View v) {
        this(v, ViewDataBinding.o0(v, 3, VIEW_IDS));
    }

    private ChartBindingImpl(View v, Object[] bindings) {
        this(v, bindings, (LineChart) bindings[2], (MaterialToolbar) bindings[1]);
    }

    /**
     * The initializer runs after super(...) and before the constructor body, so the 2L set there
     * replaces this value.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean p0(int localFieldId, int fieldId, Object observable) {
        return false;
    }

    @Override
    public boolean u0(int variableId, BaseViewModel value) {
        // Accepts only variable id 1 and discards the value.
        return 1 == variableId;
    }

    // 未使用的参数仅用于类型检查
    private ChartBindingImpl(View v, Object[] bindings, LineChart b0, MaterialToolbar b1) {
        super(v,  b0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(v);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

}
