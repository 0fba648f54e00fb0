package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The name ItemOptionsBinding extends; the views and their names are in ActivityModelSettingsBinding,
 * the binding type the model settings screen reads. The constructor takes the views in slot order
 * 5, 4, 3, 1, 2 (button box, input, options layout, name, value), as ItemOptionsBinding passes them.
 */
public abstract class ItemOptionsBindingBase extends ActivityModelSettingsBinding {
   public ItemOptionsBindingBase(final View _root, final Button buttonBox, final EditText editInput, final LinearLayout itemOptionsLayout, final TextView itemName, final TextView itemValue) {
      super(_root, buttonBox, editInput, itemOptionsLayout, itemName, itemValue);
   }
}
