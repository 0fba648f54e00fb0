/*
 * Turns BLE connection events into upgrade state on the view model. Connection changes and scan
 * results are both reported as failures through onUpgradeFailed. A completed service discovery
 * stores the device and dispatches the next action 200 ms later. connectTime is stamped in
 * onDeviceDisconnected and is the starting point for the elapsed time shown in debug builds.
 */
package app.ble.upgrade;

import android.bluetooth.BluetoothGatt;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;


import app.dispatch.ActionDispatcher;
import app.utils.AppUtils;
import ble.BleGattCallback;
import bledata.BleDevice;
import app.ble.exception.BleError;
import config.DebugConfig;

public final class BleUpgradeGattCallback extends BleGattCallback {
    public long connectTime;
    public final BleUpgradeViewModel model;

    public BleUpgradeGattCallback(BleUpgradeViewModel bleUpgradeViewModel) {
        this.model = bleUpgradeViewModel;
    }

    @Override
    public final void onConnectionChanged(boolean isActive, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        String message = AppUtils.getString(R.string.device_disconnected);
        String text;
        if (DebugConfig.DEBUG) {
            text = message + "\nstatus: " + status;
        } else {
            text = message;
        }
        this.model.onUpgradeFailed(text, false);
    }

    @Override
    public final void onDeviceDisconnected(BleDevice bleDevice) {
        this.connectTime = System.currentTimeMillis();
        bleDevice.getName();
        bleDevice.getMac();
    }

    @Override
    public final void onScanResult(BleDevice bleDevice, BleError bleError) {
        String text;
        BleUpgradeViewModel bleUpgradeViewModel = this.model;
        String message = AppUtils.getString(R.string.scan_device_fail);
        if (DebugConfig.DEBUG) {
            text = message + "\nerror: " + bleError;
        } else {
            text = message;
        }
        bleUpgradeViewModel.onUpgradeFailed(text, false);
    }

    @Override
    public final void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int status) {
        bleDevice.getName();
        BleUpgradeViewModel bleUpgradeViewModel = this.model;
        long startTime = bleUpgradeViewModel.startTime;
        // The device is stored on the model before the 200 ms delayed dispatch is queued.
        bleUpgradeViewModel.device = bleDevice;
        if (DebugConfig.DEBUG) {
            // Elapsed time is measured from connectTime. If onDeviceDisconnected never ran,
            // connectTime is still 0 and the toast shows the full epoch time in ms.
            AppUtils.showToast(0, AppUtils.getString(R.string.connected) + ": " + (System.currentTimeMillis() - this.connectTime) + "ms");
        }
        bleUpgradeViewModel.postDelayed(200L, new ActionDispatcher(9, this));
    }
}
