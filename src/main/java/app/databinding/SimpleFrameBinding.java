/*
 * Wraps a root view whose only slot, 0, is a FrameLayout, with no child views kept, no observed
 * fields and no stored model. dirtyFlags holds bit 2 after construction and returns to zero when
 * j0 runs.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.g_2;

import com.mz.ssreader.base.BaseViewModel;

public final class SimpleFrameBinding extends g_2 {
   public long dirtyFlags;

   public SimpleFrameBinding(final View root) {
      // No id map is passed, since only slot 0 is read.
      Object[] bindings = g_2.o0(root, 1, null);
      super(null, root, 0);
      this.dirtyFlags = -1L;
      ((FrameLayout)bindings[0]).setTag(null);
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
      return 1 == variableId;
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      return false;
   }
}
