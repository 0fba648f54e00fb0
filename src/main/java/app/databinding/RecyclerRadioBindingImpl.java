/*
 * Binds a screen with a toolbar, a RadioGroup of three buttons and a RecyclerView, passing the
 * list, group and toolbar to the superclass. No bound expressions exist, so the flag methods only
 * track a single startup bit.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.device.DeviceParamViewModel;

public final class RecyclerRadioBindingImpl extends RecyclerRadioBinding {
   /**
    * Each value is the index the constructor reads, for example recycler_view is 6 and bindings[6]
    * is cast to RecyclerView.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   public long dirtyFlags;

   public RecyclerRadioBindingImpl(final View root) {
      Object[] bindings = g_2.o0(root, 7, viewIdMap);
      RadioButton firstButton = (RadioButton)bindings[3];
      RadioButton secondButton = (RadioButton)bindings[4];
      RadioButton thirdButton = (RadioButton)bindings[5];
      // Superclass argument order is list, group, toolbar, which is indices 6, 2 and 1 rather than
      // map order.
      super(root, (RecyclerView)bindings[6], (RadioGroup)bindings[2], (MaterialToolbar)bindings[1]);
      this.dirtyFlags = -1L;
      ((LinearLayout)bindings[0]).setTag(null);
      this.t0(root);
      synchronized(this) {
         this.dirtyFlags = 2L;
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
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean u0(final int variableId, final BaseViewModel model) {
      boolean handled;
      if (1 == variableId) {
         handled = true;
         // With id 1, the cast throws ClassCastException for anything but a DeviceParamViewModel;
         // the value is then dropped.
         DeviceParamViewModel paramViewModel = (DeviceParamViewModel)model;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      return false;
   }

   static {
      viewIdMap.put(R.id.toolbar, 1);
      viewIdMap.put(R.id.radio_group, 2);
      viewIdMap.put(R.id.rbPressure, 3);
      viewIdMap.put(R.id.rbStrain, 4);
      viewIdMap.put(R.id.rbTension, 5);
      viewIdMap.put(R.id.recycler_view, 6);
   }
}
