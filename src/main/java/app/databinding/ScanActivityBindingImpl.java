/*
 * Builds a ScanActivityBinding from an inflated root view. Six view ids get the slots 1 to 6, and
 * o0 is given that table with a size of 7. The private constructor casts slots into the superclass
 * fields and reads slot 0 as the root ConstraintLayout. A lock-guarded mDirtyFlags word is set
 * after construction, cleared by executeBindings and reported by hasPendingBindings. The variable
 * setter accepts only id 1, which is cast to ScanViewModel.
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

public final class ScanActivityBindingImpl extends ScanActivityBinding {
  /**
   * Each registered id owns one slot from 1 to 6, and slot 0 is left for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.frameContainer, 1);
    sViewsWithIds.put(R.id.viewFinder, 2);
    sViewsWithIds.put(R.id.rootLayout, 3);
    sViewsWithIds.put(R.id.rightImage, 4);
    sViewsWithIds.put(R.id.leftImage, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
  }
  public ScanActivityBindingImpl(View root) {
    // The size 7 covers the six registered slots plus slot 0 for the root.
    this(root, ViewDataBinding.o0(root, 7, sViewsWithIds));
  }

  // bindings holds the layout's views at the indices registered in sViewsWithIds
  private ScanActivityBindingImpl(View root, Object[] bindings) {
    super(root, (FrameLayout) bindings[1], (ConstraintLayout) bindings[3], (ImageView) bindings[5], (ImageView) bindings[4], (MaterialToolbar) bindings[6], (ViewFinderView) bindings[2]);
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // With 0x2 in place of the initial -1, the binding reads as pending until executeBindings
        // runs.
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Resetting the flags to 0 makes hasPendingBindings return false, and no views are
        // changed.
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
            // The cast throws ClassCastException for a non-null value that is not a ScanViewModel.
            // Null passes the cast, and ids other than 1 return false.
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
    // No field is ever reported as changed.
    return false;
  }

}
