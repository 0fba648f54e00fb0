package app.selection;

import android.view.View;

/**
 * Selects an entry shown by a view; select is posted to run after the current frame.
 */
public interface SelectionManager {
    void select(SelectionItem item, View view, boolean selected);
}
