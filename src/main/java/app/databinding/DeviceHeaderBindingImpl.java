/*
 * Binding that shows the loading view or the empty text depending on the view model's busy value.
 * Changes are recorded as bits in dirtyFlags: the constructor sets 4, setViewModel sets 2, and p0
 * sets 1 when the watched busy value changes. j0 takes and clears those bits under the lock and,
 * if any is set, applies both visibilities. l0 reports whether any bits are pending.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.device.DeviceViewModel;
import com.mz.ssreader.widgets.QMUILoadingView;

public final class DeviceHeaderBindingImpl extends AbstractDeviceBinding {
   /**
    * Maps layout view ids to their slots in the bindings array that the private constructor
    * unpacks.
    */
   public static final SparseIntArray VIEW_INDEX_MAP;
   /**
    * Pending-change bits; -1 sets every bit until the constructor replaces it with 4.
    */
   public long dirtyFlags = -1L;

   // Layout view ids mapped to their index in the bindings array.
   static {
      SparseIntArray map = new SparseIntArray();
      VIEW_INDEX_MAP = map;
      map.put(R.id.device_subtitle, 3);
      VIEW_INDEX_MAP.put(R.id.param_list, 4);
      VIEW_INDEX_MAP.put(R.id.header_device_view5, 5);
      VIEW_INDEX_MAP.put(R.id.device_title, 6);
   }

   public DeviceHeaderBindingImpl(View view) {
      this(view, androidx.databinding.g_2.o0(view, 7, VIEW_INDEX_MAP));
   }

   private DeviceHeaderBindingImpl(View view, Object[] bindings) {
      super(view, (TextView) bindings[6], (QMUILoadingView) bindings[1], (TextView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[2]);
      this.loadingView.setTag(null);
      ((ConstraintLayout) bindings[0]).setTag(null);
      this.emptyText.setTag(null);
      this.t0(view);
      synchronized (this) {
         // Bit 4 alone forces a first pass even with no view model: busy is then null, so the
         // loading view gets 4 and the empty text 0.
         this.dirtyFlags = 4L;
      }

      this.r0();
   }

   @Override
   public final void j0() {
      long dirty;
      synchronized (this) {
         // Taken and cleared in one locked step, so bits set while binding runs are kept for the
         // next pass.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      DeviceViewModel viewModel = this.viewModel;
      // Only bits 1, 2 and 4 lead to a rebind.
      long changed = dirty & 7L;
      int loadingVisibility = 0;
      int emptyVisibility;
      if (changed != 0L) {
         Boolean busyValue = null;
         androidx.lifecycle.C_2 busy;
         if (viewModel != null) {
            busy = viewModel.busy;
         } else {
            busy = null;
         }

         this.w0(0, busy);
         if (busy != null) {
            busyValue = (Boolean) busy.d();
         }

         boolean isBusy;
         // A missing busy holder or a null value counts as not busy.
         if (busyValue == null) {
            isBusy = false;
         } else {
            isBusy = busyValue;
         }

         if (changed != 0L) {
            if (isBusy) {
               dirty = dirty | 16L | 64L;
            } else {
               dirty |= 8L | 32L;
            }
         }

         // The loading view is shown while busy, the empty text otherwise.
         if (isBusy) {
            // 4 is View.INVISIBLE and 0 View.VISIBLE; e.g. busy true gives loading 0 and empty 4.
            emptyVisibility = 4;
         } else {
            emptyVisibility = 0;
         }

         if (!isBusy) {
            loadingVisibility = 4;
         }
      } else {
         emptyVisibility = 0;
      }

      if ((dirty & 7L) != 0L) {
         this.loadingView.setVisibility(loadingVisibility);
         this.emptyText.setVisibility(emptyVisibility);
      }

   }

   @Override
   public final boolean l0() {
      synchronized (this) {
         // True while any change bit is pending.
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean p0(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      // Only local field 0, the busy value, is watched; other ids report no change.
      if (localFieldId != 0) {
         return false;
      }

      androidx.lifecycle.z_2 liveData = (androidx.lifecycle.z_2) object;
      if (fieldId == 0) {
         synchronized (this) {
            this.dirtyFlags |= 1L;
            changed = true;
         }
      }

      return changed;
   }

   @Override
   public final boolean u0(int variableId, BaseViewModel variable) {
      boolean handled = true;
      // Variable id 1 is the view model; any other id returns false as not handled.
      if (1 == variableId) {
         this.setViewModel((DeviceViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void setViewModel(DeviceViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 2 makes the next j0 read busy from the new view model.
         this.dirtyFlags |= 2L;
      }

      this.L();
      this.r0();
   }
}
