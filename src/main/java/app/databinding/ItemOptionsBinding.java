/*
 * Concrete binding for an option item layout, built on ItemOptionsBindingBase. A six-slot views
 * array from o0 feeds the base with the button box, edit input, options layout, item name and item
 * value, taken from slots 5, 4, 3, 1 and 2. Slot 0 is the root LinearLayout. The constructor tags
 * the root, marks dirty bit 2 and requests a rebind, after which executeBindings merely clears the
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

public final class ItemOptionsBinding extends ItemOptionsBindingBase {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.item_name, 1);
        VIEW_IDS.put(R.id.item_value, 2);
        VIEW_IDS.put(R.id.item_options_layout, 3);
        VIEW_IDS.put(R.id.edit_input, 4);
        VIEW_IDS.put(R.id.button_box, 5);
    }

    public ItemOptionsBinding(View v) {
        this(v, ViewDataBinding.o0(v, 6, VIEW_IDS));
    }

    private ItemOptionsBinding(View v, Object[] bindings) {
        super(v, (Button) bindings[5], (EditText) bindings[4], (LinearLayout) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2]);
        final LinearLayout b0 = (LinearLayout) bindings[0];
        b0.setTag(null);

        setRootTag(v);
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Replaced by 2L in the constructor body, which runs after this initializer.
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
        // Any variable id other than 1 is reported as not set; the value itself is discarded.
        return 1 == variableId;
    }

}
