/*
 * Drives scanning, connection and the calibration read-out for the device screen. startScan loads
 * stored devices from the Room device table, and connect stops scanning before asking the shared
 * BleConnectionManager to connect. Incoming BLE messages walk a small state machine. The first
 * message after calibrating switches to verifying and requests command 2, a text response fills
 * calibration and requests command 3, and a text command merges data lists and requests command 1.
 * Anything else saves calibration for the device. The calibrating and verifying flags gate both
 * onMessageReceived and onScanError, and resetState clears them.
 */
package com.mz.ssreader.ui.device;

import com.mz.ssreader.R;
import result.CheckResult;

import app.check.callback.BleGattCallbackHandler;

import app.ui.handlers.DeviceStateUpdater;

import app.device.callback.DeviceViewModelCallback;
import deviceui.StateHandler;

import app.dispatch.ActionDispatcher;

import app.ble.BleConnectionManager;
import app.ble.BleStatusCmd;
import app.ble.BleTextCmd;
import app.ble.BleTextResponse;

import blemanager.BleManager;

import blescan.BleScanner;

import app.dao.DeviceHelper;
import app.dao.DeviceQueryTask;

import app.utils.AppUtils;

import bledata.BleDevice;

import mainthread.MainSchedulers;

import io.reactivex.rxjava3.core.Scheduler;

import android.os.Looper;

import app.ble.BleCommand;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.t_2;

import com.google.gson.Gson;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.ble.BleViewModel;

import operators.CallableSingle;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.ArrayList;
import java.util.Objects;

import room.RoomSqlQuery;

import schedulers.Schedulers;

import app.operator.SchedulingOperator;

import config.DebugConfig;

import app.di.ServiceLocator;

public class DeviceViewModel extends BleViewModel {
    public final B_2 scanResult = new B_2(1);
    public final C_2 isScanning = new C_2(Boolean.FALSE);
    public final ArrayList devices = new ArrayList<>();
    public final C_2 connected = new C_2();
    public final C_2 busy = new C_2(Boolean.FALSE);
    public final ArrayList deviceCache = new ArrayList<>();
    public final C_2 deviceListData = new C_2(new ArrayList());
    /**
     * Runs on the main looper; stopScan drops every pending message and callback on it.
     */
    public final StateHandler handler = new StateHandler(this, Looper.getMainLooper(), 0);
    public final DeviceStateUpdater scanCallback = new DeviceStateUpdater(1, this);
    public final B_2 messageEvent = new B_2(1);
    public boolean connecting = false;
    public BleDevice device;
    public boolean calibrating = false;
    public boolean verifying = false;
    public String selectedMac = "";
    public final BleGattCallbackHandler connectionListener = new BleGattCallbackHandler(this, 1);
    public CaliModel calibration;

    @Override
    public final void registerListener(t_2 owner) {
        // The manager holds one listener field, so the latest registration replaces any earlier
        // one; unregisterListener sets it back to null.
        BleConnectionManager.getInstance().listener = connectionListener;
    }

    @Override
    public final void unregisterListener(t_2 owner) {
        BleConnectionManager.getInstance().listener = null;
    }

    @Override
    public final void resetState(t_2 owner) {
        super.resetState(owner);
        clearDisposables();
        // Flags are cleared after the scan stops, so later BLE callbacks fall into the early
        // returns of onMessageReceived and onScanError.
        stopScan();
        connecting = false;
        calibrating = false;
        verifying = false;
    }

    @Override
    public final void onScanError(String error) {
        // Errors outside a calibration read are ignored. Inside one, both flags drop before the
        // result is built, so a second error for the same read does nothing.
        if (calibrating || verifying) {
            calibrating = false;
            verifying = false;
            clearEvent();
            messageEvent.k(CheckResult.evaluate(this.device, error));
        }
    }

