/*
 * Abstract binding base shared by layouts that expose a single RecyclerView, with an
 * observable-field count of 0.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public RecyclerBinding(View root,
            RecyclerView recyclerView) {
        super(null, root, 0);
        this.recyclerView = recyclerView;
    }
}
