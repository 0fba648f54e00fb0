// Stand-in for com.google.android.material.textfield.PasswordToggleEndIconDelegate: the show/hide-password end icon
// of a password field; refresh marks the icon activated while the password is shown.
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordFieldHolder {
    public final EditText passwordView;
    public final View icon;

    public PasswordFieldHolder(EditText passwordView, View icon) {
        this.passwordView = passwordView;
        this.icon = icon;
    }

    public void refresh() {
        if (icon != null && passwordView != null) {
            icon.setActivated(!(passwordView.getTransformationMethod() instanceof PasswordTransformationMethod));
        }
    }
}
