/*
 * Holds final references to four ShapeableImageView children of a root view, assigned once in the
 * constructor; ImageGridBindingImpl supplies them from its slot array in a fixed order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.g_2;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ImageGridBinding extends g_2 {
   public final ShapeableImageView firstImage;

   public final ShapeableImageView secondImage;

   public final ShapeableImageView thirdImage;

   public final ShapeableImageView fourthImage;

   public ImageGridBinding(final View _root, final ShapeableImageView firstImage, final ShapeableImageView secondImage, final ShapeableImageView thirdImage, final ShapeableImageView fourthImage) {
      // The base constructor receives 0, as in the other bindings here that observe nothing.
      super(null, _root, 0);
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.thirdImage = thirdImage;
      this.fourthImage = fourthImage;
   }
}
