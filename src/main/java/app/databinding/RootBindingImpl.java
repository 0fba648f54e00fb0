/*
 * Binds a layout with only a ConstraintLayout root to ContentSplashBinding. It registers no id
 * table, so o0 returns a single-slot array. The dirty flags follow the same pattern as the other
 * implementations here: they are set to 0x2 at construction and cleared by executeBindings.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mz.ssreader.base.BaseViewModel;

public final class RootBindingImpl extends ContentSplashBinding {
  public long mDirtyFlags;
  public RootBindingImpl(View root) {
    // The size is 1 and the id table is null, because only the root at slot 0 is needed.
    this(root, ViewDataBinding.o0(root, 1, null));
  }

  // bindings holds only the root view at index 0
  private RootBindingImpl(View root, Object[] bindings) {
    super(null, root, 0);
    this.mDirtyFlags = -1l;
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized(this) {
        // Leaves the flags nonzero, so hasPendingBindings reports true when requestRebind runs
        // just below.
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
    // Returns true for id 1 without looking at the value, and returns false for every other id.
    boolean variableSet = 1 == variableId;
    return variableSet;
  }

  @Override
  public boolean p0(
      int localFieldId, int fieldId, Object object) {
    return false;
  }

}
