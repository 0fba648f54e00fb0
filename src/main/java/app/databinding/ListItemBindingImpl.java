/*
 * Connects a list row layout to the fields of ListItemBinding and binds no data. Eight view ids
 * get the indices 1 to 8. The private constructor casts the divider, the icon and five text views
 * out of the array returned by g_2.o0 and passes them to the superclass in its parameter order,
 * with index 0 read as the root LinearLayout.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.base.BaseViewModel;

public final class ListItemBindingImpl extends ListItemBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.tv_version_name, 2);
        viewIds.put(R.id.tv_device_version, 3);
        viewIds.put(R.id.tv_check_update, 4);
        viewIds.put(R.id.tv_upgrade_entry, 5);
        viewIds.put(R.id.about_divider, 6);
        viewIds.put(R.id.about_text7, 7);
        viewIds.put(R.id.tv_version_code, 8);
    }

    public ListItemBindingImpl(View root) {
        // Slots 0 to 8 give the 9 passed along with the table.
        this(root, androidx.databinding.g_2.o0(root, 9, viewIds));
    }

    // The mapped views are looked up once and handed to the superclass constructor.
    private ListItemBindingImpl(View root, Object[] bindings) {
        // Order is positional: about_divider (6) and icon (1) come first, then tv_upgrade_entry
        // (5), tv_device_version (3), tv_check_update (4), tv_version_code (8) and tv_version_name
        // (2).
        super(root, (MaterialDivider) bindings[6], (ImageView) bindings[1], (TextView) bindings[5],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[2]);
        TextView duration = (TextView) bindings[7];
        ((LinearLayout) bindings[0]).setTag(null);
        t0(root);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        r0();
    }

    @Override
    public final boolean l0() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean p0(int localFieldId, int fieldId, Object object) {
        // No field is observed, so every change notification is declined.
        return false;
    }

    @Override
    public final boolean u0(int variableId, BaseViewModel variable) {
        // Accepts only id 1 and does not keep the variable.
        return 1 == variableId;
    }

    @Override
    public final void j0() {
        // Only resets the flags, so l0 returns false until a bit is set again.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
