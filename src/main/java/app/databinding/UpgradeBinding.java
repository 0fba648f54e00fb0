/*
 * Shows two values from a BleUpgradeViewModel in an upgrade dialog. fileNameLiveData feeds
 * messageText and the visibility of contentLayout, and versionLiveData feeds versionText and the
 * visibility of progressLayout. dirtyFlags uses four request bits: 1 for a file name change, 2 for
 * a version change, 4 for a new view model and 8 for the first pass. j0 splits these bits with the
 * masks 0xd and 0xe, so a change in one value rewrites only its own views.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.BindingAdapters;

import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

public final class UpgradeBinding extends UpgradeBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.tv_upgrade_status, 5);
        viewIds.put(R.id.btn_upgrade, 6);
        viewIds.put(R.id.btn_cancel, 7);
    }

    public UpgradeBinding(View root) {
        // Slots 0 to 7 give the 8 passed here; the table holds only indices 5 to 7.
        this(root, androidx.databinding.g_2.o0(root, 8, viewIds));
    }

    // The mapped views are looked up once and handed to the superclass constructor.
    private UpgradeBinding(View root, Object[] bindings) {
        super(root, (Button) bindings[6], (Button) bindings[7], (LinearLayout) bindings[3],
                (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[2]);
        this.progressLayout.setTag(null);
        this.contentLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.versionText.setTag(null);
        this.messageText.setTag(null);
        t0(root);
        synchronized (this) {
            // 8 is set only here. It lies in both 0xd and 0xe, so the first pass fills both groups
            // of views.
            this.dirtyFlags = 8L;
        }
        r0();
    }

    @Override
    public final void j0() {
        long flags;
        // Flags are copied and zeroed in one locked step, so a bit set during this pass survives
        // for the next one.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BleUpgradeViewModel model = this.viewModel;
        int progressVisibility = 0;
        String completeFilePath;
        int contentVisibility;
        String statusDesc;
        if ((0xfL & flags) != 0L) {
            // 0xd covers bits 1, 4 and 8, and 0xe below covers 2, 4 and 8. For example, flags 2
            // gives 2 & 0xd = 0, so this branch is skipped, and 2 & 0xe = 2, so only the version
            // views are rewritten.
            long filePathFlags = flags & 0xdL;
            if (filePathFlags != 0L) {
                androidx.lifecycle.C_2 completeFilePathData;
                if (model != null) {
                    completeFilePathData = model.fileNameLiveData;
                } else {
                    completeFilePathData = null;
                }
                w0(0, completeFilePathData);
                if (completeFilePathData != null) {
                    completeFilePath = (String) completeFilePathData.d();
                } else {
                    completeFilePath = null;
                }
                // TextUtils.isEmpty is true for both null and "", so a missing file name hides
                // contentLayout (8) just as an empty one does.
                boolean isEmpty = TextUtils.isEmpty(completeFilePath);
                if (filePathFlags != 0L) {
                    flags |= isEmpty ? 128L : 64L;
                }
                contentVisibility = isEmpty ? 8 : 0;
            } else {
                contentVisibility = 0;
                completeFilePath = null;
            }
            long statusFlags = flags & 0xeL;
            if (statusFlags != 0L) {
                androidx.lifecycle.C_2 statusDescData;
                if (model != null) {
                    statusDescData = model.versionLiveData;
                } else {
                    statusDescData = null;
                }
                w0(1, statusDescData);
                if (statusDescData != null) {
                    statusDesc = (String) statusDescData.d();
                } else {
                    statusDesc = null;
                }
                boolean isEmpty2 = TextUtils.isEmpty(statusDesc);
                if (statusFlags != 0L) {
                    flags |= isEmpty2 ? 32L : 16L;
                }
                // progressVisibility starts at 0 and only this line sets 8, so progressLayout
                // hides only when the version text is null or empty.
                if (isEmpty2) {
                    progressVisibility = 8;
                }
            } else {
                statusDesc = null;
            }
        } else {
            // These fallbacks only satisfy definite assignment. Both write blocks test masks
            // inside 0xf, so nothing here reaches the views.
            contentVisibility = 0;
            statusDesc = null;
            completeFilePath = null;
        }
        // Each group is written only when its own mask matched, so a pass for one value leaves the
        // other group's views unchanged.
        if ((0xeL & flags) != 0L) {
            this.progressLayout.setVisibility(progressVisibility);
            BindingAdapters.bindTextFromHtml(this.versionText, statusDesc);
        }
        if ((flags & 0xdL) != 0L) {
            this.contentLayout.setVisibility(contentVisibility);
            BindingAdapters.bindTextFromHtml(this.messageText, completeFilePath);
        }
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
    public final boolean u0(int variableId, BaseViewModel variable) {
        // Only id 1 is accepted, and any other type throws ClassCastException at the cast. A null
        // model makes the next pass read no values and hide both layouts.
        boolean handled = true;
        if (1 == variableId) {
            this.viewModel = (BleUpgradeViewModel) variable;
            synchronized (this) {
                // Bit 4 is in both masks, so the next pass reads both values from the new model.
                this.dirtyFlags |= 4L;
            }
            L();
            r0();
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Handles slot 0 for p0. fieldId 0 sets bit 1, which is only in 0xd, so just the file name
     * views refresh. Other field ids change nothing and return false.
     */
    public final boolean onChangeViewModelCompleteFilePath(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean p0(int localFieldId, int fieldId, Object object) {
        // Slot numbers match those j0 passes to w0: 0 for fileNameLiveData and 1 for
        // versionLiveData. In slot 1, fieldId 0 sets bit 2, and any other slot returns false.
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.C_2 statusDescData = (androidx.lifecycle.C_2) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.C_2 completeFilePathData = (androidx.lifecycle.C_2) object;
        return onChangeViewModelCompleteFilePath(fieldId);
    }
}
