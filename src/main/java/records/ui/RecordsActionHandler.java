/*
 * Handles callbacks for the records list screen. One class fills several listener roles, and the
 * branch taken in handleResult is fixed by the actionId passed at construction. Ids 2 and 3 leave
 * processing mode and open a date picker with different arguments, id 4 toggles select-all, id 6
 * asks before deleting the selected records, and any other id requests storage permission with
 * exportMode cleared. Item clicks, long clicks and the menu click ignore actionId. All shared
 * state, such as the adapter's selectionMode and items, each item's multiKey flag and exportMode,
 * lives on the activity.
 */
package records.ui;

import com.mz.ssreader.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.d1_2;
import androidx.lifecycle.C_2;

import app.curve.DialogClickListener;
import app.curve.SelectionAdapter;
import app.model.SqlJoinClause;
import app.databinding.RecordsBinding;
import app.utils.AppUtils;

import com.mz.ssreader.ui.records.RecordsActivity;
import com.mz.ssreader.ui.records.RecordsViewModel;
import com.mz.ssreader.ui.records.TestDetailActivity;

import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import functions.ClickConsumer;
import app.settings.CheckSettings;
import dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public final class RecordsActionHandler implements d1_2, ClickConsumer, OnItemClickListener, OnItemLongClickListener {
    /**
     * Only handleResult reads this; it selects among ids 1, 2, 3, 4 and 6, and every other id
     * falls to the default branch.
     */
    public final int actionId;
    public final RecordsActivity activity;

    public RecordsActionHandler(RecordsActivity activity, int type) {
        this.actionId = type;
        this.activity = activity;
    }

    @Override
    public void handleResult(Object o) {
        RecordsActivity activity = this.activity;
        switch (actionId) {
            case 1:
                CharSequence text = (CharSequence) o;
                // The loaded flag swallows exactly one callback. The first call after the flag is
                // set only clears it, and later calls repost the query.
                if (activity.loaded) {
                    activity.loaded = false;
                } else {
                    RecordsViewModel viewModel = (RecordsViewModel) activity.viewModel;
                    androidx.lifecycle.MutableLiveData mutableLiveData = viewModel.queryKey;
                    // Re-post the current query so the list reloads.
                    mutableLiveData.postValue((String) mutableLiveData.getValue());
                }

                return;
            case 2:
                CheckSettings settings = (CheckSettings) o;
                RecordsViewModel viewModel2 = (RecordsViewModel) activity.viewModel;
                // Processing is switched off before the picker opens. The two date branches differ
                // only in the 0 or 1 argument passed to showDatePicker.
                viewModel2.setProcessing(false);
                activity.showDatePicker(0);
                return;
            case 3:
                CheckSettings settings3 = (CheckSettings) o;
                RecordsViewModel viewModel3 = (RecordsViewModel) activity.viewModel;
                viewModel3.setProcessing(false);
                activity.showDatePicker(1);
                return;
            case 4:
                CheckSettings settings4 = (CheckSettings) o;
                // The button toggles the selection. When it shows the select_all text, every item is
                // selected and the label becomes un_select. Otherwise every item is cleared and the
                // label switches back.
                boolean z = TextUtils.equals(((RecordsBinding) activity.binding).clearButton.getText().toString(), activity.getString(R.string.select_all));

                for (SqlJoinClause item : (List<SqlJoinClause>) activity.adapter.items) {
                    item.multiKey = z;
                }

                // A full refresh is used because every item's flag may have changed.
                activity.adapter.notifyDataSetChanged();
                // The label is set to the opposite of the action just taken. For example, pressing
                // a button that shows select_all gives z = true, selects every row and relabels
                // the button un_select.
                int resId = z ? R.string.un_select : R.string.select_all;
                ((RecordsBinding) activity.binding).clearButton.setText(resId);
                return;
            case 6:
                CheckSettings settings6 = (CheckSettings) o;
                ArrayList<SqlJoinClause> selected = new ArrayList<>();

                // Only items whose multiKey flag is set are collected for deletion.
                for (SqlJoinClause entry : (List<SqlJoinClause>) activity.adapter.items) {
                    if (entry.multiKey) {
                        selected.add(entry);
                    }
                }

                // With nothing selected, only a toast is shown and no dialog opens.
                if (selected.isEmpty()) {
                    AppUtils.showToastResId(R.string.no_record_selected, 0);
                } else {
                    AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.dialog_delete_confirm);
                    // A null listener means Cancel just closes the dialog. The deletion listener
                    // runs only on OK, and it receives the collected list.
                    dialogBuilder.setNegativeButton(R.string.cancel, null);
                    DialogClickListener listener = new DialogClickListener(activity, selected, 3);
                    dialogBuilder.setPositiveButton(R.string.ok, listener);
                    dialogBuilder.show();
                }

                return;
            default:
                CheckSettings settings2 = (CheckSettings) o;
                // Before requesting permission, exportMode is cleared. RecordsObserver mode 0
                // later passes this flag to exportRecords once permission is granted.
                activity.exportMode = false;
                activity.requestStoragePermission();
                return;
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        RecordsActivity activity = this.activity;
        SqlJoinClause item = (SqlJoinClause) activity.adapter.getItem(position);
        // Returning false for a missing item leaves the long click unconsumed.
        if (item == null) {
            return false;
        } else {
            // Holds the opposite of the current mode. Entering selection mode marks the pressed
            // item and refreshes the select-all label, while leaving it clears the selection with
            // a null item.
            boolean selectionMode = !activity.adapter.selectionMode;
            SelectionAdapter adapter = activity.adapter;
            if (selectionMode) {
                adapter.selectCali(true, item);
                activity.refreshSelectAllLabel();
            } else {
                adapter.selectCali(false, null);
            }

            RecordsViewModel recordsViewModel = (RecordsViewModel) activity.viewModel;
            SelectionAdapter newAdapter = activity.adapter;
            // The processing flag is read back from the adapter after the toggle, so the view
            // model always mirrors the adapter's actual mode.
            recordsViewModel.setProcessing(newAdapter.selectionMode);
            return true;
        }
    }

    @Override
    public void onItemClick(int position) {
        RecordsActivity activity = this.activity;
        SqlJoinClause entry = (SqlJoinClause) activity.adapter.getItem(position);
        if (entry != null) {
            SelectionAdapter adapter = activity.adapter;
            // In selection mode a tap flips only this item's flag and redraws just its row.
            // Otherwise the tap opens the detail screen.
            if (adapter.selectionMode) {
                entry.multiKey = !entry.multiKey;
                adapter.notifyItemChanged(position);
                activity.refreshSelectAllLabel();
            } else {
                long recordId = entry.entry.totalReadTime;
                Intent intent = new Intent(activity, TestDetailActivity.class);
                // The long read from entry.entry.totalReadTime is sent under the extra_r_id key.
                intent.putExtra("extra_r_id", recordId);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        RecordsActivity activity = this.activity;
        // The same permission request as the default handleResult branch, but with exportMode set
        // to true, so the export that follows receives true.
        activity.exportMode = true;
        activity.requestStoragePermission();
        return true;
    }
}
