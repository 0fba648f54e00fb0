/*
 * Copies text from the check form's inputs into its CheckViewModel. One class serves three inputs,
 * and the selector fixed at construction picks both the view that is read and the view-model field
 * whose k method receives the string. Each call to a() fetches viewModel from the binding at that
 * moment, so a model assigned after the watcher was built is still used. A null model or a null
 * target field makes the call do nothing.
 */
package app.databinding;

import support.BindingAdapters;

import com.mz.ssreader.ui.check.CheckViewModel;

public final class CheckFormTextWatcher implements androidx.databinding.d_2 {
    /**
     * 0 routes codeInput to markNoLiveData and 1 routes listInput to remarkLiveData; every other
     * value, negative ones included, falls to the default branch.
     */
    public final int selector;

    public final CheckContentBindingImpl binding;

    public CheckFormTextWatcher(CheckContentBindingImpl checkContentBindingImpl, int i) {
        this.selector = i;
        this.binding = checkContentBindingImpl;
    }

    @Override
    public final void a() {
        switch (this.selector) {
            case 0: {
                CheckFormBindingBase checkContentBindingImpl = this.binding;
                String text = BindingAdapters.getText(checkContentBindingImpl.codeInput);
                CheckViewModel checkViewModel = checkContentBindingImpl.viewModel;
                if (checkViewModel != null) {
                    androidx.lifecycle.C_2 mutableLiveData = checkViewModel.markNoLiveData;
                    if (mutableLiveData != null) {
                        mutableLiveData.k(text);
                    }
                }
                return;
            }
            case 1: {
                CheckFormBindingBase checkContentBindingImpl2 = this.binding;
                String text2 = BindingAdapters.getText(checkContentBindingImpl2.listInput);
                CheckViewModel checkViewModel2 = checkContentBindingImpl2.viewModel;
                if (checkViewModel2 != null) {
                    androidx.lifecycle.C_2 mutableLiveData2 = checkViewModel2.remarkLiveData;
                    if (mutableLiveData2 != null) {
                        mutableLiveData2.k(text2);
                    }
                }
                return;
            }
            // Reached for any selector other than 0 or 1; for example, a watcher built with 2
            // reads fifthText and passes its text to operatorLiveData.
            default: {
                CheckFormBindingBase checkContentBindingImpl3 = this.binding;
                String text3 = BindingAdapters.getText(checkContentBindingImpl3.fifthText);
                CheckViewModel checkViewModel3 = checkContentBindingImpl3.viewModel;
                if (checkViewModel3 != null) {
                    androidx.lifecycle.C_2 operatorLiveData = checkViewModel3.operatorLiveData;
                    if (operatorLiveData != null) {
                        operatorLiveData.k(text3);
                    }
                }
                return;
            }
        }
    }
}
