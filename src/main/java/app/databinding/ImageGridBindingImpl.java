/*
 * Binds an image-grid layout holding an ImageView, a Flow helper and four ShapeableImageViews,
 * passing only the four shapeable views to the superclass. Nothing is read from a view model, so
 * j0 only clears flags and p0 always returns false.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.g_2;

import com.google.android.material.imageview.ShapeableImageView;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.main.MainViewModel;

public final class ImageGridBindingImpl extends ImageGridBinding {
   /**
    * Values equal the bindings indices the constructor reads, for example first_image is 4 and
    * bindings[4] is the first ShapeableImageView.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();

   public long dirtyFlags;

   public ImageGridBindingImpl(final View root) {
      Object[] bindings = g_2.o0(root, 7, viewIdMap);
      ShapeableImageView firstImage = (ShapeableImageView)bindings[4];
      ShapeableImageView secondImage = (ShapeableImageView)bindings[3];
      ShapeableImageView thirdImage = (ShapeableImageView)bindings[5];
      ShapeableImageView fourthImage = (ShapeableImageView)bindings[6];
      Flow flow = (Flow)bindings[2];
      ImageView image = (ImageView)bindings[1];
      // Order matters: the superclass gets indices 4, 3, 5 and 6, which the map names first,
      // second, third and fourth image.
      super(root, firstImage, secondImage, thirdImage, fourthImage);
      this.dirtyFlags = -1L;
      ((ConstraintLayout)bindings[0]).setTag(null);
      this.t0(root);
      synchronized(this) {
         // Only bit 2 is set, so l0 is true until the first j0 call.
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
         // The cast throws ClassCastException when a model other than MainViewModel is passed with
         // id 1; the result is not kept.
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

   static {
      viewIdMap.put(R.id.image, 1);
      viewIdMap.put(R.id.flow, 2);
      viewIdMap.put(R.id.second_image, 3);
      viewIdMap.put(R.id.first_image, 4);
      viewIdMap.put(R.id.third_image, 5);
      viewIdMap.put(R.id.fourth_image, 6);
   }
}
