/*
 * Observes several RluViewModel streams for RluActivity, with kind deciding how each value is
 * handled. Kind 0 reacts to a location flag by loading data or by prompting once for location
 * settings. Kinds 1 and 2 act on a granted PermissionState by saving results or by checking
 * Bluetooth. Kind 3 shows a new record list and updates the related visibility, and kind 4 shows a
 * status message. Any other kind shows a non-null CheckResult in a dialog whose buttons use
 * RluDialogClickListener kinds 1 and 2.
 */
package rlu;

import com.mz.ssreader.R;
import dialog.AlertDialogBuilder;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import app.check.callback.DismissListener;

import app.utils.AppUtils;

import bluetooth.BluetoothChecker;

import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.rlu.RluViewModel;

import app.databinding.RluBinding;

import alert.AlertParams;

import java.util.List;

import result.CheckResult;
import app.state.PermissionState;

public final class RluStateObserver implements Observer {
    public final int kind;
    public final RluActivity activity;

    public RluStateObserver(RluActivity rluActivity, int i) {
        this.kind = i;
        this.activity = rluActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kinds 1 and 2 act only on this state, and any other PermissionState is ignored.
        PermissionState state = PermissionState.GRANTED;
        RluActivity rluActivity = this.activity;
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                // Data loads at once when the prompt has already been shown, the flag is null or
                // location is on, so only the first false value opens the dialog.
                if (rluActivity.exportEnabled || bool == null || bool.booleanValue()) {
                    rluActivity.loadRluData();
                    return;
                }
                // This is set before the dialog opens, so later false values skip straight to
                // loading.
                rluActivity.exportEnabled = true;
                Intent locationSettingsIntent = AppUtils.getLocationSettingsIntent();
                // With no settings intent available, the prompt is skipped and data loads anyway.
                if (locationSettingsIntent == null) {
                    rluActivity.loadRluData();
                    return;
                }
                // loading stays false while the prompt is open. The go-settings button sets it
                // true again through RluDialogClickListener kind 0, and the dismiss listener
                // receives the settings intent.
                rluActivity.loading = false;
                AlertDialogBuilder builder = new AlertDialogBuilder(rluActivity);
                builder.setTitle(R.string.location_required_title);
                builder.setMessage(R.string.location_required_message);
                builder.setNeutralButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.go_settings, new RluDialogClickListener(rluActivity, 0));
                builder.params.onDismissListener = new DismissListener(2, rluActivity, locationSettingsIntent);
                builder.show();
                return;
            }
            case 1: {
                PermissionState permissionState = (PermissionState) obj;
                if (permissionState == state) {
                    ((RluViewModel) rluActivity.viewModel).saveResults(rluActivity.useAppStorage);
                    return;
                }
                return;
            }
            case 2: {
                PermissionState permissionState = (PermissionState) obj;
                if (permissionState == state) {
                    // When Bluetooth is already on, locationState gets the current location flag
                    // directly; otherwise the enable request is launched.
                    if (BluetoothChecker.instance.isEnabled()) {
                        ((RluViewModel) rluActivity.viewModel).locationState.i(AppUtils.isLocationEnabled());
                        return;
                    } else {
                        rluActivity.legacyStorageLauncher.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        return;
                    }
                }
                return;
            }
            case 3: {
                List list = (List) obj;
                rluActivity.adapter.items.clear();
                rluActivity.adapter.items.addAll(list);
                rluActivity.adapter.notifyDataSetChanged();
                int saveVisibility = 8;
                // 8 is View.GONE and 0 is View.VISIBLE, so an empty list hides the divider, the
                // options and the status text.
                int listVisibility = rluActivity.adapter.items.size() == 0 ? 8 : 0;
                ((RluBinding) rluActivity.viewBinding).divider.setVisibility(listVisibility);
                rluActivity.binding.optionsLayout.setVisibility(listVisibility);
                rluActivity.binding.statusText.setVisibility(listVisibility);
                // The menu item and the save button follow the view model's records, not the list
                // just shown.
                boolean hasResults = ((RluViewModel) rluActivity.viewModel).records.size() != 0;
                rluActivity.exportMenuItem.setVisible(hasResults);
                RluBinding rluBinding = (RluBinding) rluActivity.viewBinding;
                if (hasResults) {
                    saveVisibility = 0;
                }
                rluBinding.saveButton.setVisibility(saveVisibility);
                return;
            }
            case 4: {
                String str = (String) obj;
                rluActivity.emptyText.setText(str);
                // A null or empty message hides the text.
                rluActivity.emptyText.setVisibility(TextUtils.isEmpty(str) ? 8 : 0);
                return;
            }
            default: {
                CheckResult checkResult = (CheckResult) obj;
                rluActivity.getClass();
                if (checkResult != null) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(rluActivity);
                    String title = checkResult.title;
                    AlertParams alertParams = builder.params;
                    alertParams.title = title;
                    alertParams.message = checkResult.message;
                    // The cancel button has no listener, so it only closes the dialog.
                    alertParams.negativeButtonText = alertParams.context.getText(R.string.cancel);
                    alertParams.negativeButtonListener = null;
                    // Read again maps to RluDialogClickListener kind 1, and choose reader maps to
                    // its default kind, which reopens the device dialog.
                    builder.setNeutralButton(R.string.action_read_again, new RluDialogClickListener(rluActivity, 1));
                    builder.setPositiveButton(R.string.action_choose_reader, new RluDialogClickListener(rluActivity, 2));
                    builder.show();
                    return;
                }
                return;
            }
        }
    }
}
