/*
 * Holds final references to a toolbar and three text views under a root view;
 * ToolbarTextBindingImpl passes them from slots 1 to 4, toolbar first.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.g_2;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarTextBinding extends g_2 {
   public final TextView firstText;

   public final TextView secondText;

   public final TextView thirdText;

   public final MaterialToolbar toolbar;

   public ToolbarTextBinding(final View _root, final MaterialToolbar toolbar, final TextView firstText, final TextView secondText, final TextView thirdText) {
      // The base constructor receives 0, like the other bindings here that observe nothing.
      super(null, _root, 0);
      this.toolbar = toolbar;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }
}
