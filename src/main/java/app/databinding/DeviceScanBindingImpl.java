/*
 * Wires an eight-view scan layout to the typed fields of DeviceScanBinding. A static table gives
 * seven view ids the array slots 1 to 7, slot 0 being the root ConstraintLayout, and the
 * constructor passes those slots to the base class. One long of dirty flags, guarded by the
 * instance lock, records pending work: construction sets it and requests a rebind, and
 * executeBindings only clears it, so no view is updated from a bound variable.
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

public final class DeviceScanBindingImpl extends DeviceScanBinding {
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each slot number must match a cast in the private constructor, and slot 0 is kept for the
    // root, hence the array length of 8 passed below.
    sViewsWithIds.put(R.id.frameContainer, 1);
    sViewsWithIds.put(R.id.viewFinder, 2);
    sViewsWithIds.put(R.id.rootLayout, 3);
    sViewsWithIds.put(R.id.rightImage, 4);
    sViewsWithIds.put(R.id.leftImage, 5);
    sViewsWithIds.put(R.id.extraImage, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
  }
  public DeviceScanBindingImpl(View root) {
    this(root, ViewDataBinding.o0(root, 8, sViewsWithIds));
  }

  // bindings holds the layout's views at the indices registered in sViewsWithIds
  private DeviceScanBindingImpl(View root, Object[] bindings) {
    // Arguments follow the base constructor's order: leftImage, middleImage and rightImage read
    // slots 5, 6 and 4.
    super(root, (FrameLayout) bindings[1], (ConstraintLayout) bindings[3], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[4], (MaterialToolbar) bindings[7], (ViewFinderView) bindings[2]);
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Setting 0x2 under the lock makes hasPendingBindings report true until the requested rebind
    // reaches executeBindings.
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
        // Only id 1 returns true; the cast throws ClassCastException for any other BaseViewModel
        // subtype.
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
    return false;
  }

}
