/*
 * Abstract base for the Rlu screen binding, holding back and save buttons, a divider, the list and
 * the toolbar, plus the RluViewModel set by the subclass. The count 1 passed to ViewDataBinding
 * reserves the single LiveData slot that RluBindingImpl registers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.mz.ssreader.ui.rlu.RluViewModel;

public abstract class RluBinding extends ViewDataBinding {

    public final Button backButton;
    public final Button saveButton;
    public final MaterialDivider divider;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;
    /**
     * Null until RluBindingImpl.u0 stores a model; executeBindings then leaves the subtitle text
     * null.
     */
    public RluViewModel viewModel;

    public RluBinding(View root,
            Button backButton, Button saveButton, MaterialDivider divider,
            RecyclerView recyclerView, MaterialToolbar toolbar) {
        super(null, root, 1);
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
