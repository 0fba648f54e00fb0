/*
 * Abstract binding base holding the CSV input field, its TextInputLayout wrapper and the
 * RecyclerView below it; the 0 given to ViewDataBinding means no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mz.ssreader.common.CsvInputEditText;

public abstract class CsvInputBinding extends ViewDataBinding {

    public final CsvInputEditText input;
    public final TextInputLayout inputLayout;
    public final RecyclerView recyclerView;

    public CsvInputBinding(View root,
            CsvInputEditText input, TextInputLayout inputLayout, RecyclerView recyclerView) {
        super(null, root, 0);
        this.input = input;
        this.inputLayout = inputLayout;
        this.recyclerView = recyclerView;
    }
}
