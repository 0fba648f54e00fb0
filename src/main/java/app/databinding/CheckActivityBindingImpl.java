/*
 * Keeps a check screen's views in step with a CheckViewModel: a loading indicator against the
 * content and list, plus a stop button. p0 and setVariable record changes as bits in mDirtyFlags
 * under the object lock. executeBindings later takes and clears those bits and updates only the
 * views whose inputs changed. Bit 0x1 tracks checkInfoLiveData, 0x2 isReady, 0x4 the view model
 * itself, and 0x8 the first full pass the constructor requests.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.C_2;
import androidx.recyclerview.widget.RecyclerView;

import config.DebugConfig;
import app.model.FileEntry;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.check.CheckViewModel;

public final class CheckActivityBindingImpl extends CheckListBindingBase {
    /**
     * Maps the toolbar and start button ids to slots 5 and 6 of the seven-slot array that o0
     * fills; the constructor casts slots 0 to 4 by position.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set until the constructor replaces it with 0x8; every group mask
     * includes 0x8, so the first executeBindings runs every branch.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.btn_start, 6);
    }

    public CheckActivityBindingImpl(View view) {
        this(view, ViewDataBinding.o0(view, 7, sViewsWithIds));
    }

    // The views are mapped once and handed on to the base class.
    private CheckActivityBindingImpl(View view, Object[] bindings) {
        super(view,
                (LinearLayout) bindings[2],
                (Button) bindings[6],
                (Button) bindings[3],
                (ConstraintLayout) bindings[0],
                (LinearProgressIndicator) bindings[1],
                (RecyclerView) bindings[4],
                (MaterialToolbar) bindings[5]);
        // Only the five views taken by position have their tags cleared; the toolbar and start
        // button, found through sViewsWithIds, are left alone.
        this.rootLayout.setTag(null);
        this.stopButton.setTag(null);
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.rvItemList.setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean p0(int localFieldId, int fieldId, Object object) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 for
        // checkInfoLiveData, 1 for isReady. Only fieldId 0 sets a bit, and the return value
        // reports whether it did; nothing here rebinds.
        switch (localFieldId) {
            case 0:
                return onChangeLiveData0(fieldId);
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public final boolean onChangeLiveData0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, BaseViewModel variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id changes nothing and returns false. A
        // BaseViewModel that is not a CheckViewModel makes the cast throw ClassCastException.
        if (1 == variableId) {
            this.viewModel = (CheckViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            L();
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear happen in one locked step, so a change reported while views are being
        // written sets fresh bits instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CheckViewModel viewModel = this.viewModel;
        int debugButtonVisibility = 0;
        boolean hasCheckTime = false;
        int loadingVisibility = 0;
        int contentVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0L) {
            Boolean ready = null;
            // 0xd is 0x1, 0x4 and 0x8, so the stop button group reruns on an entry change, a new
            // view model or the first pass; 0xe below is the matching ready group.
            if ((dirtyFlags & 0xdL) != 0L) {
                C_2 fileInfoData = null;
                if (viewModel != null) {
                    fileInfoData = viewModel.checkInfoLiveData;
                }
                updateLiveDataRegistration(0, fileInfoData);
                FileEntry fileEntry = null;
                if (fileInfoData != null) {
                    fileEntry = (FileEntry) fileInfoData.d();
                }
                // A null entry counts as lastReadTime 0, so hasCheckTime is true; only an entry
                // holding exactly -1 makes it false.
                hasCheckTime = (fileEntry != null ? fileEntry.lastReadTime : 0L) != -1L;
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (hasCheckTime) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                C_2 readyData = null;
                if (viewModel != null) {
                    readyData = viewModel.isReady;
                }
                updateLiveDataRegistration(1, readyData);
                if (readyData != null) {
                    ready = (Boolean) readyData.d();
                }
                // A null value counts as not ready. Example: true gives the progress bar 8 (GONE)
                // and the root layout and list 0 (VISIBLE); false or null gives the reverse.
                boolean isReady = ready == null ? false : ready;
                if ((dirtyFlags & 0xeL) != 0L) {
                    dirtyFlags |= isReady ? 2176L : 1088L;
                }
                loadingVisibility = isReady ? 8 : 0;
                contentVisibility = isReady ? 0 : 8;
            }
        }

        boolean debug = false;
        // Bit 0x200 exists only in this local copy and is set just above when hasCheckTime is
        // true, so DebugConfig.debug is read only then.
        if ((dirtyFlags & 0x200L) != 0L) {
            debug = DebugConfig.debug;
        }
        // The stop button is visible only when lastReadTime is not -1 and DebugConfig.debug is
        // true; otherwise it gets 8 (GONE).
        if ((dirtyFlags & 0xdL) != 0L) {
            if (!hasCheckTime) {
                debug = false;
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= debug ? 32L : 16L;
            }
            if (!debug) {
                debugButtonVisibility = 8;
            }
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            this.rootLayout.setVisibility(contentVisibility);
            this.progressBar.setVisibility(loadingVisibility);
            this.rvItemList.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.stopButton.setVisibility(debugButtonVisibility);
        }
    }
}
