/*
 * Drives a BLE firmware upgrade as timed steps on the shared BleManager. Selecting a device calls
 * beginUpgrade, which resets the controller and runs BleUpgradeTask index 2 one second later.
 * Every delayed step, packet send and retry goes through postDelayed, whose subscriptions are
 * collected so that clearDisposables cancels them all at once. onUpgradeFailed stops scanning,
 * cancels pending work, resets the controller and passes a CheckResult to doneLiveData; f(...)
 * does the same cleanup without a result.
 */
package com.mz.ssreader.ui.setting;

import blemanager.BleManager;
import bluetooth.BluetoothChecker;

import blecallback.RetryHandler;

import bledata.BleDevice;

import blescan.BleScanner;

import app.ble.upgrade.BleResponseCallback;
import app.ble.upgrade.BleUpgradeGattCallback;
import app.ble.upgrade.BleUpgradeRetryCallback;
import app.ble.upgrade.BleUpgradeTask;
import app.ble.upgrade.MtuCallback;
import app.ble.upgrade.ReadFailureCallback;

import io.reactivex.rxjava3.core.Observable;

import functions.ClickConsumer;

import observers.ConsumerObserver;

import androidx.lifecycle.B_2;
import androidx.lifecycle.C_2;
import androidx.lifecycle.t_2;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;

import app.check.callback.MultiCallback;

import result.CheckResult;

import app.ui.handlers.DeviceStateUpdater;

import mainthread.MainSchedulers;

import app.utils.AppUtils;

import java.util.concurrent.TimeUnit;

// 设备升级页面ViewModel
public class BleUpgradeViewModel extends BaseViewModel {

    public long startTime;

    public int writeOffset;

    public int sentBytes;

    // 固件的4096字节块数
    public int totalPackets;

    public final Object lock = new Object();

    public final BleResponseCallback timeoutHandler = new BleResponseCallback(0, this);

    public final RetryHandler retryHandler = new RetryHandler(1, this);

    public final ReadFailureCallback writeHandler = new ReadFailureCallback(this);

    public int chunkSize;

    // 升级相关LiveData
    public final B_2 progressLiveData = new B_2(1);
    public final B_2 statusLiveData = new B_2(1);
    public final B_2 errorLiveData = new B_2(1);
    public final B_2 doneLiveData = new B_2(1);
    public final C_2 fileNameLiveData = new C_2();
    public final C_2 versionLiveData = new C_2();

    // 重试计数器
    public int retryCounter;

    // 当前设备
    public BleDevice device;

    public String fileName;
    public String filePath;
    public int totalSize;

    public int packetIndex;
    public int packetSize = 512;  // 默认分包大小

    public final BleManager bleController = BluetoothChecker.controller;

    public int blockIndex = 0;

    public final BleUpgradeGattCallback connectionHandler = new BleUpgradeGattCallback(this);

    public final MtuCallback dataHandler = new MtuCallback(0, this);

    @Override
    public final void f(t_2 owner) {
        // Stops a running scan, cancels pending timers and resets the controller, so no delayed
        // step fires afterwards.
        resetBleState();
        clearDisposables();
        bleController.reset();
    }

    /**
     * 延迟200ms执行下一步.
     */
    public final void scheduleStep() {
        postDelayed(200, new BleUpgradeTask(this, 5));
    }

    /**
     * 带延迟发送蓝牙数据包
     */
    public final void sendPacketDelayed(long delayMillis, byte[] data) {
        postDelayed(delayMillis, new MultiCallback(5, this, data));
    }

    /**
     * 发送蓝牙数据包
     */
    public final void sendPacket(byte[] data) {
        // Packets always go out 200 ms later, through MultiCallback index 5.
        sendPacketDelayed(200, data);
    }

    public int upgradeState;

    /**
     * 选中设备后开始升级
     */
    public final void onDeviceSelected(BleDevice device) {
        blockIndex = 0;
        // The device name and address are kept in fileName and filePath, and fileName is the name
        // the final CheckResult carries.
        fileName = device.getName();
        filePath = device.getAddress();
        fileNameLiveData.k(fileName);
        // 更新UI显示
        this.startTime = System.currentTimeMillis();
        beginUpgrade();
    }

    /**
     * 延迟执行
     */
    public final void postDelayed(long delay, ClickConsumer task) {
        // A zero or negative delay runs the task synchronously with 0L, and anything it throws is
        // swallowed.
        if (delay <= 0) {
            // 立即执行
            try {
                task.accept(0L);
            } catch (Throwable ignore) {
            }
            return;
        }
        Observable observable = Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(MainSchedulers.get());
        ConsumerObserver observer = new ConsumerObserver(task);
        observable.subscribe(observer);
        // Adding the observer to the disposables is what lets clearDisposables, cancelTimeout and
        // onUpgradeFailed cancel a pending step.
        addDisposable(observer);
    }

    /**
     * 开始升级.
     */
    public final void beginUpgrade() {
        // 初始化状态
        postEvent(R.string.connecting);

        bleController.reset();

        // 延迟1秒执行.
        postDelayed(1000, new BleUpgradeTask(this, 2));
    }

    public final void disconnectDevice() {
        // The scan timeout is zeroed (no limit) before the scan starts with DeviceStateUpdater 2.
        bleController.scanRuleConfig.scanTimeout = 0L;
        bleController.scan(new DeviceStateUpdater(2, this));
    }

    /**
     * 重启.
     */
    public static void restartUpgrade(BleUpgradeViewModel task) {
        // Resetting the count makes the retryUpgrade call below the first attempt, so it still has
        // retries left.
        task.retryCounter = 0;
        task.upgradeState = 2;
        task.postEvent(R.string.query_selected);
        task.retryUpgrade();
        task.scheduleStep();
    }

    // 错误处理
    public final void onUpgradeFailed(String message, boolean hasRetryAvailable) {
        this.resetBleState();
        clearDisposables(); // 取消未完成的超时/重试任务
        bleController.reset();

        clearEvent();
        String msg = message;
        if (hasRetryAvailable) {
            // 设备未连接时使用升级失败提示
            BleDevice device = this.device;
            // A null device counts as state 0. When a retry was still possible, any state other
            // than 2 replaces the message with upgrade_failed.
            int state = device != null ? bleController.bluetoothManager.getConnectionState(device.device, 7) : 0;
            if (state != 2) {
                msg = AppUtils.getString(R.string.upgrade_failed);
            }
        }

        // 发送完成通知
        doneLiveData.i(new CheckResult(fileName, msg));
    }

    /**
     * 重置蓝牙服务
     */
    public final void resetBleState() {
        if (BleScanner.INSTANCE.state == 2) {
            BleManager.stopScanning();
        }
    }

    public final void retryUpgrade() {
        // Pre-increment: counts 1 and 2 give true, and the third call (count 3) gives false. The
        // result is passed to the retry callback, which fires after 8 seconds.
        boolean hasRetryAvailable = ++retryCounter < 3;
        postDelayed(8000, new BleUpgradeRetryCallback(this, hasRetryAvailable, 2));
    }

    /**
     * 取消等待中的超时/重试计时
     */
    public final void cancelTimeout() {
        // Clears every pending postDelayed task, including queued packet sends and steps, not only
        // the timeout.
        clearDisposables();
    }

    /**
     * 隐藏加载提示
     */
    public final void clearPending() {
        clearEvent();
    }

    /**
     * 显示加载提示
     */
    public final void showTip(int resId) {
        postEvent(resId);
    }
}
