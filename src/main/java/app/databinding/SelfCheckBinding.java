/*
 * Declares the abstract binding for a self-check form. It exposes two autocomplete inputs, a
 * submit button, two dividers, two linear sections and a status text as final public fields. A
 * subclass supplies all eight views to the constructor in field order, and nothing else is stored.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;

public abstract class SelfCheckBinding extends ViewDataBinding {
  public final AutoCompleteTextView searchInput;
  public final AutoCompleteTextView typeInput;
  public final Button submitButton;
  public final MaterialDivider topDivider;
  public final MaterialDivider bottomDivider;
  public final LinearLayout topSection;
  public final LinearLayout bottomSection;
  public final TextView statusText;
  /**
   * Takes eight views after the root: the two inputs first, then the button, the two dividers, the
   * two sections and the status text.
   */
  public SelfCheckBinding(View root, AutoCompleteTextView searchInput,
      AutoCompleteTextView typeInput, Button submitButton, MaterialDivider topDivider,
      MaterialDivider bottomDivider, LinearLayout topSection, LinearLayout bottomSection,
      TextView statusText) {
    // The superclass gets a null binding component and 0 before the fields are stored.
    super(null, root, 0);
    this.searchInput = searchInput;
    this.typeInput = typeInput;
    this.submitButton = submitButton;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.topSection = topSection;
    this.bottomSection = bottomSection;
    this.statusText = statusText;
  }
}
