/*
 * Connects an edit form layout to typed fields without binding any data. A static table gives ten
 * view ids the indices 1 to 10. The public constructor hands the root, 11 and that table to
 * g_2.o0, and the private constructor casts the confirm and save buttons and the name, value and
 * note inputs out of the returned array for the superclass. In this class dirtyFlags is set to 2
 * during construction and cleared only by j0, and l0 reports whether it is non-zero.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.base.BaseViewModel;

public final class EditFormBinding extends EditFormBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slot 0 is read as the root LinearLayout, so table indices start at 1. Slots 0 to 10 make
        // up the 11 passed in the public constructor.
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.note_layout, 2);
        viewIds.put(R.id.note_input, 3);
        viewIds.put(R.id.name_layout, 4);
        viewIds.put(R.id.name_input, 5);
        viewIds.put(R.id.value_layout, 6);
        viewIds.put(R.id.value_input, 7);
        viewIds.put(R.id.update_button_layout, 8);
        viewIds.put(R.id.btn_confirm, 9);
        viewIds.put(R.id.btn_save, 10);
    }

    public EditFormBinding(View root) {
        this(root, androidx.databinding.g_2.o0(root, 11, viewIds));
    }

    // The mapped views are looked up once and handed to the superclass constructor.
    private EditFormBinding(View root, Object[] bindings) {
        // All three inputs are TextInputEditText, so swapping 5, 7 or 3 would still compile but
        // bind the wrong input to a field.
        super(root, (Button) bindings[9], (Button) bindings[10], (TextInputEditText) bindings[5],
                (TextInputEditText) bindings[7], (TextInputEditText) bindings[3]);
        TextInputLayout noteEditTitle = (TextInputLayout) bindings[4];
        TextInputLayout valueEditTitle = (TextInputLayout) bindings[6];
        TextInputLayout nameEditRl = (TextInputLayout) bindings[2];
        LinearLayout allRawCl = (LinearLayout) bindings[8];
        MaterialToolbar detail = (MaterialToolbar) bindings[1];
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
        return false;
    }

    @Override
    public final boolean u0(int variableId, BaseViewModel variable) {
        // The variable is not stored; only id 1 is reported as known.
        return 1 == variableId;
    }

    @Override
    public final void j0() {
        // No view depends on a variable or an observed field, so this pass only resets the flags,
        // after which l0 returns false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
