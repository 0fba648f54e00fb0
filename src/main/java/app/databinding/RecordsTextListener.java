/*
 * Copies text typed into one of the records screen's inputs back into a LiveData field of its view
 * model, acting as an inverse data-binding listener. Each instance is fixed to an index that picks
 * which input is read and which LiveData is written. If the view model or the target LiveData is
 * null, the edit is dropped.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;

import com.mz.ssreader.ui.records.RecordsViewModel;

import app.adapters.BindingAdapters;

public final class RecordsTextListener implements InverseBindingListener {
    public final RecordsBindingImpl binding;
    /**
     * Selects the input and field pair in onChange; 0 to 2 have their own cases, and any other
     * value falls to the default.
     */
    public final int index;

    public RecordsTextListener(RecordsBindingImpl binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public void onChange() {
    // Holds the input's text, read through BindingAdapters.getTextString, before it is set on the
    // LiveData.
    String v;
        switch (index) {
            // Index 0 copies searchInput into header.
            case 0: 
                v = BindingAdapters.getTextString(this.binding.searchInput);
                final RecordsViewModel viewModel0 = binding.viewModel;
                // The view model is read from the binding on every change, so a view model set
                // after construction is still reached.
                if (viewModel0 != null) {
                    final androidx.lifecycle.MutableLiveData<java.lang.String> header = viewModel0.header;
                    if (header != null) {
                        header.setValue(v);
                    }
                }
                break;
            // Index 1 copies startInput into endDate.
            case 1: 
                v = BindingAdapters.getTextString(this.binding.startInput);
                final RecordsViewModel viewModel1 = binding.viewModel;
                if (viewModel1 != null) {
                    final androidx.lifecycle.MutableLiveData<java.lang.String> endDate = viewModel1.endDate;
                    if (endDate != null) {
                        endDate.setValue(v);
                    }
                }
                break;
            // Index 2 copies endInput into pending.
            case 2: 
                v = BindingAdapters.getTextString(this.binding.endInput);
                final RecordsViewModel viewModel2 = binding.viewModel;
                if (viewModel2 != null) {
                    final androidx.lifecycle.MutableLiveData<java.lang.String> pending = viewModel2.pending;
                    if (pending != null) {
                        pending.setValue(v);
                    }
                }
                break;
            // Any other index, such as 3 or -1, copies titleInput into startDate.
            default: 
                v = BindingAdapters.getTextString(this.binding.titleInput);
                final RecordsViewModel viewModel3 = binding.viewModel;
                if (viewModel3 != null) {
                    final androidx.lifecycle.MutableLiveData<java.lang.String> startDate = viewModel3.startDate;
                    if (startDate != null) {
                        startDate.setValue(v);
                    }
                }
                break;
        }
        
    }
}
