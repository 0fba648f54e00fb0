/*
 * Runs a staged self-check of one BLE device, with one flag per stage. startCheck records the
 * device, sets waitingConnect and asks BleConnectionManager to connect. Each later device reply
 * reaches onResponse, which picks its branch from whichever of waitingCali, waitingModel,
 * waitingCheck or waitingResult is set. The calibration path goes through fetchCalibration, which
 * first queries device status while no version is cached, then looks up stored data by MAC on the
 * io scheduler and delivers it on the main thread. onError clears the four post-connect flags and
 * publishes a failure CheckResult.
 */
package com.mz.ssreader.ui.selfcheck;

import result.CheckResult;

import app.check.callback.BleGattCallbackHandler;
import app.check.callback.MultiCallback;

import app.curve.ViewModelCallback;

import selfcheck.SelfCheckCallback;

import bledata.BleDevice;

import mainthread.MainSchedulers;

import io.reactivex.rxjava3.core.Scheduler;

import app.ble.BleCommand;
import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.t_2;

import com.google.gson.Gson;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.bean.CaliModel;
import com.mz.ssreader.ble.BleViewModel;

import operators.CallableSingle;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.Objects;

import app.ble.BleConnectionManager;
import app.ble.BleStatusCmd;
import app.ble.BleTextCmd;
import app.ble.BleTextResponse;
import app.dao.DeviceHelper;
import app.di.ServiceLocator;
import schedulers.Schedulers;
import app.operator.SchedulingOperator;
import config.DebugConfig;
import app.utils.AppUtils;

public class SelfCheckViewModel extends BleViewModel {
    /**
     * 当前检测的设备
     */
    public BleDevice deviceModel;
    /**
     * 设备返回的校准模型
     */
    public CaliModel caliModel;
    /**
     * 校准数据
     */
    public CaliData caliData;

    public final B_2 messageLiveData = new B_2(1);
    /**
     * 最终的检测结果
     */
    public final B_2 resultLiveData = new B_2(1);
    /**
     * 刻度选择liveData
     */
    public final C_2 levelLiveData = new C_2();

    /**
     * 检测次数
     */
    public final C_2 detailLiveData = new C_2();

    /**
     * 统计结果,liveData
     */
    public final C_2 stateLiveData = new C_2(null);

    /*-------------------- 自检各阶段的等待标记 --------------------*/
    public boolean waitingConnect = false;
    /**
     * onResponse tests these flags in the order cali, model, check, result, so if several were set
     * the earliest wins.
     */
    public boolean waitingCali = false;
    public boolean waitingModel = false;
    public boolean waitingCheck = false;
    public boolean waitingResult = false;

    @Override
    public final void f(t_2 owner) {
        super.f(owner);
        // With every flag false, both onResponse and onError do nothing, so replies or errors
        // arriving after this reset are ignored.
        clearDisposables();
        waitingConnect = false;
        waitingCali = false;
        waitingModel = false;
        waitingCheck = false;
        waitingResult = false;
    }

    /**
     * 启动自检,初始化状态
     */
    public final void startCheck(BleDevice model) {
        deviceModel = model;
        // onError does not test waitingConnect, so a failure at this stage never produces a
        // CheckResult here.
        waitingConnect = true;
        postEvent(R.string.connecting);
        BleConnectionManager.getInstance().connect(deviceModel.getAddress());
    }

    @Override
    public final void onError(String message) {
        // Errors are reported only while a post-connect stage is pending; because the flags are
        // cleared first, a second error after the first produces no second result.
        if (waitingCali || waitingModel || waitingCheck || waitingResult) {
            waitingCali = false;
            waitingModel = false;
            waitingCheck = false;
            waitingResult = false;
            // The pending event is cleared before the failure result is posted.
            clearEvent();
            resultLiveData.k(CheckResult.of(deviceModel, message));
        }
    }

