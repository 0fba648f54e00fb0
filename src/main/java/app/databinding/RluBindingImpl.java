/*
 * One-way binding that shows the current calibration's display name as the toolbar subtitle.
 * RluViewModel.calibrationLiveData is registered in slot 0. p0 turns its changes into bit 0x1, u0
 * marks a new view model with 0x2, and the constructor sets 0x4 for the first pass.
 * executeBindings re-reads the LiveData and writes the subtitle whenever any of these three bits
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.rlu.RluViewModel;

import app.model.DeviceCalibration;

public final class RluBindingImpl extends RluBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slots start at 2; the constructor reads slot 0 as the root ConstraintLayout and slot 1
        // as the toolbar.
        VIEW_IDS.put(R.id.recycler_view, 2);
        VIEW_IDS.put(R.id.divider, 3);
        VIEW_IDS.put(R.id.button_layout, 4);
        VIEW_IDS.put(R.id.back_button, 5);
        VIEW_IDS.put(R.id.end_button, 6);
    }

    /**
     * Bit 0x2 is inside the 0x7 mask, so a new model makes the next pass register slot 0 on that
     * model's calibration LiveData and refresh the subtitle; ids other than 1 are rejected.
     */
    @Override
    public boolean u0(int variableId, BaseViewModel value) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.viewModel = (RluViewModel) value;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            L();
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public RluBindingImpl(View v) {
        // Seven slots: the root at 0, the toolbar at 1, and the VIEW_IDS entries at 2 to 6.
        this(v, ViewDataBinding.o0(v, 7, VIEW_IDS));
    }

    private RluBindingImpl(View v, Object[] bindings) {
        // Slot 5 becomes backButton, and slot 6, the view with id end_button, becomes saveButton.
        this(v, bindings,
                (Button) bindings[5],
                (Button) bindings[6],
                (MaterialDivider) bindings[3],
                (LinearLayout) bindings[4],
                (RecyclerView) bindings[2],
                (MaterialToolbar) bindings[1]
        );
    }

    /**
     * Replaced by 4L in the constructor body, which runs after this initializer.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RluViewModel viewModel = this.viewModel;
        java.lang.String optionCallback = null;
        // Example: a calibration change sets 0x1, and 0x7 & 0x1 is non-zero, so the LiveData is
        // read and the subtitle is updated; a null model, LiveData or value leaves the text null.
        if ((0x7L & dirtyFlags) != 0) {
            LiveData<DeviceCalibration> liveData0 = null;
            if (viewModel != null) {
                liveData0 = viewModel.calibrationLiveData;
            }
            // Passing null when no model is set removes the earlier slot 0 registration.
            updateLiveDataRegistration(0,liveData0);
            DeviceCalibration value = null;
            if (liveData0 != null) {
                value = liveData0.getValue();
            }
            if (value != null) {
                optionCallback = value.getDisplayName();
            }
        }
        // Uses the same mask as the read above, so setSubtitle runs exactly when the value has
        // been recomputed.
        if ((0x7L & dirtyFlags) != 0) {
            this.toolbar.setSubtitle(optionCallback);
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

    /**
     * Only slot 0 with fieldId 0 counts as a change; the result tells the base class whether to
     * request a rebind.
     */
    @Override
    public boolean p0(int localFieldId, int fieldId, Object observable) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        // 强制转换仅做类型检查
        LiveData<?> calibration = (LiveData<?>) observable;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    // 未使用的参数仅用于类型检查
    private RluBindingImpl(View v, Object[] bindings, Button b0, Button b1, MaterialDivider b2, LinearLayout b3, RecyclerView b4, MaterialToolbar b5) {
        // RluBinding keeps the two buttons, the divider, the list and the toolbar; the
        // LinearLayout b3 is only cast.
        super(v,  b0, b1, b2, b4, b5);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        setRootTag(v);
        synchronized (this) {
            // 4L is 0x4, within the 0x7 mask, so the first executeBindings fills the subtitle even
            // without a LiveData change.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

}
