/*
 * Builds a SelfCheckBinding from an inflated root view. Ten view ids take the slots 1 to 10, and
 * o0 receives that table with a size of 11. The private constructor casts eight slots into the
 * superclass fields, casts the toolbar and content frame slots into locals, and reads slot 0 as
 * the root ConstraintLayout. A synchronized dirty-flag word marks a pending rebind from
 * construction until executeBindings. The variable setter accepts id 1 as a SelfCheckViewModel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.selfcheck.SelfCheckViewModel;

public final class SelfCheckBindingImpl extends SelfCheckBinding {
  /**
   * The slots run from 1 to 10, and slot 0 is reserved for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.contentFrame, 2);
    sViewsWithIds.put(R.id.submitButton, 3);
    sViewsWithIds.put(R.id.topSection, 4);
    sViewsWithIds.put(R.id.searchInput, 5);
    sViewsWithIds.put(R.id.typeInput, 6);
    sViewsWithIds.put(R.id.topDivider, 7);
    sViewsWithIds.put(R.id.bottomSection, 8);
    sViewsWithIds.put(R.id.bottomDivider, 9);
    sViewsWithIds.put(R.id.statusText, 10);
  }
  public SelfCheckBindingImpl(View root) {
    // The size 11 is the highest slot, 10, plus one for the root.
    this(root, ViewDataBinding.o0(root, 11, sViewsWithIds));
  }

  // bindings holds the layout's views at the indices registered in sViewsWithIds
  private SelfCheckBindingImpl(View root, Object[] bindings) {
    super(root, (AutoCompleteTextView) bindings[5], (AutoCompleteTextView) bindings[6], (Button) bindings[3], (MaterialDivider) bindings[7], (MaterialDivider) bindings[9], (LinearLayout) bindings[4], (LinearLayout) bindings[8], (TextView) bindings[10]);
    // The content frame at slot 2 and the toolbar at slot 1 are cast but kept only as locals. The
    // casts still throw ClassCastException at construction if those views have other types.
    FrameLayout contentFrame = (FrameLayout) bindings[2];
    MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Sets 0x2 in place of -1, so the binding counts as pending until executeBindings clears
        // it.
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // After this reset, hasPendingBindings returns false until the flags are set again.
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
        // Accepts only id 1. A non-null value that is not a SelfCheckViewModel throws
        // ClassCastException, null is accepted, and any other id returns false.
        if (1 == variableId) {
            SelfCheckViewModel selfCheckModel = (SelfCheckViewModel) variable;
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public boolean p0(
      int localFieldId, int fieldId, Object object) {
    // Every field-change callback returns false.
    return false;
  }

}
