/*
 * Handles the dialog buttons that RluStateObserver builds for RluActivity, with kind picking the
 * action. Kind 0 marks the activity as loading, kind 1 reads again from the reader, and any other
 * kind reopens the device dialog.
 */
package rlu;

import android.content.DialogInterface;

import app.ble.BleConnectionManager;

import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.rlu.RluViewModel;

import bledata.BleDevice;

public final class RluDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RluActivity activity;

    public RluDialogClickListener(RluActivity rluActivity, int i) {
        this.kind = i;
        this.activity = rluActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        RluActivity rluActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Kind 0 backs the location prompt's go-settings button, and loading was cleared
                // when that prompt opened.
                rluActivity.loading = true;
                return;
            case 1: {
                // Without a ready BLE connection, the measurement restarts from the beginning
                // instead.
                if (!BleConnectionManager.getInstance().isReady()) {
                    rluActivity.startMeasurement();
                    return;
                }
                BleConnectionManager bleManager = BleConnectionManager.getInstance();
                // The device at targetAddress is reused when the manager still knows it. Otherwise
                // the view model's device is connected again.
                BleDevice bleDevice = bleManager.findConnectedDevice(bleManager.targetAddress);
                if (bleDevice == null) {
                    RluViewModel rluViewModel = (RluViewModel) rluActivity.viewModel;
                    rluViewModel.connectDevice(rluViewModel.device);
                    return;
                } else {
                    ((RluViewModel) rluActivity.viewModel).loadCalibration(bleDevice);
                    return;
                }
            }
            default: {
                rluActivity.showDeviceDialog();
                return;
            }
        }
    }
}
