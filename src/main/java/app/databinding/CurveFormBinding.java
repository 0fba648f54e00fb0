/*
 * Binds a form layout with a toolbar, an input field, a list and three buttons, passing the views
 * to the superclass but writing no values into them. The dirty bit only records that the first j0
 * pass is still pending. p0 reports no change for any field, and u0 accepts variable id 1 without
 * keeping the value.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.curve.CurveViewModel;

public final class CurveFormBinding extends AbstractToolbarFormBinding {
   public static final SparseIntArray VIEW_INDEX_MAP;
   public long dirtyFlags = -1L;

   // Layout view ids mapped to their index in the bindings array.
   static {
      SparseIntArray map = new SparseIntArray();
      VIEW_INDEX_MAP = map;
      map.put(R.id.toolbar, 1);
      VIEW_INDEX_MAP.put(R.id.curve_input_layout, 2);
      VIEW_INDEX_MAP.put(R.id.input_field, 3);
      VIEW_INDEX_MAP.put(R.id.recycler_view, 4);
      VIEW_INDEX_MAP.put(R.id.content_layout, 5);
      VIEW_INDEX_MAP.put(R.id.third_button, 6);
      VIEW_INDEX_MAP.put(R.id.second_button, 7);
      VIEW_INDEX_MAP.put(R.id.first_button, 8);
   }

   public CurveFormBinding(View view) {
      this(view, androidx.databinding.g_2.o0(view, 9, VIEW_INDEX_MAP));
   }

   private CurveFormBinding(View view, Object[] bindings) {
      // The buttons come first as first, second, third button (slots 8, 7, 6), then the input
      // field in slot 3, the content layout in 5, the list in 4 and the toolbar in 1, matching the
      // superclass parameter order.
      super(view, (Button)bindings[8], (Button)bindings[7], (Button)bindings[6], (TextInputEditText)bindings[3], (LinearLayout)bindings[5], (RecyclerView)bindings[4], (MaterialToolbar)bindings[1]);
      ((LinearLayout)bindings[0]).setTag((Object)null);
      this.t0(view);
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.r0();
   }

   @Override
   public final void j0() {
      // j0 only clears the pending bit, so the views are left untouched and l0 turns false
      // afterwards.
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
      boolean handled = true;
      if (1 == variableId) {
         // A value under id 1 that is not a CurveViewModel fails this cast with
         // ClassCastException.
         CurveViewModel curveViewModel = (CurveViewModel)variable;
      } else {
         handled = false;
      }

      return handled;
   }
}
