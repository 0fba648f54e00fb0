/*
 * Observes LiveData for the BLE upgrade screen, with one instance per kind: 0 takes permission
 * states, 1 progress percentages, 2 the version-check flag, 3 a CheckResult, and any other kind a
 * location flag. Each branch turns its value into a dialog, an intent or a startUpgrade call on
 * the activity. Branches 1 and 3 share the activity's upgradeDialog: 1 creates and updates it, and
 * 3 closes it before showing the result.
 */
package app.ble.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;

import alert.AlertParams;
import app.check.callback.DismissListener;
import app.utils.AppUtils;
import bluetooth.BluetoothChecker;
import dialog.AlertDialogBuilder;
import result.CheckResult;
import app.state.PermissionState;

public final class BleUpgradeObserver implements Observer {
    public final int kind;
    public final BleUpgradeActivity activity;

    public BleUpgradeObserver(BleUpgradeActivity bleUpgradeActivity, int kind) {
        this.kind = kind;
        this.activity = bleUpgradeActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                BleUpgradeActivity bleUpgradeActivity = this.activity;
                PermissionState permissionState = (PermissionState) obj;
                // Only GRANTED moves on; every other permission state is ignored.
                if (permissionState == PermissionState.GRANTED) {
                    if (BluetoothChecker.INSTANCE.isEnabled()) {
                        // If Bluetooth is already on, progress receives the location state as a
                        // Boolean. Otherwise the system enable-Bluetooth request is launched
                        // through pickFileLauncher.
                        bleUpgradeActivity.viewModel.progressLiveData.setValue(Boolean.valueOf(AppUtils.isLocationEnabled()));
                        return;
                    } else {
                        bleUpgradeActivity.pickFileLauncher.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        return;
                    }
                }
                return;
            case 1:
                BleUpgradeActivity progressActivity = this.activity;
                Integer progress = (Integer) obj;
                if (progress != null) {
                    if (progress.intValue() >= 0) {
                        // The progress dialog is built once, made non-cancelable and reused for
                        // every later value; progressIndicator is kept so that updates only change
                        // its progress.
                        if (progressActivity.upgradeDialog == null) {
                            View view = progressActivity.getLayoutInflater().inflate(R.layout.dialog_upgrade_progress, null);
                            ((TextView) view.findViewById(R.id.progress_message)).setText(R.string.upgrading);
                            progressActivity.progressIndicator = (CircularProgressIndicator) view.findViewById(android.R.id.progress);
                            AlertDialogBuilder progressBuilder = new AlertDialogBuilder(progressActivity);
                            AlertParams progressParams = progressBuilder.params;
                            progressParams.view = view;
                            progressParams.cancelable = false;
                            progressActivity.upgradeDialog = progressBuilder.create();
                        }
                        // Each value, for example 40, sets the indicator and calls show on the
                        // same dialog again.
                        progressActivity.progressIndicator.setProgress(progress.intValue());
                        progressActivity.upgradeDialog.show();
                        return;
                    }
                }
                // A missing or negative progress value closes the progress dialog
                Dialog progressDialog = progressActivity.upgradeDialog;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressActivity.upgradeDialog.dismiss();
                }
                return;
            case 2:
                BleUpgradeActivity versionActivity = this.activity;
                Boolean checked = (Boolean) obj;
                // Any non-null value, true or false, raises the confirmation. Its title is the
                // selected file name and its message formats in the version. OK calls
                // startUpgrade; cancel only closes the dialog.
                if (checked != null) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(versionActivity);
                    CharSequence fileName = (CharSequence) versionActivity.viewModel.fileNameLiveData.getValue();
                    AlertParams alertParams = alertDialogBuilder.params;
                    alertParams.title = fileName;
                    alertParams.message = versionActivity.getString(R.string.check_version_confirm, versionActivity.viewModel.versionLiveData.getValue());
                    alertDialogBuilder.setPositiveButton(R.string.ok, (dialogInterface, which) -> versionActivity.startUpgrade());
                    alertDialogBuilder.setNegativeButton(R.string.lib_widget_cancel, null);
                    alertDialogBuilder.show();
                    return;
                }
                return;
            case 3:
                BleUpgradeActivity resultActivity = this.activity;
                CheckResult checkResult = (CheckResult) obj;
                if (checkResult == null) {
                    return;
                }
                // The progress dialog is closed first so the result dialog does not stack on top
                // of it.
                Dialog dialog = resultActivity.upgradeDialog;
                if (dialog != null && dialog.isShowing()) {
                    resultActivity.upgradeDialog.dismiss();
                }
                AlertDialogBuilder resultBuilder = new AlertDialogBuilder(resultActivity);
                String title = checkResult.title;
                AlertParams resultParams = resultBuilder.params;
                resultParams.title = title;
                resultParams.message = checkResult.message;
                CharSequence text = resultParams.context.getText(R.string.ok);
                resultParams.positiveButtonText = text;
                resultParams.positiveButtonListener = null;
                // Retry uses listener kind 1 to restart the attempt; the second button uses kind
                // 2, which calls startUpgrade.
                resultBuilder.setPositiveButton(R.string.retry, new BleUpgradeDialogListener(resultActivity, 1));
                resultBuilder.setNegativeButton(R.string.send_report, new BleUpgradeDialogListener(resultActivity, 2));
                resultBuilder.show();
                return;
            default:
                BleUpgradeActivity locationActivity = this.activity;
                Boolean locationEnabled = (Boolean) obj;
                // The location prompt appears at most once per activity, because isUpgrading is
                // set before any dialog and later values go straight to startUpgrade. A null or
                // true value also starts the upgrade without a prompt.
                if (!locationActivity.isUpgrading && locationEnabled != null && !locationEnabled.booleanValue()) {
                    locationActivity.isUpgrading = true;
                    Intent locationSettingsIntent = AppUtils.getLocationSettingsIntent();
                    // Without a settings intent there is nothing to open, so the upgrade starts
                    // anyway.
                    if (locationSettingsIntent == null) {
                        locationActivity.startUpgrade();
                        return;
                    }
                    // isConnected is cleared before the dialog opens; Cancel sets it back to true
                    // through listener kind 0, and the dismiss handler receives the settings
                    // intent.
                    locationActivity.isConnected = false;
                    AlertDialogBuilder locationBuilder = new AlertDialogBuilder(locationActivity);
                    locationBuilder.setTitle(R.string.location_required_title);
                    locationBuilder.setMessage(R.string.confirm_open_location);
                    locationBuilder.setPositiveButton(R.string.ok, null);
                    locationBuilder.setNegativeButton(R.string.cancel, new BleUpgradeDialogListener(locationActivity, 0));
                    locationBuilder.params.onDismissListener = new DismissListener(4, locationActivity, locationSettingsIntent);
                    locationBuilder.show();
                    return;
                }
                locationActivity.startUpgrade();
                return;
        }
    }
}
