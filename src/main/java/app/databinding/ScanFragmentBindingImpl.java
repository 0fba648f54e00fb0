/*
 * Builds the same scan layout as ScanActivityBindingImpl over ScanActivityBinding, using an
 * identical table of six ids and slots. The public constructor obtains a seven-slot array from o0,
 * and the private one casts the slots into the superclass fields. The long mDirtyFlags, changed
 * only inside synchronized blocks, goes from 0x2 at construction to 0 after executeBindings.
 * Variable id 1 must hold a ScanViewModel or null.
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
import com.mz.ssreader.ui.curve.ScanViewModel;
import com.mz.ssreader.widgets.ViewFinderView;

public final class ScanFragmentBindingImpl extends ScanActivityBinding {
  public long mDirtyFlags;
  /**
   * Gives the ids the slots 1 to 6. Adding a view means adding a slot here and raising the size
   * passed to o0.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameContainer, 1);
    sViewsWithIds.put(R.id.viewFinder, 2);
    sViewsWithIds.put(R.id.rootLayout, 3);
    sViewsWithIds.put(R.id.rightImage, 4);
    sViewsWithIds.put(R.id.leftImage, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
  }
  public ScanFragmentBindingImpl(View root) {
    // The size 7 is one more than the highest slot, 6, because slot 0 holds the root.
    this(root, ViewDataBinding.o0(root, 7, sViewsWithIds));
  }

  // bindings holds the layout's views at the indices registered in sViewsWithIds
  private ScanFragmentBindingImpl(View root, Object[] bindings) {
    // The casts run once, so a view at a slot that does not match its cast type raises
    // ClassCastException during construction.
    super(root, (FrameLayout) bindings[1], (ConstraintLayout) bindings[3], (ImageView) bindings[5], (ImageView) bindings[4], (MaterialToolbar) bindings[6], (ViewFinderView) bindings[2]);
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // The nonzero 0x2 makes hasPendingBindings true before requestRebind is called.
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags under the instance lock keeps this in step with hasPendingBindings on
        // other threads.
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
        if (1 == variableId) {
            // Only id 1 returns true. For that id, a non-null value of another type throws
            // ClassCastException at the cast.
            ScanViewModel scanModel = (ScanViewModel) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public boolean p0(
      int localFieldId, int fieldId, Object object) {
    // Returns false whatever field id or object arrives.
    return false;
  }

}
