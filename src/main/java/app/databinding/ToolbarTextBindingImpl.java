/*
 * Binds a toolbar and three TextViews from a LinearLayout root, with no bound expressions: the
 * constructor sets one startup bit, j0 clears it and u0 accepts variable id 1 without storing the
 * model.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.g_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.mz.ssreader.base.BaseViewModel;

public final class ToolbarTextBindingImpl extends ToolbarTextBinding {
   /**
    * tv_language_0 to tv_language_2 map to indices 2 to 4, the order the TextViews are passed to
    * the superclass.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   public long dirtyFlags;

   public ToolbarTextBindingImpl(final View root) {
      Object[] bindings = g_2.o0(root, 5, viewIdMap);
      super(root, (MaterialToolbar)bindings[1], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4]);
      this.dirtyFlags = -1L;
      ((LinearLayout)bindings[0]).setTag(null);
      this.t0(root);
      synchronized(this) {
         // Bit 2 keeps l0 true until the first j0 call.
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
      // Any id but 1 is rejected; the model itself is ignored.
      return 1 == variableId;
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      return false;
   }

   static {
      viewIdMap.put(R.id.toolbar, 1);
      viewIdMap.put(R.id.tv_language_0, 2);
      viewIdMap.put(R.id.tv_language_1, 3);
      viewIdMap.put(R.id.tv_language_2, 4);
   }
}
