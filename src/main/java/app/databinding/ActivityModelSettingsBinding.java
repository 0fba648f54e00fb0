package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.g_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of the model settings screen: three action buttons, the model input, and the password row
 * (layout, input and clear button) that ModelSettingsCallback shows and reads.
 */
public abstract class ActivityModelSettingsBinding extends g_2 {
   public final Button firstButton;

   public final Button secondButton;

   public final Button thirdButton;

   public final EditText modelInput;

   public final TextInputLayout passwordLayout;

   public final TextInputEditText passwordInput;

   public final ImageView clearButton;

   public final MaterialToolbar toolbar;

   public ActivityModelSettingsBinding(final View _root, final MaterialToolbar toolbar, final Button firstButton, final Button secondButton, final Button thirdButton, final EditText modelInput, final TextInputLayout passwordLayout, final TextInputEditText passwordInput, final ImageView clearButton) {
      super(null, _root, 0);
      this.toolbar = toolbar;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.modelInput = modelInput;
      this.passwordLayout = passwordLayout;
      this.passwordInput = passwordInput;
      this.clearButton = clearButton;
   }
}
