/*
 * Gathers the views of a check form into public final fields: a submit button, three text inputs,
 * four icons, a result layout and eleven text views. The constructor stores each view exactly as
 * passed and hands the root view to the superclass. Taking in a CheckViewModel is left to
 * subclasses through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.common.CsvEditText;
import com.mz.ssreader.ui.check.CheckViewModel;

public abstract class CheckFormBindingBase extends androidx.databinding.g_2 {
    /**
     * Neither final nor set by the constructor, so it stays null until something assigns it.
     */
    public CheckViewModel viewModel;

    public final Button submitButton;

    public final CsvEditText codeInput;

    public final TextInputEditText textInput;

    public final CsvEditText listInput;

    public final ImageView clearIcon;

    public final ImageView copyIcon;

    public final ImageView pasteIcon;

    public final ImageView scanIcon;

    public final LinearLayout resultLayout;

    public final TextView titleText;

    public final TextView hintText;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final TextView sixthText;

    public final TextView seventhText;

    public final TextView eighthText;

    public final TextView ninthText;

    /**
     * Parameters are matched by position only. Eleven of them are TextViews, so passing two in the
     * wrong order still compiles and silently swaps those fields. No argument is checked for null.
     */
    public CheckFormBindingBase(View view, Button submitButton, CsvEditText codeInput, TextInputEditText textInput, CsvEditText listInput, ImageView clearIcon, ImageView copyIcon, ImageView pasteIcon, ImageView scanIcon, LinearLayout resultLayout, TextView titleText, TextView hintText, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText) {
        super(null, view, 4);
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.textInput = textInput;
        this.listInput = listInput;
        this.clearIcon = clearIcon;
        this.copyIcon = copyIcon;
        this.pasteIcon = pasteIcon;
        this.scanIcon = scanIcon;
        this.resultLayout = resultLayout;
        this.titleText = titleText;
        this.hintText = hintText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
    }

    /**
     * Abstract, so each concrete subclass supplies how a CheckViewModel is accepted.
     */
    public abstract void setViewModel(CheckViewModel checkViewModel);
}
