package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.common.CsvInputEditText;

/**
 * Concrete binding for the CSV input layout. A four-slot views array from o0 supplies the input
 * layout in slot 1, the edit text in slot 2 and the recycler view in slot 3, with slot 0 as the
 * root LinearLayout. The constructor then tags the root with this binding, sets dirty bit 2 and
 * requests a rebind. executeBindings only clears the bits, since nothing is bound to the views.
 */
public final class CsvInputBindingImpl extends CsvInputBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.input_layout, 1);
        VIEW_IDS.put(R.id.input, 2);
        VIEW_IDS.put(R.id.recycler_view, 3);
    }

    public CsvInputBindingImpl(View v) {
        this(v, ViewDataBinding.o0(v, 4, VIEW_IDS));
    }

    private CsvInputBindingImpl(View v, Object[] bindings) {
        super(v, (CsvInputEditText) bindings[2], (TextInputLayout) bindings[1], (RecyclerView) bindings[3]);
        final LinearLayout b0 = (LinearLayout) bindings[0];
        b0.setTag(null);

        setRootTag(v);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Assigned after super(...) returns, so the constructor body's 2L replaces it.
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
        // Returns true for variable id 1 without keeping the value.
        return 1 == variableId;
    }

}
