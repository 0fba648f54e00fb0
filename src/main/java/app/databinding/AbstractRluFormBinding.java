/*
 * Holds the views of an Rlu entry form and the RluViewModel bound to it, which a subclass sets
 * through setViewModel. RluFieldListener reads urlInput, tagInput and csvInput through this type
 * and writes their text into holders on viewModel. Those three inputs and viewModel are therefore
 * the state shared between this binding and its listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.g_2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.common.CsvInputEditText;
import com.mz.ssreader.ui.rlu.RluViewModel;

public abstract class AbstractRluFormBinding extends g_2 {
   public static final int DEFAULT_VALUE;
   public final AutoCompleteTextView dropdownField;
   public final TextInputEditText bodyInput;
   public final TextInputLayout bodyLayout;
   public final CsvInputEditText csvInput;
   public final RadioGroup modeGroup;
   public final TextInputEditText noteInput;
   public final LinearLayout optionsLayout;
   public final TextView statusText;
   public final TextInputEditText tagInput;
   public final TextInputEditText titleInput;
   public final TextInputLayout titleLayout;
   public final TextInputEditText urlInput;
   public final TextInputLayout urlLayout;
   /**
    * RluFieldListener reads this on every edit; while it is null, edited text is read but not
    * stored anywhere.
    */
   public RluViewModel viewModel;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The argument order (dropdown, title, url, body, tag, csv, note, then three layouts, options,
    * mode group, status) differs from the field order above. The five TextInputEditText parameters
    * share one type, so a swapped argument compiles and binds the wrong field.
    */
   public AbstractRluFormBinding(View view, AutoCompleteTextView dropdownField, TextInputEditText titleInput, TextInputEditText urlInput, TextInputEditText bodyInput, TextInputEditText tagInput, CsvInputEditText csvInput, TextInputEditText noteInput, TextInputLayout titleLayout, TextInputLayout urlLayout, TextInputLayout bodyLayout, LinearLayout optionsLayout, RadioGroup modeGroup, TextView statusText) {
      super((Object)null, view, 6);
      this.dropdownField = dropdownField;
      this.titleInput = titleInput;
      this.urlInput = urlInput;
      this.bodyInput = bodyInput;
      this.tagInput = tagInput;
      this.csvInput = csvInput;
      this.noteInput = noteInput;
      this.titleLayout = titleLayout;
      this.urlLayout = urlLayout;
      this.bodyLayout = bodyLayout;
      this.optionsLayout = optionsLayout;
      this.modeGroup = modeGroup;
      this.statusText = statusText;
   }

   public abstract void setViewModel(RluViewModel viewModel);
}
