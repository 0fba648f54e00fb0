/*
 * Copies text from one of three form inputs into the matching holder on the owner's RluViewModel
 * each time a() runs; caseIndex, fixed at construction, selects the input. Case 0 copies urlInput
 * into countText, case 1 copies tagInput into remarkLiveData, and any other index copies csvInput
 * into sampleNameLiveData.
 */
package app.databinding;

import androidx.databinding.d_2;

import app.adapters.BindingAdapters;
import com.mz.ssreader.ui.rlu.RluViewModel;

public final class RluFieldListener implements d_2 {
   /**
    * Any value other than 0 or 1, including a negative one, takes the csvInput branch.
    */
   public final int caseIndex;
   public final RluFormBinding owner;

   public RluFieldListener(RluFormBinding owner, int caseIndex) {
      this.caseIndex = caseIndex;
      this.owner = owner;
   }

   @Override
   public final void a() {
      // Copies the edited field text back into the matching view model value.
      switch(this.caseIndex) {
      case 0:
         AbstractRluFormBinding binding = this.owner;
         String text = BindingAdapters.getTextString(binding.urlInput);
         RluViewModel viewModel = binding.viewModel;
         // The text is always read first; if the model or its holder is null, the edit is dropped
         // silently.
         if (viewModel != null) {
            androidx.lifecycle.C_2 urlText = viewModel.countText;
            if (urlText != null) {
               urlText.k(text);
            }
         }
         break;
      case 1:
         binding = this.owner;
         text = BindingAdapters.getTextString(binding.tagInput);
         viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.C_2 tagText = viewModel.remarkLiveData;
            if (tagText != null) {
               tagText.k(text);
            }
         }
         break;
      default:
         binding = this.owner;
         text = BindingAdapters.getTextString(binding.csvInput);
         viewModel = binding.viewModel;
         if (viewModel != null) {
            androidx.lifecycle.C_2 csvText = viewModel.sampleNameLiveData;
            if (csvText != null) {
               csvText.k(text);
            }
         }
      }

   }
}
