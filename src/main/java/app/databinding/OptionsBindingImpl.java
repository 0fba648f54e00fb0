/*
 * Binding for a layout whose only mapped view is a RecyclerView, built on RecyclerBinding. A
 * two-slot array from o0 gives slot 1 to the list and holds the root LinearLayout in slot 0. The
 * constructor tags the root, sets dirty bit 2 and requests a rebind. No view is updated during
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.check.OptionsViewModel;

public final class OptionsBindingImpl extends RecyclerBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.recycler_view, 1);
    }

    public OptionsBindingImpl(View v) {
        this(v, ViewDataBinding.o0(v, 2, VIEW_IDS));
    }

    private OptionsBindingImpl(View v, Object[] bindings) {
        super(v, (RecyclerView) bindings[1]);
        final LinearLayout b0 = (LinearLayout) bindings[0];
        b0.setTag(null);

        setRootTag(v);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Overwritten to 2L in the constructor body, which runs after field initializers.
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
        boolean variableSet = true;
        // The cast to OptionsViewModel throws ClassCastException for a value of another type,
        // while null passes; any id other than 1 returns false.
        if (1 == variableId) {
            // 仅做类型检查，不保存
            OptionsViewModel viewModel = (OptionsViewModel) value;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
