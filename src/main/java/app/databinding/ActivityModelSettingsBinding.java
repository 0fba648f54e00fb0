package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the model (operation mode) settings screen, activity_model_settings, built by
 * ItemOptionsBinding (through the ItemOptionsBindingBase name) from its five slots. The screen
 * reads one view under two names where its callers do: the password field is modelInput (its text
 * changes) and passwordInput (its text is checked); the confirm button is thirdButton (its click)
 * and clearButton (shown only while the field holds text). firstButton leaves, secondButton
 * enters operation mode (shows passwordLayout).
 */
public abstract class ActivityModelSettingsBinding extends ViewDataBinding {
   public final TextView firstButton;

   public final TextView secondButton;

   public final Button thirdButton;

   public final Button clearButton;

   public final EditText modelInput;

   public final EditText passwordInput;

   public final LinearLayout passwordLayout;

   public ActivityModelSettingsBinding(final View _root, final Button buttonBox, final EditText editInput, final LinearLayout itemOptionsLayout, final TextView itemName, final TextView itemValue) {
      super(null, _root, 0);
      this.firstButton = itemName;
      this.secondButton = itemValue;
      this.thirdButton = buttonBox;
      this.clearButton = buttonBox;
      this.modelInput = editInput;
      this.passwordInput = editInput;
      this.passwordLayout = itemOptionsLayout;
   }
}
