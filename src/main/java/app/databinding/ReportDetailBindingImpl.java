/*
 * Builds a ReportDetailBinding from an inflated root view. A table of eighteen view ids assigns
 * the slots 1 to 18, and o0 receives that table with a size of 19. The private constructor casts
 * fourteen slots into the superclass fields and four more into locals. A synchronized long,
 * mDirtyFlags, marks the binding as pending after construction until executeBindings clears it.
 * Its variable setter accepts id 1 and returns false for any other id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

public final class ReportDetailBindingImpl extends ReportDetailBinding {
  /**
   * Slots run from 1 to 18, with slot 0 left for the root that the constructor casts to
   * ConstraintLayout.
   */
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.textView2, 2);
    sViewsWithIds.put(R.id.textView3, 3);
    sViewsWithIds.put(R.id.divider1, 4);
    sViewsWithIds.put(R.id.textView5, 5);
    sViewsWithIds.put(R.id.divider3, 6);
    sViewsWithIds.put(R.id.textView7, 7);
    sViewsWithIds.put(R.id.divider4, 8);
    sViewsWithIds.put(R.id.textView9, 9);
    sViewsWithIds.put(R.id.divider2, 10);
    sViewsWithIds.put(R.id.textView11, 11);
    sViewsWithIds.put(R.id.textView12, 12);
    sViewsWithIds.put(R.id.divider5, 13);
    sViewsWithIds.put(R.id.textView13, 14);
    sViewsWithIds.put(R.id.divider6, 15);
    sViewsWithIds.put(R.id.textView15, 16);
    sViewsWithIds.put(R.id.divider7, 17);
    sViewsWithIds.put(R.id.textView17, 18);
  }
  public ReportDetailBindingImpl(View root) {
    // The size 19 is the highest slot in sViewsWithIds, 18, plus one for the root at slot 0.
    this(root, ViewDataBinding.o0(root, 19, sViewsWithIds));
  }

  // bindings holds the layout's views at the indices registered in sViewsWithIds
  private ReportDetailBindingImpl(View root, Object[] bindings) {
    super(root, (MaterialDivider) bindings[4], (MaterialDivider) bindings[13], (MaterialDivider) bindings[6], (MaterialDivider) bindings[10], (TextView) bindings[18], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[14], (TextView) bindings[16], (TextView) bindings[12], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[11]);
    // These four casts, of the slots 8, 15, 17 and 1, run at construction. A view of another type
    // at one of those slots fails here with ClassCastException.
    MaterialDivider extraDivider1 = (MaterialDivider) bindings[8];
    MaterialDivider extraDivider2 = (MaterialDivider) bindings[15];
    MaterialDivider extraDivider3 = (MaterialDivider) bindings[17];
    MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Replaces the initial -1 with 0x2. Being nonzero, it keeps hasPendingBindings true until
        // executeBindings resets it to 0.
        mDirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clears every flag bit at once; nothing else happens in this binding step.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings. For example, flags of 0x2 give
      // true, and flags of 0 give false.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean u0(int variableId, BaseViewModel variable) {
    // Unlike the scan bindings, no cast is made here, so any value, null included, is accepted
    // under id 1.
    boolean variableSet = 1 == variableId;
    return variableSet;
  }


  @Override
  public boolean p0(
      int localFieldId, int fieldId, Object object) {
    // Reports no change for any field, whatever the localFieldId and fieldId values are.
    return false;
  }

}
