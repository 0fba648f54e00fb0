/*
 * Reacts to LiveData updates on the records screen, where the mode fixed at construction sets the
 * type of value received. Mode 0 takes a permission state and, when it is granted, exports the
 * adapter's items. Mode 1 fills the search spinner, and mode 2 replaces the list contents. Every
 * other mode takes a Boolean that shows or hides the menu item and the list layout and switches
 * the adapter's selection mode.
 */
package records.ui;

import com.mz.ssreader.R;
import androidx.lifecycle.Observer;

import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.records.RecordsViewModel;

import app.state.PermissionState;
import adapter.RluSpinnerAdapter;
import app.databinding.RecordsBinding;
import app.ui.handlers.RunnableDispatcher;

import java.util.ArrayList;
import java.util.List;

public final class RecordsObserver implements Observer {
    public final int mode;
    public final RecordsActivity activity;

    public RecordsObserver(RecordsActivity activity, int type) {
        this.mode = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        RecordsActivity activity = this.activity;
        switch (mode) {
            case 0:
                PermissionState status = (PermissionState) o;
                // Any state other than GRANTED does nothing.
                if (status == PermissionState.GRANTED) {
                    RecordsViewModel viewModel = (RecordsViewModel) activity.viewModel;
                    // RecordsActionHandler sets this flag just before requesting permission, which
                    // tells the view model which kind of export to run.
                    boolean export = activity.exportMode;
                    viewModel.exportRecords(activity.adapter.items, export);
                } else {
                }

                return;
            case 1:
                List list = (List) o;
                // Prepend the "no filter" entry before the loaded values.
                List<String> mutableList = new ArrayList(list);
                // Inserting at index 0 shifts every loaded value down by one. For example, ["A",
                // "B"] becomes [all, "A", "B"].
                mutableList.add(0, activity.getString(R.string.all));
                String[] array = new String[mutableList.size()];
                mutableList.toArray(array);
                RluSpinnerAdapter spinnerAdapter = new RluSpinnerAdapter(activity, array);
                ((RecordsBinding) activity.binding).searchInput.setAdapter(spinnerAdapter);
                return;
            case 2:
                List entries = (List) o;
                // The adapter's list is cleared and refilled rather than replaced, so the adapter
                // keeps the same list object. An empty update leaves the list empty.
                activity.adapter.items.clear();
                activity.adapter.items.addAll(entries);
                activity.adapter.notifyDataSetChanged();
                return;
            default:
                Boolean isVisible = (Boolean) o;
                activity.menuItem.setVisible(isVisible);
                ((RecordsBinding) activity.binding).listLayout.setVisibility(isVisible ? 0 : 8);
                activity.adapter.selectCali(isVisible, null);
                ((RecordsBinding) activity.binding).recyclerView.post(new RunnableDispatcher(4, activity, isVisible));
                return;
        }
    }
}
