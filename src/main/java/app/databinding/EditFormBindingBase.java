/*
 * Abstract binding base for the edit form that stores two buttons and three text inputs exactly as
 * a subclass hands them in; it has no view-model field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

public abstract class EditFormBindingBase extends androidx.databinding.g_2 {
    public final Button confirmButton;

    public final Button cancelButton;

    public final TextInputEditText nameInput;

    public final TextInputEditText valueInput;

    public final TextInputEditText noteInput;

    public EditFormBindingBase(View view, Button confirmButton, Button cancelButton, TextInputEditText nameInput, TextInputEditText valueInput, TextInputEditText noteInput) {
        // The superclass gets 0 here, matching EditFormBinding, whose p0 reacts to no field.
        super(null, view, 0);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.noteInput = noteInput;
    }
}
