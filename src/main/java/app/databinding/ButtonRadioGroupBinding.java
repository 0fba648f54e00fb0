/*
 * Holds final references to one button and three radio groups under a root view, set once by the
 * constructor; ButtonRadioGroupBindingImpl fills them in from its slot array.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.g_2;

public abstract class ButtonRadioGroupBinding extends g_2 {
   public final Button button;

   public final RadioGroup firstGroup;

   public final RadioGroup secondGroup;

   public final RadioGroup thirdGroup;

   public ButtonRadioGroupBinding(final View _root, final Button button, final RadioGroup firstGroup, final RadioGroup secondGroup, final RadioGroup thirdGroup) {
      // The base constructor receives 0 here, where DeviceListBinding2 passes 1.
      super(null, _root, 0);
      this.button = button;
      this.firstGroup = firstGroup;
      this.secondGroup = secondGroup;
      this.thirdGroup = thirdGroup;
   }
}
