/*
 * Receives scanner callbacks on behalf of one of four targets chosen by the constructor's type: a
 * scan-and-connect view model (0), a device-list view model (1), an upgrade view model (2) or a
 * device list dialog (3). Each callback switches on type and casts target, and types without a
 * branch do nothing. Types 1 and 3 keep a list with one entry per address: new addresses are added
 * and trigger a handler refresh, while repeat sightings only update the stored signal strength.
 * Scan state changes feed the targets' busy flags, connection state or a delayed follow-up action.
 */
package app.ui.handlers;

import android.os.Handler;
import android.text.TextUtils;

import com.mz.ssreader.ui.common.ScanDeviceViewModel;
import com.mz.ssreader.ui.device.DeviceViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import app.ble.BleDeviceListDialog;
import app.ble.BleRefreshHandler;
import app.dispatch.ActionDispatcher;

import bledata.BleDevice;
import bleevents.ScanEventCallback;

/**
 * 型 - 事件类型：
 * 0 用于ScanDeviceViewModel的扫描与连接回调
 * 1 用于DeviceViewModel的设备发现回调
 * 2 用于BleUpgradeViewModel的升级回调
 * 3 用于BleDeviceListDialog的设备发现回调
 */
public final class DeviceStateUpdater implements ScanEventCallback {
    public final int type;
    public final Object target;

    public DeviceStateUpdater(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Only types 0 and 1 act. Type 0 settles the state only while a connection attempt is in
     * progress, and type 1 clears the busy flag.
     */
    public final void refreshState() {
        switch (type) {
            case 0:
                ScanDeviceViewModel deviceViewModel = (ScanDeviceViewModel) target;
                if (deviceViewModel.connecting) {
                    deviceViewModel.clearEvent();
                    //已获取到设备时为1，否则为3
                    deviceViewModel.state.k(deviceViewModel.device == null ? 3 : 1);
                }
                break;
            case 1:
                DeviceViewModel viewModel = (DeviceViewModel) target;
                viewModel.busy.k(false);
                break;
        }
    }

    public void addOrUpdateDevice(BleDevice bleDevice) {
        switch (type) {
            case 1:
                if (bleDevice != null) {
                    String name = bleDevice.getName();
                    // A device whose name is null or starts with none of the listed prefixes is
                    // dropped before any list lookup.
                    if (name != null && (name.startsWith("SR960") || name.startsWith("SSR960") || name.startsWith("Y075M") ||
                            name.startsWith("HLK") || name.startsWith("SSR960"))) {
                    } else {
                        break;
                    }
                    DeviceViewModel viewModel = (DeviceViewModel) this.target;
                    //搜索当前地址相同的第一个设备
                    BleDevice first = null;
                    // This is a linear search by address. TextUtils.equals treats two null
                    // addresses as equal, so a device without an address matches an earlier entry
                    // without one.
                    Iterator it = viewModel.deviceCache.iterator();
                    while (it.hasNext()) {
                        BleDevice next = (BleDevice) it.next();
                        if (TextUtils.equals(next.getAddress(), bleDevice.getAddress())) {
                            first = next;
                            break;
                        }
                    }
                    if (first == null) {
                        viewModel.deviceCache.add(bleDevice);
                        //通知处理器刷新
                        Handler handler = viewModel.handler;
                        // Pending messages are removed first, so a burst of new devices leaves a
                        // single pending message 1 instead of a queue.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(1);
                    } else {
                        // A known address keeps its original entry and only rssi is copied. Name
                        // changes in later sightings are not reflected, and no refresh is posted.
                        first.rssi = bleDevice.rssi;
                    }
                }
                break;
            case 3:
                if (bleDevice != null) {
                    String name = bleDevice.getName();
                    // The filter and de-duplication mirror type 1, but work on the dialog's
                    // scannedDevices list and its refresh handler.
                    if (name != null && (name.startsWith("SR960") || name.startsWith("SSR960") || name.startsWith("Y075M") ||
                            name.startsWith("HLK") || name.startsWith("SSR960"))) {
                    } else {
                        break;
                    }
                    BleDeviceListDialog dialog = (BleDeviceListDialog) this.target;
                    //搜索当前地址相同的第一个设备
                    BleDevice first = null;
                    Iterator it = ((ArrayList) dialog.scannedDevices).iterator();
                    while (it.hasNext()) {
                        BleDevice next = (BleDevice) it.next();
                        if (TextUtils.equals(next.getAddress(), bleDevice.getAddress())) {
                            first = next;
                            break;
                        }
                    }
                    if (first == null) {
                        ((ArrayList) dialog.scannedDevices).add(bleDevice);
                        //通知处理器刷新
                        BleRefreshHandler handler = (BleRefreshHandler) dialog.refreshHandler;
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessage(1);
                    } else {
                        first.rssi = bleDevice.rssi;
                    }
                }
                break;
        }
    }

    public final void selectDevice(BleDevice device) {
        switch (type) {
            case 0:
                ScanDeviceViewModel deviceViewModel = (ScanDeviceViewModel) target;
                if (TextUtils.equals(deviceViewModel.deviceAddress, device.getName())) {
                    deviceViewModel.device = device;//记录当前的设备
                    deviceViewModel.stopScan();
                }
                break;
            case 1:
                break;
            case 2:
                BleUpgradeViewModel viewModel2 = (BleUpgradeViewModel) target;
                // When the reported address equals filePath, BLE state and disposables are reset
                // before beginUpgrade starts the transfer again.
                if (device.getAddress().equals(viewModel2.filePath)) {
                    viewModel2.resetBleState();
                    viewModel2.clearDisposables();
                    viewModel2.beginUpgrade();
                }
                break;
        }
    }

    //扫描状态变化
    public final void setScanning(boolean scanning) {
        switch (type) {
            case 0://无动作
                break;
            case 1:
                ((DeviceViewModel) target).busy.k(scanning);
                break;
            case 2:
                // Each scan state change, whether scanning started or stopped, schedules an
                // ActionDispatcher with action 10 and this updater to run 10 000 ms later through
                // the view model.
                ActionDispatcher dispatcher = new ActionDispatcher(10, this);
                ((BleUpgradeViewModel) this.target).postDelayed(10 * 1000, dispatcher);
                break;
        }
    }

    /**
     * The remaining callbacks have empty bodies, so these events change nothing for any type.
     */
    public final void onDeviceChanged(BleDevice device) {
    }

    private final void onDeviceFound(BleDevice device) {
    }

    private final void onDeviceLost(BleDevice device) {
    }

    private final void cancelRefresh() {
    }

    private final void scheduleRefresh() {
    }

    private final void setConnected(boolean value) {
    }

    private final void setUpgrading(boolean value) {
    }
}
