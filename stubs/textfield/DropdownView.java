// Stand-in for com.google.android.material.textfield.ClearTextEndIconDelegate: the clear-text end icon of a text
// field, shown while the field has text (setShowing shows or hides it, refresh re-reads the text).
package textfield;

import android.view.View;
import android.widget.EditText;

public class DropdownView {
    public final EditText input;
    public final View icon;

    public DropdownView(EditText input, View icon) {
        this.input = input;
        this.icon = icon;
    }

    public void setShowing(boolean showing) {
        if (icon != null) icon.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        setShowing(input != null && input.getText() != null && input.getText().length() > 0
                && (input.hasFocus() || (icon != null && icon.hasFocus())));
    }
}
