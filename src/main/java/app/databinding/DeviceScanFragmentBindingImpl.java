/*
 * Builds a binding for a scan screen whose layout has eight views. The static table assigns seven
 * view ids to slots 1 through 7, and slot 0 holds the root ConstraintLayout, whose tag the
 * constructor clears before tagging the root view. The constructor then marks the binding dirty
 * and requests a rebind; executeBindings clears the flag word without writing to any view, and
 * hasPendingBindings reads it, both under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.common.ScanDeviceViewModel;
import com.mz.ssreader.widgets.ViewFinderView;

public final class DeviceScanFragmentBindingImpl extends DeviceScanBinding {
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static {
    // Insertion order does not matter here; each value must equal the index that the private
    // constructor casts for that view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameContainer, 1);
    sViewsWithIds.put(R.id.viewFinder, 2);
    sViewsWithIds.put(R.id.rootLayout, 3);
    sViewsWithIds.put(R.id.rightImage, 4);
    sViewsWithIds.put(R.id.leftImage, 5);
    sViewsWithIds.put(R.id.extraImage, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
  }
  public DeviceScanFragmentBindingImpl(View root) {
    this(root, ViewDataBinding.o0(root, 8, sViewsWithIds));
  }

  // bindings holds the layout's views at the indices registered in sViewsWithIds
  private DeviceScanFragmentBindingImpl(View root, Object[] bindings) {
    // leftImage, middleImage and rightImage read slots 5, 6 and 4. A reordering here swaps images
    // without a compile error.
    super(root, (FrameLayout) bindings[1], (ConstraintLayout) bindings[3], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[4], (MaterialToolbar) bindings[7], (ViewFinderView) bindings[2]);
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // The earlier -1 is overwritten here, leaving only bit 0x2 set when requestRebind is called.
    synchronized(this) {
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean u0(int variableId, BaseViewModel variable) {
    boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false without touching the
        // argument.
        if (1 == variableId) {
            ScanDeviceViewModel deviceModel = (ScanDeviceViewModel) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public boolean p0(
      int localFieldId, int fieldId, Object object) {
    // Always false, so no observed field change can mark this binding dirty.
    return false;
  }

}
