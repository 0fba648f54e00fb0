/*
 * Receives the results of asynchronous requests made by the device view model, with kind choosing
 * the request. Every kind hands its Disposable to the view model. Kind 0 takes the saved
 * calibrations, rebuilds the MAC list, publishes the list, empties the device cache and starts a
 * BLE scan. Kind 1 handles a finished mapping by showing a toast and reloading devices, and any
 * other kind reloads devices on any result. Only kind 1 reports errors.
 */
package app.device.callback;

import app.model.DeviceCalibration;
import app.permission.ResponseThrowable;
import app.utils.AppUtils;
import blescan.BleScanner;
import blemanager.BleManager;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.device.DeviceViewModel;
import config.DebugConfig;
import observer.ResourceAdapters;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceViewModelCallback extends ResourceAdapters {
    public final int kind;
    public final DeviceViewModel viewModel;

    public DeviceViewModelCallback(DeviceViewModel viewModel, int i) {
        super();
        this.kind = i;
        this.viewModel = viewModel;
    }

    private final void onEntrySelected(ResponseThrowable responseThrowable) {
    }

    private final void onEntryDeselected(ResponseThrowable responseThrowable) {
    }

    @Override
    public final void onScanResult(Disposable scanResult) {
        switch (this.kind) {
            case 0:
                this.viewModel.addDisposable(scanResult);
                return;
            case 1:
                this.viewModel.addDisposable(scanResult);
                return;
            default:
                this.viewModel.addDisposable(scanResult);
                return;
        }
    }

    @Override
    public final void onError(ResponseThrowable responseThrowable) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                // In debug builds, the throwable's message is appended on a new line to the error
                // text.
                String message = AppUtils.getString(R.string.scan_start_error);
                if (DebugConfig.DEBUG) {
                    message = message + "\n" + responseThrowable.message;
                }
                this.viewModel.onScanError(message);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDataReceived(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                DeviceViewModel viewModel = this.viewModel;
                // The MAC list is rebuilt from scratch, so addresses of removed calibrations do
                // not remain.
                viewModel.devices.clear();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    viewModel.devices.add(((DeviceCalibration) it.next()).macAddress);
                }
                viewModel.connected.k(list);
                viewModel.busy.k(Boolean.TRUE);
                ArrayList arrayList = viewModel.deviceCache;
                // The cache is cleared and that same empty list is published, so the
                // scanned-device list empties before new results arrive.
                arrayList.clear();
                viewModel.deviceListData.k(arrayList);

                BleManager bleScanner = viewModel.bleManager;
                bleScanner.getClass();
                // BleManager.stopScanning() is called first whenever BleScanner's state is 2.
                if (BleScanner.INSTANCE.state == 2) {
                    BleManager.stopScanning();
                }
                // 60000 ms gives the scan a 60-second timeout.
                bleScanner.scanRuleConfig.scanTimeout = 60000L;
                bleScanner.scan(viewModel.scanCallback);
                return;
            case 1:
                DeviceCalibration deviceCalibration = (DeviceCalibration) obj;
                DeviceViewModel viewModel2 = this.viewModel;
                // The verifying flag and the pending event are cleared before the success toast
                // and the reload.
                viewModel2.verifying = false;
                viewModel2.clearEvent();
                AppUtils.showToastResId(R.string.mapping_success, 0);
                viewModel2.loadDevices();
                return;
            default:
                // The integer itself is not used, and any value triggers a reload.
                Integer num = (Integer) obj;
                this.viewModel.loadDevices();
                return;
        }
    }
}
