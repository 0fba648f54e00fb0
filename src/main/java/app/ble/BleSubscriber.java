/*
 * Receives the dialog's database results on the main thread. Mode 0 handles the saved-device
 * query; modes 1 and 2 handle the update tasks from BleScanController. In every mode the
 * subscription is stored in the dialog's loadingView, so stopScan can dispose it. The query result
 * fills the saved-MAC list and starts scanning. An update result resets the dialog to empty lists
 * and runs a new query.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import blemanager.BleManager;
import app.permission.ResponseThrowable;
import app.model.DeviceCalibration;
import io.reactivex.rxjava3.disposables.Disposable;
import rxobservers.ResourceAdapters;
import app.ui.handlers.DeviceStateUpdater;

public final class BleSubscriber extends ResourceAdapters {
    public final int mode;
    public final BleDeviceListDialog owner;

    public BleSubscriber(BleDeviceListDialog bleDeviceListDialog, int i) {
        this.mode = i;
        this.owner = bleDeviceListDialog;
    }

    private final void onQueryFailed(ResponseThrowable responseThrowable) {
    }

    private final void onSingleUpdateFailed(ResponseThrowable responseThrowable) {
    }

    private final void onBatchUpdateFailed(ResponseThrowable responseThrowable) {
    }

    @Override
    public final void onSubscribe(Disposable scanResult) {
        switch (this.mode) {
            case 0:
                this.owner.loadingView = scanResult;
                return;
            case 1:
                this.owner.loadingView = scanResult;
                return;
            default:
                this.owner.loadingView = scanResult;
                return;
        }
    }

    @Override
    public final void onError(ResponseThrowable responseThrowable) {
        int mode = this.mode;
    }

    @Override
    public final void onNext(Object obj) {
        switch (this.mode) {
            case 0: {
                BleDeviceListDialog dialog = this.owner;
                Iterator iterator = ((List) obj).iterator();
                while (iterator.hasNext()) {
                    // Appends the saved MACs in query order, newest first, which becomes the
                    // display order for saved devices.
                    DeviceCalibration deviceCalibration = (DeviceCalibration) iterator.next();
                    ((ArrayList) dialog.deviceList).add(deviceCalibration.macAddress);
                }
                BleManager manager = (BleManager) dialog.lifecycleHolder;
                // The zero timeout is written into the shared manager's scan rule, so it also
                // applies to later scans on that manager.
                manager.scanRuleConfig.scanTimeout = 0L;
                manager.scan((DeviceStateUpdater) dialog.refreshTask);
                return;
            }
            case 1: {
                Integer integer = (Integer) obj;
                BleDeviceListDialog dialog = this.owner;
                // Clearing first matters because mode 0 appends. Without it, the new query's MACs
                // would be added after the old ones.
                dialog.clearDevices();
                dialog.startScan();
                return;
            }
            default: {
                Integer integer = (Integer) obj;
                BleDeviceListDialog dialog = this.owner;
                dialog.clearDevices();
                dialog.startScan();
                return;
            }
        }
    }
}
