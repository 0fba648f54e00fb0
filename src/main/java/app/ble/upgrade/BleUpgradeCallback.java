/*
 * Handles button clicks and activity results for the BLE upgrade screen, with kind choosing the
 * branch. In accept, kind 0 either starts the upgrade or first checks Bluetooth support and
 * permissions, kind 1 builds the step list and opens the step dialog, and any other kind handles
 * device selection. onActivityResult uses kinds 2 and 3 and a default for the scanner's result.
 * Every branch reads or writes the activity's viewModel, bleTask, launchers and dialogs.
 * Permission results go to BleUpgradeObserver kind 0, which carries the flow on once access is
 * granted.
 */
package app.ble.upgrade;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;

import java.util.ArrayList;

import app.ble.BleConnectionManager;
import app.utils.AppUtils;
import bluetooth.BluetoothChecker;
import bledata.BleDevice;
import dialog.AlertDialogBuilder;
import functions.ClickConsumer;
import app.permission.PermissionViewModel;
import app.settings.CheckSettings;

public final class BleUpgradeCallback implements ClickConsumer, ActivityResultCallback {
    public final int kind;
    public final BleUpgradeActivity activity;

    public BleUpgradeCallback(BleUpgradeActivity bleUpgradeActivity, int kind) {
        this.kind = kind;
        this.activity = bleUpgradeActivity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:
                CheckSettings settings = (CheckSettings) obj;
                BleUpgradeActivity bleUpgradeActivity = this.activity;
                int requestNone = BleUpgradeActivity.REQUEST_NONE;
                // When the connection manager reports ready, all checks are skipped and the
                // upgrade starts directly.
                if (BleConnectionManager.getInstance().isReady()) {
                    bleUpgradeActivity.startUpgrade();
                    return;
                }
                // Without Bluetooth support, only a hint dialog with a cancel button appears and
                // the flow stops.
                if (!BluetoothChecker.INSTANCE.isSupported()) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(bleUpgradeActivity);
                    alertDialogBuilder.setTitle(R.string.hint);
                    alertDialogBuilder.setMessage(R.string.need_ble_permission);
                    alertDialogBuilder.setNegativeButton(R.string.lib_widget_cancel, null);
                    alertDialogBuilder.show();
                    return;
                }
                // The permission requester is created and observed once per activity and reused on
                // later clicks, so repeated taps never register a second observer.
                if (bleUpgradeActivity.bleTask == null) {
                    PermissionViewModel requester = PermissionViewModel.create(bleUpgradeActivity);
                    bleUpgradeActivity.bleTask = requester;
                    requester.observe(bleUpgradeActivity, new BleUpgradeObserver(bleUpgradeActivity, 0));
                }
                bleUpgradeActivity.bleTask.requestPermissions();
                return;
            case 1:
                CheckSettings clickSettings = (CheckSettings) obj;
                BleUpgradeActivity upgradeActivity = this.activity;
                // Nothing starts while the file name is null or empty; the select-file toast is
                // shown instead.
                if (TextUtils.isEmpty((CharSequence) upgradeActivity.viewModel.fileNameLiveData.getValue())) {
                    AppUtils.showToastResId(R.string.please_select_file, 0);
                    return;
                }
                ArrayList stepTitles = upgradeActivity.stepTitles;
                // The list is cleared on each click so titles from earlier clicks never pile up.
                // The check step comes first only when the reported version equals that exact
                // literal, which gives three steps instead of two.
                stepTitles.clear();
                if (TextUtils.equals((CharSequence) upgradeActivity.viewModel.versionLiveData.getValue(), "V2.04(23030313)")) {
                    stepTitles.add(Integer.valueOf(R.string.update_step_check));
                }
                stepTitles.add(Integer.valueOf(R.string.update_step_create));
                stepTitles.add(Integer.valueOf(R.string.update_step_modify));
                // The step dialog always opens on the first title.
                upgradeActivity.currentIndex = 0;
                upgradeActivity.showStepDialog();
                return;
            default:
                BleUpgradeActivity scanActivity = this.activity;
                BleDevice bleDevice = (BleDevice) obj;
                // A chosen device goes straight to the view model; null opens ScanDeviceActivity
                // through enableBtLauncher.
                if (bleDevice != null) {
                    scanActivity.viewModel.onDeviceSelected(bleDevice);
                    return;
                } else {
                    scanActivity.enableBtLauncher.launch(new Intent(scanActivity, (Class<?>) ScanDeviceActivity.class));
                    return;
                }
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        BleUpgradeActivity bleUpgradeActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        int requestNone;
        switch (this.kind) {
            case 2:
                requestNone = BleUpgradeActivity.REQUEST_NONE;
                // A toast warns only when location is off, and the progress value is cleared to
                // null either way.
                if (!AppUtils.isLocationEnabled()) {
                    AppUtils.showToastResId(R.string.to_open_location, 0);
                }
                bleUpgradeActivity.viewModel.progressLiveData.setValue(null);
                return;
            case 3:
                requestNone = BleUpgradeActivity.REQUEST_NONE;
                // With Bluetooth now on, progress receives the current location state as a
                // Boolean; if it is still off, only a toast follows.
                if (BluetoothChecker.INSTANCE.isEnabled()) {
                    bleUpgradeActivity.viewModel.progressLiveData.setValue(Boolean.valueOf(AppUtils.isLocationEnabled()));
                    return;
                } else {
                    AppUtils.showToastResId(R.string.open_bluetooth_failed, 0);
                    return;
                }
            default:
                requestNone = BleUpgradeActivity.REQUEST_NONE;
                // -1 is Activity.RESULT_OK; a cancelled scan, or a result with no data, does
                // nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        // The scanner returns the device under "extra_device". If it is absent,
                        // the upgrade starts only when a loadingDialog already exists.
                        BleDevice bleDevice = (BleDevice) intent.getParcelableExtra("extra_device");
                        if (bleDevice != null) {
                            bleUpgradeActivity.viewModel.onDeviceSelected(bleDevice);
                            return;
                        } else {
                            if (bleUpgradeActivity.loadingDialog != null) {
                                bleUpgradeActivity.startUpgrade();
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
