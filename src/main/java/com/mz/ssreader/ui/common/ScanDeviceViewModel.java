/*
 * Tracks a single BLE connection attempt. connect accepts one device name at a time and starts a
 * scan through BluetoothChecker.INSTANCE with callback when the name has one of the listed
 * prefixes; otherwise it gives state the value 2. e stops any running scan and resets the attempt.
 */
package com.mz.ssreader.ui.common;

import app.ui.handlers.DeviceStateUpdater;

import bluetooth.BluetoothChecker;
import blemanager.BleManager;

import bledata.BleDevice;

import blescan.BleScanner;

import androidx.lifecycle.B_2;
import androidx.lifecycle.t_2;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import app.utils.AppUtils;

public class ScanDeviceViewModel extends BaseViewModel {
    public final B_2 state = new B_2(1);

    public final BleManager timer = BluetoothChecker.INSTANCE;

    public boolean connecting = false;

    public String deviceAddress;

    public BleDevice device;

    public final DeviceStateUpdater callback = new DeviceStateUpdater(0, this);

    public final void connect(String deviceName) {
        // connecting is set true below and cleared only by e, so any later call before then is
        // ignored.
        if (connecting) return;
        AppUtils.playBeep();
        connecting = true;
        deviceAddress = deviceName;
        device = null;

        // For example "HLK-01" takes the scan branch with a 30000 ms timeout after stopping any
        // scan in progress, while "ABC123" skips scanning and leaves connecting true.
        if (deviceName.startsWith("SR960") || deviceName.startsWith("SSR960") || deviceName.startsWith("Y075M") || deviceName.startsWith("HLK")|| deviceName.startsWith("SSR960")) {
            postEvent(R.string.info_searching);
            stopScan();
            timer.scanRuleConfig.scanTimeout = 30000L;
            timer.scan(callback);
            return;
        }
        state.k(2);
    }

    public final void stopScan() {
        // A stop is issued only while BleScanner reports state 2.
        if (BleScanner.INSTANCE.state == 2) {
            BleManager.stopScanning();
        }
    }

    @Override
    public final void e(t_2 owner) {
        stopScan();
        connecting = false;
        deviceAddress = null;
        device = null;
    }
}
