/*
 * Base binding for a toolbar screen with three buttons, a text input, a content layout and a list;
 * the constructor only stores the views, and no view model field is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractToolbarFormBinding extends g_2 {
   public final Button firstButton;
   public final Button secondButton;
   public final Button thirdButton;
   public final LinearLayout contentLayout;
   public final TextInputEditText inputField;
   public final RecyclerView itemList;
   public final MaterialToolbar toolbar;

   /**
    * CurveFormBinding fills the buttons from slots 8, 7 and 6 in that order, so firstButton comes
    * from the highest slot; the three Button parameters share a type and are easy to swap.
    */
   public AbstractToolbarFormBinding(View view, Button firstButton, Button secondButton, Button thirdButton, TextInputEditText inputField, LinearLayout contentLayout, RecyclerView itemList, MaterialToolbar toolbar) {
      super((Object)null, view, 0);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdButton = thirdButton;
      this.inputField = inputField;
      this.contentLayout = contentLayout;
      this.itemList = itemList;
      this.toolbar = toolbar;
   }
}
