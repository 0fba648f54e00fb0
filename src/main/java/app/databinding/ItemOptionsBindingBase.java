package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The constructor takes the views in slot order 5, 4, 3, 1, 2 (button box, input, options layout,
 * name, value), as ItemOptionsBinding passes them.
 */
public abstract class ItemOptionsBindingBase extends ViewDataBinding {
   public final Button buttonBox;

   public final EditText editInput;

   public final LinearLayout itemOptionsLayout;

   public final TextView itemName;

   public final TextView itemValue;

   public ItemOptionsBindingBase(final View _root, final Button buttonBox, final EditText editInput, final LinearLayout itemOptionsLayout, final TextView itemName, final TextView itemValue) {
      super(null, _root, 0);
      this.buttonBox = buttonBox;
      this.editInput = editInput;
      this.itemOptionsLayout = itemOptionsLayout;
      this.itemName = itemName;
      this.itemValue = itemValue;
   }
}
