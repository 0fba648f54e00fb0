/*
 * Binds a settings layout of seven switches and one button, passing the views to the superclass
 * but writing no values into them. Dirty bit 2, set at construction, only marks that the first j0
 * pass is pending, and j0 clears it. p0 reports no change for any field, and u0 accepts variable
 * id 1 without storing the value.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mz.ssreader.base.BaseViewModel;

public final class ToggleOptionsBinding extends SettingsSwitchesBinding {
   public static final SparseIntArray VIEW_INDEX_MAP;
   public long dirtyFlags = -1L;

   // Layout view ids mapped to their index in the bindings array.
   static {
      SparseIntArray map = new SparseIntArray();
      VIEW_INDEX_MAP = map;
      map.put(R.id.switch_c, 1);
      VIEW_INDEX_MAP.put(R.id.switch_type_1, 2);
      VIEW_INDEX_MAP.put(R.id.switch_type_5, 3);
      VIEW_INDEX_MAP.put(R.id.switch_code, 4);
      VIEW_INDEX_MAP.put(R.id.switch_operator, 5);
      VIEW_INDEX_MAP.put(R.id.switch_mark_no, 6);
      VIEW_INDEX_MAP.put(R.id.switch_remark, 7);
      VIEW_INDEX_MAP.put(R.id.btn_action, 8);
   }

   public ToggleOptionsBinding(View view) {
      this(view, androidx.databinding.g_2.o0(view, 9, VIEW_INDEX_MAP));
   }

   private ToggleOptionsBinding(View view, Object[] bindings) {
      // The button in slot 8 comes first, then the switches in slots 6, 5, 1, 4, 2, 3, 7, which
      // are switch_mark_no, switch_operator, switch_c, switch_code, switch_type_1, switch_type_5
      // and switch_remark, in the superclass parameter order.
      super(view, (Button)bindings[8], (SwitchMaterial)bindings[6], (SwitchMaterial)bindings[5], (SwitchMaterial)bindings[1], (SwitchMaterial)bindings[4], (SwitchMaterial)bindings[2], (SwitchMaterial)bindings[3], (SwitchMaterial)bindings[7]);
      ((LinearLayout)bindings[0]).setTag((Object)null);
      this.t0(view);
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.r0();
   }

   @Override
   public final void j0() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public final boolean l0() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final boolean p0(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final boolean u0(int variableId, BaseViewModel variable) {
      // u0 ignores the variable's value and type, so the id alone decides the result.
      boolean handled;
      if (1 == variableId) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
