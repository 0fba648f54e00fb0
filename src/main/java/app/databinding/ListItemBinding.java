/*
 * Declares the abstract binding for a list row: one divider, one icon and five text views, exposed
 * as final public fields. A concrete subclass passes every view into the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class ListItemBinding extends ViewDataBinding {
  public final MaterialDivider divider;
  public final ImageView icon;
  public final TextView labelText1;
  public final TextView labelText2;
  public final TextView labelText3;
  public final TextView labelText4;
  public final TextView labelText5;
  public ListItemBinding(View root, MaterialDivider divider, ImageView icon,
      TextView labelText1, TextView labelText2, TextView labelText3, TextView labelText4,
      TextView labelText5) {
    // Passes a null binding component and 0 to the superclass, then stores the seven views in
    // constructor order.
    super(null, root, 0);
    this.divider = divider;
    this.icon = icon;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
  }
}
