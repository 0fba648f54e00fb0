/*
 * Passes 1, 5 or 0 to k on the view model's modeIndex, chosen by the checked radio button;
 * viewModel must be set before the first callback.
 */
package app.databinding;

import com.mz.ssreader.R;
import android.widget.RadioGroup;

import com.mz.ssreader.ui.rlu.RluViewModel;

public final class RluModeListener implements RadioGroup.OnCheckedChangeListener {
   public RluViewModel viewModel;

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      // Maps the checked radio button to the mode value.
      androidx.lifecycle.C_2 mode = this.viewModel.modeIndex;
      if (checkedId == R.id.rbStrain) {
         mode.k(1);
      } else if (checkedId == R.id.rbTension) {
         mode.k(5);
      } else {
         // Any other id, including the -1 a RadioGroup reports when its check is cleared, falls
         // back to 0.
         mode.k(0);
      }
   }
}
