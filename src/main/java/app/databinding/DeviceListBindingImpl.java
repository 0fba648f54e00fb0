/*
 * Shows a device list whose RecyclerView is visible only while the view model's isScanning value
 * is true. u0 stores a DeviceViewModel and raises bit 2, p0 raises bit 1 when slot 0 reports field
 * 0, and the constructor raises bit 4. j0 takes and clears these bits under the lock, then, if any
 * of the three is set, re-reads isScanning and updates visibility; l0 reports whether any bit is
 * still pending.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.z_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.device.DeviceViewModel;

public final class DeviceListBindingImpl extends DeviceListBinding {
   /**
    * Only the toolbar is mapped, at 2, matching bindings[2]; the list at index 1 is not in the
    * map.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   /**
    * Bit 1 means the isScanning value changed, bit 2 a new view model, bit 4 the first bind; j0
    * treats all three alike through the mask 7.
    */
   public long dirtyFlags;

   public DeviceListBindingImpl(final View root) {
      Object[] bindings = g_2.o0(root, 3, viewIdMap);
      RecyclerView list = (RecyclerView)bindings[1];
      MaterialToolbar toolbar = (MaterialToolbar)bindings[2];
      super(root, list);
      this.dirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.recyclerView.setTag(null);
      this.t0(root);
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      this.r0();
   }

   @Override
   public final boolean l0() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final void j0() {
      long dirtyFlags;
      synchronized(this) {
         // Flags are copied and cleared in one locked step, so a change raised while the views are
         // updated lands in the next pass instead of being lost.
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      DeviceViewModel viewModel = this.viewModel;
      long scanDirtyFlags = dirtyFlags & 7L;
      int viewModelInt = 0;
      if (scanDirtyFlags != 0L) {
         Boolean scanValue = null;
         C_2 llIsScan;
         if (viewModel != null) {
            llIsScan = viewModel.isScanning;
         } else {
            llIsScan = null;
         }

         // Slot 0 used here is the only localFieldId that p0 answers.
         this.w0(0, llIsScan);
         if (llIsScan != null) {
            scanValue = (Boolean)llIsScan.d();
         }

         boolean isScanning;
         // A null model, null LiveData or null value all count as not scanning.
         if (scanValue == null) {
            isScanning = false;
         } else {
            isScanning = scanValue;
         }

         if (scanDirtyFlags != 0L) {
            if (isScanning) {
               dirtyFlags |= 16L;
            } else {
               dirtyFlags |= 8L;
            }
         }

         // 4 is View.INVISIBLE and 0 is View.VISIBLE: a false or missing value hides the list but
         // keeps its space in the layout.
         if (!isScanning) {
            viewModelInt = 4;
         }
      }

      if ((dirtyFlags & 7L) != 0L) {
         this.recyclerView.setVisibility(viewModelInt);
      }

   }

   @Override
   public final boolean u0(final int variableId, final BaseViewModel model) {
      boolean handled;
      if (1 == variableId) {
         handled = true;
         // The cast throws ClassCastException if the model passed with id 1 is not a
         // DeviceViewModel.
         this.viewModel = (DeviceViewModel)model;
         synchronized(this) {
            this.dirtyFlags |= 2L;
         }

         this.L();
         this.r0();
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }

      z_2 liveData = (z_2)field;
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   static {
      viewIdMap.put(R.id.toolbar, 2);
   }
}