    @Override
    public final void onMessageReceived(BleCommand message) {
        // First message after calibration starts: switch to verifying and request command 2
        // without reading the message content.
        if (calibrating) {
            calibrating = false;
            verifying = true;
            postEvent(R.string.reading_calibration);
            sendCommand(2);
            return;
        } else if (!verifying) {
            return;
        }

        try {
            // A parse failure, or a BleTextCmd arriving while calibration is still null, throws
            // into the catch below and ends the read through onScanError.
            if (message instanceof BleTextResponse) {
                String data = ((BleTextResponse) message).decodeText();
                Gson gson = new Gson();
                this.calibration = gson.fromJson(data, CaliModel.class);
                sendCommand(3);
                return;
            } else if (message instanceof BleTextCmd) {
                String data = ((BleTextCmd) message).decodeText();
                Gson gson = new Gson();
                CaliModel model = gson.fromJson(data, CaliModel.class);

                // Only the data list and level fields come from this message; the rest of
                // calibration stays as parsed from the BleTextResponse.
                this.calibration.setDataList(model.getDataList());
                this.calibration.setDataLevelCdis(model.getDataLevelCdis());

                sendCommand(1);
                return;
            } else if (message instanceof BleStatusCmd) {
                BleStatusCmd statusCmd = (BleStatusCmd) message;
                statusCmd.parseFields();
                statusCmd.toString();
                BleConnectionManager manager = BleConnectionManager.getInstance();
                // The parsed version is kept on the shared manager, and control falls through to
                // the save below.
                manager.deviceVersion = statusCmd.version;
            }

            // Reached by a BleStatusCmd or any message type not matched above;
            // DeviceViewModelCallback 1 receives the outcome.
            ServiceLocator.getInstance().updateCalibrationData(
                    this.device.getMac(),
                    this.device.getName(),
                    this.calibration,
                    new DeviceViewModelCallback(this, 1));
        } catch (Exception e) {
            String errorMessage;
            // Debug builds append the exception message on a new line after the read_failed text;
            // other builds show read_failed alone.
            if (DebugConfig.enabled) {
                errorMessage = AppUtils.getString(R.string.read_failed) + "\n" + e.getMessage();
            } else {
                errorMessage = AppUtils.getString(R.string.read_failed);
            }
            onScanError(errorMessage);
        }
    }

    public final void connect(String mac) {
        // The selected MAC is stored and any scan is stopped, and the connecting message is posted
        // before the manager is asked to connect.
        this.selectedMac = mac;
        stopScan();
        this.connecting = true;
        postEvent(R.string.connecting_device);
        BleConnectionManager manager = BleConnectionManager.getInstance();
        manager.connect(mac);
    }

    public final void loadDevices() {
        DeviceHelper deviceDao = (DeviceHelper) ServiceLocator.getInstance().deviceDao;
        // Rows come back with the most recently updated device first.
        RoomSqlQuery query = RoomSqlQuery.obtain(0,
                "SELECT `device`.`mac` AS `mac`, `device`.`update_time` AS `update_time`, `device`.`data` AS `data`, `device`.`name` AS `name` FROM device ORDER BY update_time DESC");
        DeviceQueryTask queryTask = new DeviceQueryTask(deviceDao, query, 1);
        ActionDispatcher dispatcher = new ActionDispatcher(16, queryTask);
        CallableSingle source = new CallableSingle(1, dispatcher);
        Scheduler scheduler = Schedulers.background;
        // Throws NullPointerException with "scheduler is null" when Schedulers.background is not
        // set.
        Objects.requireNonNull(scheduler, "scheduler is null");
        // Query on the background scheduler, deliver results on the main thread
        SchedulingOperator flowableStage = new SchedulingOperator(source, scheduler, 1);
        Scheduler mainScheduler = MainSchedulers.mainThread();
        // Results reach DeviceViewModelCallback 0.
        new SchedulingOperator(new SchedulingOperator(flowableStage, scheduler, 2),
                mainScheduler,
                0)
                .subscribe(new DeviceViewModelCallback(this, 0));
    }

    public final void startScan() {
        // Only flags isScanning and loads stored devices; no BLE scan call is made here.
        isScanning.k(Boolean.TRUE);
        loadDevices();
    }

    public final void stopScan() {
        busy.k(Boolean.FALSE);
        // A null token removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
        // BleManager.stopScanning is called only when BleScanner reports state 2. In any other
        // state the scanner is left alone.
        if (BleScanner.INSTANCE.state == 2) {
            BleManager.stopScanning();
        }
    }
}
