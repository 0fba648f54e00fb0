/*
 * Two-way binding for the records screen. Four LiveData strings from RecordsViewModel feed four
 * text fields: header to searchInput, endDate to startInput, pending to endInput and startDate to
 * titleInput. Four RecordsTextListener instances write edits back along the same pairs. Changes
 * arrive as dirty bits: p0 sets 0x1 to 0x8 for the LiveData in slots 0 to 3, u0 sets 0x10 for a
 * new view model, and the constructor sets 0x20 for the first pass. executeBindings then reads the
 * matching LiveData and pushes the values into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.records.RecordsViewModel;

import app.adapters.BindingAdapters;

public final class RecordsBindingImpl extends RecordsBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * Each listener's index picks which field it reads and which LiveData it writes; indexes 0 to
     * 3 follow the order searchInput, startInput, endInput, titleInput.
     */
    public final RecordsTextListener searchListener = new RecordsTextListener(this, 0);
    public final RecordsTextListener startListener = new RecordsTextListener(this, 1);
    public final RecordsTextListener endListener = new RecordsTextListener(this, 2);
    public final RecordsTextListener titleListener = new RecordsTextListener(this, 3);

    static {
        // Slot numbers here start at 5; the constructor reads slots 0 to 4 as the root and the
        // four text inputs.
        VIEW_IDS.put(R.id.appbar, 5);
        VIEW_IDS.put(R.id.operator_layout, 6);
        VIEW_IDS.put(R.id.start_layout, 7);
        VIEW_IDS.put(R.id.end_layout, 8);
        VIEW_IDS.put(R.id.search_box, 9);
        VIEW_IDS.put(R.id.title_layout, 10);
        VIEW_IDS.put(R.id.toolbar, 11);
        VIEW_IDS.put(R.id.recycler_view, 12);
        VIEW_IDS.put(R.id.list_layout, 13);
        VIEW_IDS.put(R.id.clear_button, 14);
        VIEW_IDS.put(R.id.start_button, 15);
        VIEW_IDS.put(R.id.end_button, 16);
    }

    /**
     * Storing a new view model sets bit 0x10, which lies inside all four masks 0x31, 0x32, 0x34
     * and 0x38. The next executeBindings therefore re-reads every LiveData from the new model and
     * re-registers each slot, while the 0x20 listener setup does not repeat.
     */
    @Override
    public boolean u0(int variableId, BaseViewModel value) {
        boolean variableSet = true;
        if (1 == variableId) {
            // A value of another type throws ClassCastException here, before any flag changes.
            this.viewModel = (RecordsViewModel) value;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            L();
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public RecordsBindingImpl(View v) {
        // 17 slots: the root at 0, the four text inputs at 1 to 4, and the VIEW_IDS entries at 5
        // to 16.
        this(v, ViewDataBinding.o0(v, 17, VIEW_IDS));
    }

    private RecordsBindingImpl(View v, Object[] bindings) {
        // Slots are cast in the parameter order of the next constructor, not in slot order: slot 4
        // is the search field, and slots 3, 1 and 2 become startInput, endInput and titleInput.
        this(v, bindings,
                (AutoCompleteTextView) bindings[4],
                (AppBarLayout) bindings[5],
                (Button) bindings[15],
                (Button) bindings[16],
                (Button) bindings[14],
                (TextInputLayout) bindings[9],
                (TextInputEditText) bindings[3],
                (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[2],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[6],
                (TextInputLayout) bindings[10],
                (TextInputLayout) bindings[7],
                (RecyclerView) bindings[12],
                (TextInputLayout) bindings[8],
                (MaterialToolbar) bindings[11]
        );
    }

    /**
     * The initializer runs after super(...), so the constructor's 32L replaces this all-ones value
     * before the first rebind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void executeBindings() {
        // Flags are copied and cleared under the lock, so a change that p0 reports during the
        // update stays set for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final RecordsViewModel viewModel = this.viewModel;
        java.lang.String endDateCallback = null;
        java.lang.String startDateCallback = null;
        java.lang.String pendingCallback = null;
        java.lang.String searchInputCallback = null;
        // 0x3f covers the four LiveData bits plus 0x10 and 0x20. When none of them is set the
        // reads are skipped, and every setText below is guarded by one of these masks, so no field
        // is blanked.
        if ((0x3fL & dirtyFlags) != 0) {
            // Example: p0 for slot 0 sets 0x1, so only this block runs and only startInput is
            // refreshed, from endDate.
            if ((dirtyFlags & 0x31L) != 0) {
                MutableLiveData<java.lang.String> liveData0 = null;
                if (viewModel != null) {
                    liveData0 = viewModel.endDate;
                }
                // Registering slot 0 ties this LiveData to localFieldId 0 in p0; passing null when
                // no view model is set drops any earlier registration for that slot.
                updateLiveDataRegistration(0,liveData0);
                if (liveData0 != null) {
                    // A missing view model or LiveData leaves the value null, and that null is
                    // what setText receives.
                    endDateCallback = liveData0.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                MutableLiveData<java.lang.String> liveData1 = null;
                if (viewModel != null) {
                    liveData1 = viewModel.header;
                }
                updateLiveDataRegistration(1,liveData1);
                if (liveData1 != null) {
                    searchInputCallback = liveData1.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                MutableLiveData<java.lang.String> liveData2 = null;
                if (viewModel != null) {
                    liveData2 = viewModel.pending;
                }
                updateLiveDataRegistration(2,liveData2);
                if (liveData2 != null) {
                    pendingCallback = liveData2.getValue();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                MutableLiveData<java.lang.String> liveData3 = null;
                if (viewModel != null) {
                    liveData3 = viewModel.startDate;
                }
                updateLiveDataRegistration(3,liveData3);
                if (liveData3 != null) {
                    startDateCallback = liveData3.getValue();
                }
            }
        }
        // Only a header change (0x2), a new view model or the first pass reaches the search field.
        if ((0x32L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.searchInput, searchInputCallback);
        }
        // Only bit 0x20, set by the constructor, attaches the text listeners, so they are
        // installed on the first pass and not on every view model change.
        if ((0x20L & dirtyFlags) != 0) {
            BindingAdapters.setTextWatcher(this.searchInput, searchListener);
            BindingAdapters.setTextWatcher(this.startInput, startListener);
            BindingAdapters.setTextWatcher(this.endInput, endListener);
            BindingAdapters.setTextWatcher(this.titleInput, titleListener);
        }
        // Guarded by the endDate mask: startInput displays endDate.
        if ((0x31L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.startInput, endDateCallback);
        }
        // endInput displays pending.
        if ((0x34L & dirtyFlags) != 0) {
            BindingAdapters.setText(this.endInput, pendingCallback);
        }
        // titleInput displays startDate.
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setText(this.titleInput, startDateCallback);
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
     * Called with the slot given to updateLiveDataRegistration. Only fieldId 0 counts as a change,
     * and each slot sets its own bit so executeBindings refreshes just that field. A true result
     * lets the base class request a rebind.
     */
    @Override
    public boolean p0(int localFieldId, int fieldId, Object observable) {
        // 强制转换仅做类型检查
        switch (localFieldId) {
            case 0: {
                MutableLiveData<?> endDate = (MutableLiveData<?>) observable;
                return onChangeFirstField(fieldId);
            }
            case 1: {
                MutableLiveData<?> header = (MutableLiveData<?>) observable;
                return onChangeSecondField(fieldId);
            }
            case 2: {
                MutableLiveData<?> pending = (MutableLiveData<?>) observable;
                return onChangeThirdField(fieldId);
            }
            case 3: {
                MutableLiveData<?> startDate = (MutableLiveData<?>) observable;
                // Slot 3 follows the same rule as the helpers inline: only fieldId 0 sets bit 0x8.
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // executeBindings registers only slots 0 to 3, so any other slot reports no change.
            default:
                return false;
        }
    }

    // 未使用的参数仅用于类型检查
    private RecordsBindingImpl(View v, Object[] bindings, AutoCompleteTextView b0, AppBarLayout b1, Button b2, Button b3, Button b4, TextInputLayout b5, TextInputEditText b6, TextInputEditText b7, TextInputEditText b8, LinearLayout b9, LinearLayout b10, TextInputLayout b11, TextInputLayout b12, RecyclerView b13, TextInputLayout b14, MaterialToolbar b15) {
        super(v,  b0, b2, b3, b4, b6, b7, b8, b9, b13, b15);
        // The four inputs and the root have their tags cleared, and the root is tagged with this
        // binding before the first rebind is requested.
        this.searchInput.setTag(null);
        this.startInput.setTag(null);
        this.endInput.setTag(null);
        this.titleInput.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(v);
        synchronized (this) {
            // 32L is 0x20: the first executeBindings attaches the listeners and, because 0x20 is
            // inside every LiveData mask, also reads all four values.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * The helpers for slots 0, 1 and 2 each set one bit (0x1, 0x2 or 0x4) when fieldId is 0, and
     * otherwise report no change.
     */
    public boolean onChangeFirstField(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    public boolean onChangeSecondField(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    public boolean onChangeThirdField(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

}
