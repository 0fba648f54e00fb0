/*
 * Binds an export-options layout of three RadioGroups and a save Button to its base binding class.
 * No view reads a view model value, so the dirty-flag methods only track and clear one startup
 * bit, and the variable setter accepts id 1 without storing the model. The constructor reads the
 * views out of an Object array by index, hands the groups and button to the superclass, then sets
 * its startup flag.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.g_2;

import com.mz.ssreader.base.BaseViewModel;

public final class ButtonRadioGroupBindingImpl extends ButtonRadioGroupBinding {
   /**
    * Maps layout view ids to the indices the constructor reads from the bindings array; for
    * example btn_save is 11 and bindings[11] is cast to Button, so a new entry here must match the
    * index used below.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   public long dirtyFlags;

   public ButtonRadioGroupBindingImpl(final View root) {
      Object[] bindings = g_2.o0(root, 12, viewIdMap);
      Button actionButton = (Button)bindings[11];
      RadioButton radioButton1 = (RadioButton)bindings[8];
      RadioButton radioButton2 = (RadioButton)bindings[2];
      RadioButton radioButton3 = (RadioButton)bindings[3];
      RadioButton radioButton4 = (RadioButton)bindings[9];
      RadioButton radioButton5 = (RadioButton)bindings[10];
      RadioButton radioButton6 = (RadioButton)bindings[6];
      RadioButton radioButton7 = (RadioButton)bindings[5];
      // The superclass receives the button and the groups at indices 4, 7 and 1, which the map
      // names rg_encoding, rg_separator and rg_export_type; index 0, the root LinearLayout, is not
      // in the map.
      super(root, actionButton, (RadioGroup)bindings[4], (RadioGroup)bindings[7], (RadioGroup)bindings[1]);
      this.dirtyFlags = -1L;
      ((LinearLayout)bindings[0]).setTag(null);
      this.t0(root);
      synchronized(this) {
         // Bit 2 is the only flag this class sets after construction, so l0 reports pending work
         // until j0 clears it.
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
      // Variable id 1 is reported as handled even though the model is discarded; any other id
      // returns false.
      return 1 == variableId;
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      return false;
   }

   static {
      viewIdMap.put(R.id.rg_export_type, 1);
      viewIdMap.put(R.id.rb_export_0, 2);
      viewIdMap.put(R.id.rb_export_1, 3);
      viewIdMap.put(R.id.rg_encoding, 4);
      viewIdMap.put(R.id.rb_encoding_0, 5);
      viewIdMap.put(R.id.rb_encoding_1, 6);
      viewIdMap.put(R.id.rg_separator, 7);
      viewIdMap.put(R.id.rb_separator_0, 8);
      viewIdMap.put(R.id.rb_separator_1, 9);
      viewIdMap.put(R.id.rb_separator_2, 10);
      viewIdMap.put(R.id.btn_save, 11);
   }
}
