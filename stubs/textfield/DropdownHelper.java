// Stand-in for com.google.android.material.textfield.DropdownMenuEndIconDelegate: opens and closes the drop-down of
// an exposed-dropdown-menu field. flag = the popup was just dismissed by a touch outside, lastTapTime = when the
// drop-down was last activated.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownHelper {
    public final AutoCompleteTextView autoCompleteView;
    public boolean popupWasShowing;
    public boolean flag;
    public long lastTapTime = Long.MAX_VALUE;

    public DropdownHelper(AutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
        autoCompleteView.setOnDismissListener(() -> {
            flag = true;
            lastTapTime = System.currentTimeMillis();
            setPopupShowing(false);
        });
    }

    /** Records whether the popup shows (the end icon turns with it). */
    public void setPopupShowing(boolean showing) {
        popupWasShowing = showing;
        autoCompleteView.setActivated(showing);
    }

    /** showHideDropdown: shows the drop-down when it is closed, closes it when it is open. */
    public void toggle() {
        if (autoCompleteView == null) return;
        long sinceDismiss = System.currentTimeMillis() - lastTapTime;
        if (sinceDismiss < 0 || sinceDismiss > 300) flag = false;
        if (!flag) {
            setPopupShowing(!popupWasShowing);
            if (popupWasShowing) {
                autoCompleteView.requestFocus();
                autoCompleteView.showDropDown();
            } else {
                autoCompleteView.dismissDropDown();
            }
        } else {
            flag = false;
        }
    }
}
