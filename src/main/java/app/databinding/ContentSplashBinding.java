package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The splash layout binds no view besides its root, so the base holds no view fields.
 */
public abstract class ContentSplashBinding extends ViewDataBinding {

   public ContentSplashBinding(final Object component, final View _root, final int localFieldCount) {
      super(component, _root, localFieldCount);
   }
}
