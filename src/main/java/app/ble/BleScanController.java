/*
 * Handles dialog controls by actionType. Mode 0 closes the dialog. Any other mode, on a button
 * click, runs a batch database task over the MACs of the saved devices listed. The row action
 * button runs a single-device task for that row. Both database paths stop the scan and the refresh
 * ticks first. Each runs its task on the IO scheduler and delivers the result on the main thread
 * to a BleSubscriber, whose success handler clears the lists and starts a new scan.
 */
package app.ble;

import java.util.ArrayList;
import java.util.Objects;

import bledata.BleDevice;
import blemanager.BleManager;
import app.dao.DeviceBatchTask;
import app.dao.DeviceHelper;
import app.settings.CheckSettings;
import functions.ClickConsumer;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import mainthread.MainSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Scheduler;
import app.operator.SchedulingOperator;
import schedulers.Schedulers;
import operators.CallableSingle;
import app.di.ServiceLocator;

public final class BleScanController implements ClickConsumer, OnItemChildClickListener {
    /**
     * 0 means close. Any other value takes the batch path in onResult. onItemChildClick ignores
     * this field.
     */
    public final int actionType;
    public final BleDeviceListDialog owner;

    public BleScanController(BleDeviceListDialog bleDeviceListDialog, int i) {
        this.actionType = i;
        this.owner = bleDeviceListDialog;
    }

    @Override
    public void onResult(Object obj) {
        int i = this.actionType;
        CheckSettings checkSettings = (CheckSettings) obj;
        switch (i) {
            case 0:
                this.owner.dismissDialog();
                return;
            default: {
                BleDeviceListDialog bleDeviceListDialog = this.owner;
                BleDeviceAdapter bleDeviceAdapter = (BleDeviceAdapter) bleDeviceListDialog.adapter;
                // Runs only when at least one saved device is listed. Saved devices lead
                // scannedDevices, so the first deviceCount entries are theirs; deviceCount 2 sends
                // the first two MACs.
                if (bleDeviceAdapter.deviceCount >= 1) {
                    // Stops the scan and cancels the pending refresh ticks before the MAC array is
                    // taken from scannedDevices.
                    bleDeviceListDialog.stopScan();
                    ((BleManager) bleDeviceListDialog.lifecycleHolder).cancelScan();
                    String[] strArr = new String[bleDeviceAdapter.deviceCount];
                    for (int i2 = 0; i2 < bleDeviceAdapter.deviceCount; i2++) {
                        strArr[i2] = ((BleDevice) ((ArrayList) bleDeviceListDialog.scannedDevices).get(i2)).getMac();
                    }
                    DeviceHelper deviceHelper = (DeviceHelper) ServiceLocator.getInstance().deviceHelper;
                    DeviceBatchTask batchTask = new DeviceBatchTask(0, deviceHelper, strArr);
                    CallableSingle flowable = new CallableSingle(2, batchTask);
                    Scheduler ioScheduler = Schedulers.IO;
                    Objects.requireNonNull(ioScheduler, "scheduler is null");
                    SchedulingOperator upstream = new SchedulingOperator(flowable, ioScheduler, 1);
                    SchedulingOperator scheduled = new SchedulingOperator(upstream, ioScheduler, 2);
                    Scheduler mainThread = MainSchedulers.mainThread();
                    // A mode-2 subscriber stores this subscription in loadingView and restarts the
                    // scan on success.
                    new SchedulingOperator(scheduled, mainThread, 0).subscribe(new BleSubscriber(bleDeviceListDialog, 2));
                }
                return;
            }
        }
    }

    @Override
    public void onItemChildClick(int i) {
        BleDeviceListDialog bleDeviceListDialog = this.owner;
        try {
            BleDevice bleDevice = (BleDevice) ((BleDeviceAdapter) bleDeviceListDialog.adapter).getItemOrNull(i);
            if (bleDevice != null) {
                bleDeviceListDialog.stopScan();
                ((BleManager) bleDeviceListDialog.lifecycleHolder).cancelScan();
                String mac = bleDevice.getMac();
                DeviceHelper deviceHelper = (DeviceHelper) ServiceLocator.getInstance().deviceHelper;
                // Task code 1 with a single MAC. Its result goes to a mode-1 subscriber, which
                // likewise clears the lists and rescans.
                DeviceBatchTask batchTask = new DeviceBatchTask(1, deviceHelper, mac);
                CallableSingle flowable = new CallableSingle(2, batchTask);
                Scheduler ioScheduler = Schedulers.IO;
                Objects.requireNonNull(ioScheduler, "scheduler is null");
                SchedulingOperator upstream = new SchedulingOperator(flowable, ioScheduler, 1);
                SchedulingOperator scheduled = new SchedulingOperator(upstream, ioScheduler, 2);
                Scheduler mainThread = MainSchedulers.mainThread();
                new SchedulingOperator(scheduled, mainThread, 0).subscribe(new BleSubscriber(bleDeviceListDialog, 1));
            }
        } catch (Throwable th) {
        }
    }
}
