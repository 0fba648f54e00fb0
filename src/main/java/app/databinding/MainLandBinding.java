package app.databinding;

import android.view.View;

import androidx.databinding.g_2;

import com.google.android.material.imageview.ShapeableImageView;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.main.MainViewModel;

/**
 * Landscape variant of the image grid. The land layout uses the same view ids, so the slots come
 * from ImageGridBindingImpl.viewIdMap; the root may be any ViewGroup and its tag is cleared.
 */
public final class MainLandBinding extends ImageGridBinding {
   public long dirtyFlags;

   public MainLandBinding(final View root) {
      Object[] bindings = g_2.o0(root, 7, ImageGridBindingImpl.viewIdMap);
      // Same slot order as the portrait binding: first is 4, second 3, third 5, fourth 6.
      super(root, (ShapeableImageView) bindings[4], (ShapeableImageView) bindings[3], (ShapeableImageView) bindings[5], (ShapeableImageView) bindings[6]);
      this.dirtyFlags = -1L;
      ((View) bindings[0]).setTag(null);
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
         // A non-null model of another type makes this cast throw ClassCastException.
         MainViewModel mainViewModel = (MainViewModel)model;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean p0(final int localFieldId, final int fieldId, final Object field) {
      return false;
   }
}
