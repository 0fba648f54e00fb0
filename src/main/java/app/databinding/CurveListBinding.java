/*
 * Binds a layout whose only mapped view is a list in slot 1 of a two-slot array, with the root
 * LinearLayout in slot 0. It writes nothing into the views. Bit 2, set at construction, stays
 * until j0 clears it, p0 never reports a change, and u0 accepts only variable id 1.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.curve.CurveDetailViewModel;

public final class CurveListBinding extends AbstractRecyclerBinding {
   public static final SparseIntArray VIEW_INDEX_MAP;
   public long dirtyFlags = -1L;

   // Layout view ids mapped to their index in the bindings array.
   static {
      SparseIntArray map = new SparseIntArray();
      VIEW_INDEX_MAP = map;
      map.put(R.id.recycler_view, 1);
   }

   public CurveListBinding(View view) {
      this(view, androidx.databinding.g_2.o0(view, 2, VIEW_INDEX_MAP));
   }

   private CurveListBinding(View view, Object[] bindings) {
      super(view, (RecyclerView)bindings[1]);
      ((LinearLayout)bindings[0]).setTag((Object)null);
      this.t0(view);
      synchronized (this) {
         // Bit 2 makes l0 report pending work until the first j0 runs.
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
      boolean handled = true;
      if (1 == variableId) {
         CurveDetailViewModel curveDetailViewModel = (CurveDetailViewModel)variable;
      } else {
         handled = false;
      }

      return handled;
   }
}
