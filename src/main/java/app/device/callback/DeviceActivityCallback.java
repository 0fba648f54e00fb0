/*
 * Routes the device screen's list clicks, long clicks, a settings-saved callback and activity
 * results to DeviceActivity and its DeviceViewModel. One class fills all these roles, and the mode
 * given to the constructor picks the branch in onItemClick and onActivityResult. In onItemClick,
 * mode 0 reads scanned BleDevice entries from devicesAdapter and any other mode reads
 * DeviceCalibration entries from paramAdapter. Both item paths end in connect with a MAC address.
 * In onActivityResult, mode 4 handles a return from the location settings and any other mode
 * handles a return from the Bluetooth enable request.
 */
package app.device.callback;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ble.BleConnectionManager;
import app.curve.DialogClickListener;
import app.model.DeviceCalibration;
import app.utils.AppUtils;
import base.BaseActivity;
import bledata.BleDevice;
import bluetooth.BluetoothChecker;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceViewModel;
import functions.ClickConsumer;
import dialog.AlertDialogBuilder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import app.settings.CheckSettings;

public final class DeviceActivityCallback implements OnItemLongClickListener, OnItemClickListener, ClickConsumer, ActivityResultCallback {
    /**
     * Picks the branch in onItemClick and onActivityResult; onSaved and onItemLongClick do not
     * read it.
     */
    public final int mode;
    public final DeviceActivity activity;

    public DeviceActivityCallback(DeviceActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onSaved(Object obj) {
        CheckSettings checkSettings = (CheckSettings) obj;
        DeviceActivity deviceActivity = this.activity;
        // When the BLE manager reports ready, scanning starts at once; otherwise the activity runs
        // its Bluetooth check first.
        if (BleConnectionManager.getInstance().isReady()) {
            ((DeviceViewModel) deviceActivity.viewModel).startScan();
        } else {
            deviceActivity.checkBluetoothAndScan();
        }
    }

    @Override
    public boolean onItemLongClick(int i) {
        DeviceActivity deviceActivity = this.activity;
        DeviceCalibration calibration = (DeviceCalibration) deviceActivity.paramAdapter.getItem(i);
        // A null item means there is no calibration at position i, so false is returned and the
        // long click is not consumed.
        if (calibration == null) {
            return false;
        }
        ((DeviceViewModel) deviceActivity.viewModel).stopScan();
        // Scanning has been stopped before the dialog opens. Cancel has no listener and only
        // closes the dialog, while the delete button passes the chosen calibration to the
        // DialogClickListener from app.curve.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(deviceActivity);
        alertDialogBuilder.setTitle(R.string.dialog_delete_title);
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
        alertDialogBuilder.setPositiveButton(R.string.delete, new DialogClickListener(deviceActivity, calibration, 1));
        alertDialogBuilder.show();
        // Returning true marks the long click as consumed.
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        BaseActivity baseActivity = this.activity;
        int i = this.mode;
        ActivityResult result = (ActivityResult) obj;
        switch (i) {
            // Mode 4 shows a toast only when location is still off, but scanResult receives null
            // either way.
            case 4:
                if (!AppUtils.isLocationEnabled()) {
                    AppUtils.showToastResId(R.string.toast_location_off, 0);
                }
                ((DeviceViewModel) baseActivity.viewModel).scanResult.i(null);
                return;
            default:
                // In other modes, when Bluetooth is now on, scanResult receives whether location
                // is enabled; when it is still off, only a toast is shown and nothing is passed
                // on.
                if (BluetoothChecker.INSTANCE.isEnabled()) {
                    ((DeviceViewModel) baseActivity.viewModel).scanResult.i(Boolean.valueOf(AppUtils.isLocationEnabled()));
                } else {
                    AppUtils.showToastResId(R.string.bluetooth_adapter_disabled, 0);
                }
                return;
        }
    }

    @Override
    public void onItemClick(int i) {
        switch (this.mode) {
            // Mode 0 connects to the MAC of the tapped scanned device; a null item is ignored.
            case 0:
                DeviceActivity deviceActivity = this.activity;
                BleDevice bleDevice = (BleDevice) deviceActivity.devicesAdapter.getItem(i);
                if (bleDevice != null) {
                    ((DeviceViewModel) deviceActivity.viewModel).connect(bleDevice.getMac());
                    return;
                }
                return;
            // Any other mode connects to the MAC stored with the tapped calibration; a null item
            // is ignored.
            default:
                DeviceActivity deviceActivity2 = this.activity;
                DeviceCalibration calibration = (DeviceCalibration) deviceActivity2.paramAdapter.getItem(i);
                if (calibration != null) {
                    ((DeviceViewModel) deviceActivity2.viewModel).connect(calibration.macAddress);
                    return;
                }
                return;
        }
    }
}
