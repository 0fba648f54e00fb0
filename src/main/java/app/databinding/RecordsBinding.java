/*
 * Abstract base for the records screen binding. It holds the search, date and title inputs, three
 * buttons, the list container, the list and the toolbar, plus the RecordsViewModel assigned by the
 * concrete subclass. It passes 4 as the observable-field count, matching the four LiveData slots 0
 * to 3 that the subclass registers.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.mz.ssreader.ui.records.RecordsViewModel;

public abstract class RecordsBinding extends ViewDataBinding {

    public final AutoCompleteTextView searchInput;
    public final Button startButton;
    public final Button endButton;
    public final Button clearButton;
    public final TextInputEditText startInput;
    public final TextInputEditText endInput;
    public final TextInputEditText titleInput;
    public final LinearLayout listLayout;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    /**
     * Public and non-final: RecordsBindingImpl.u0 writes it and RecordsTextListener reads it, so
     * readers must handle null before a view model is set.
     */
    public RecordsViewModel viewModel;

    public RecordsBinding(View root,
            AutoCompleteTextView searchInput, Button startButton, Button endButton,
            Button clearButton, TextInputEditText startInput, TextInputEditText endInput,
            TextInputEditText titleInput, LinearLayout listLayout, RecyclerView recyclerView,
            MaterialToolbar toolbar) {
        super(null, root, 4);
        this.searchInput = searchInput;
        this.startButton = startButton;
        this.endButton = endButton;
        this.clearButton = clearButton;
        this.startInput = startInput;
        this.endInput = endInput;
        this.titleInput = titleInput;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
