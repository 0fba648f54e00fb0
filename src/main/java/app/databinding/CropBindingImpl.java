package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.yalantis.ucrop.view.UCropView;

/**
 * Concrete binding for the crop layout whose only constructor takes the three views directly and
 * forwards them to CropBinding. No constructor sets a dirty bit or requests a rebind, so
 * mDirtyFlags keeps its default 0. As a result, hasPendingBindings returns false right after
 * construction.
 */
public final class CropBindingImpl extends CropBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_view, 1);
        VIEW_IDS.put(R.id.crop_view, 2);
    }

    public long mDirtyFlags;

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
        // Only variable id 1 is accepted, and the value is not stored.
        return 1 == variableId;
    }

    public CropBindingImpl(View v, ConstraintLayout b0, TextView b1, UCropView b2) {
        super(v,  b0, b1, b2);
    }
}