    @Override
    public final void onResponse(BleCommand cmd) {
        if (waitingCali) {
            // Any reply in this stage advances the check; cmd itself is not inspected.
            waitingCali = false;
            fetchCalibration(deviceModel);
        } else if (waitingModel) {
            try {
                // A reply that is not a BleStatusCmd throws ClassCastException here, which the
                // catch below reports as an unsupported status.
                BleStatusCmd statusCmd = (BleStatusCmd) cmd;
                statusCmd.parseFields();
                // 存放到内存
                BleConnectionManager.getInstance().deviceVersion = statusCmd.version;
                statusCmd.toString();
                waitingModel = false;
                // 重新查询.
                fetchCalibration(deviceModel);
            } catch (Exception e) {
                // Debug builds append the exception message on a new line; other builds show only
                // the unsupported-status string.
                String message = DebugConfig.DEBUG
                        ? AppUtils.getString(R.string.unsupported_status) + '\n' + e.getMessage()
                        : AppUtils.getString(R.string.unsupported_status);
                onError(message);
            }
        } else if (waitingCheck) {
            try {
                String json;
                // Calibration arrives in two parts: a BleTextResponse supplies the base caliModel
                // and requests command 3, and a later BleTextCmd merges its data list and level
                // values into that model and saves it. If caliModel is still null at the merge,
                // the NullPointerException is caught below and reported through onError.
                if (cmd instanceof BleTextResponse) {
                    json = ((BleTextResponse) cmd).decodeText();
                    caliModel = new Gson().fromJson(json, CaliModel.class);
                    sendCommand(3);
                } else {
                    json = ((BleTextCmd) cmd).decodeText();
                    CaliModel model = new Gson().fromJson(json, CaliModel.class);
                    caliModel.setDataList(model.getDataList());
                    caliModel.setDataLevelCdis(model.getDataLevelCdis());
                    ServiceLocator.getInstance().saveCali(deviceModel.getName(), deviceModel.getAddress(), caliModel, new SelfCheckCallback(this, 1));
                }
            } catch (Exception e) {
                String message = DebugConfig.DEBUG
                        ? AppUtils.getString(R.string.unsupported_status) + '\n' + e.getMessage()
                        : AppUtils.getString(R.string.unsupported_status);
                onError(message);
            }
        } else if (waitingResult) {
            // 后台计算统计结果,主线程回调
            MultiCallback task = new MultiCallback(4, this, cmd);
            CallableSingle source = new CallableSingle(1, task);
            Scheduler io = Schedulers.io;
            Objects.requireNonNull(io, "scheduler is null");
            SchedulingOperator subscribed = new SchedulingOperator(source, io, 1);
            SchedulingOperator scheduled = new SchedulingOperator(subscribed, io, 2);
            Scheduler main = MainSchedulers.get();
            new SchedulingOperator(scheduled, main, 0).subscribe(new SelfCheckCallback(this, 0));
        }
    }

    /**
     * 更新刻度选择
     */
    public final void updateLevel(int level) {
        // Maps the selection index to a level value: 0 gives 0, 1 gives 1, 2 gives 5, and any
        // other index, such as 3 or -1, gives -1.
        if (level == 0) {
            levelLiveData.k(0);
        } else if (level == 1) {
            levelLiveData.k(1);
        } else if (level == 2) {
            levelLiveData.k(5);
        } else {
            levelLiveData.k(-1);
        }
    }

    /**
     * Called from onResponse twice: first with no cached version, then again once the status reply
     * has stored one.
     */
    public final void fetchCalibration(BleDevice model) {
        deviceModel = model;
        String selectedDevice = BleConnectionManager.getInstance().deviceVersion;

        // 设备版本未知时先查询设备状态
        if (selectedDevice == null) {
            // The early return leaves the database lookup to the re-entry from onResponse's
            // waitingModel branch.
            waitingModel = true;
            postEvent(R.string.query_selected);
            sendCommand(1);
            return;
        }

        CallableSingle source = ((DeviceHelper) ServiceLocator.getInstance().deviceHelper).queryByMac(this.deviceModel.getAddress());
        Scheduler io = Schedulers.io;
        Objects.requireNonNull(io, "scheduler is null");
        SchedulingOperator subscribed = new SchedulingOperator(source, io, 1);
        SchedulingOperator scheduled = new SchedulingOperator(subscribed, io, 2);
        Scheduler main = MainSchedulers.get();
        // The cached version string goes to ViewModelCallback together with the lookup result.
        new SchedulingOperator(scheduled, main, 0).subscribe(new ViewModelCallback(this, selectedDevice, 2));
    }

    @Override
    public final void a(t_2 owner) {
        // Device callbacks reach stateListener only between this call and e, which clears the
        // manager's listener.
        BleConnectionManager.getInstance().listener = stateListener;
    }

    @Override
    public final void e(t_2 owner) {
        BleConnectionManager.getInstance().listener = null;
    }

    /**
     * 设备回调
     */
    public final BleGattCallbackHandler stateListener = new BleGattCallbackHandler(this, 3);
}
