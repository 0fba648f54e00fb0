/*
 * Abstract binding base for the check list screen. It holds final references to seven views,
 * stored unchanged as the subclass supplies them, and a mutable CheckViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.mz.ssreader.ui.check.CheckViewModel;

public abstract class CheckListBindingBase extends androidx.databinding.g_2 {
    /**
     * Not final and not set by this constructor, so it stays null until something assigns it.
     */
    public CheckViewModel viewModel;

    public final LinearLayout rootLayout;

    public final Button startButton;

    public final Button stopButton;

    public final ConstraintLayout contentLayout;

    public final LinearProgressIndicator progressBar;

    public final RecyclerView rvItemList;

    public final MaterialToolbar toolbar;

    /**
     * The itemList argument is stored as rvItemList; the superclass is given a null first
     * argument, the root view and 2.
     */
    public CheckListBindingBase(View view, LinearLayout rootLayout, Button startButton, Button stopButton, ConstraintLayout contentLayout, LinearProgressIndicator progressBar, RecyclerView itemList, MaterialToolbar toolbar) {
        super(null, view, 2);
        this.rootLayout = rootLayout;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.rvItemList = itemList;
        this.toolbar = toolbar;
    }
}
