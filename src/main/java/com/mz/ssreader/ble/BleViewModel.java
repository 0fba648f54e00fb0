/*
 * Base view model for the reader's BLE screens. It drives one command at a time over the
 * connection that BleConnectionManager reports. All delayed steps go through postDelayed and sit
 * in pending, so clearTimeout cancels them together with the setup timeout. Replies and errors
 * leave through handleResponse or showError, which reset the command state before calling the
 * subclass hooks. The notify owner and device are static, so sendCommand can tell when another
 * instance has taken notifications over.
 */
package com.mz.ssreader.ble;

import com.mz.ssreader.R;
import app.ble.BleCommand;
import androidx.lifecycle.t_2;

import com.mz.ssreader.base.BaseViewModel;

import java.util.ArrayList;

import app.ble.BleActionConsumer;
import app.ble.BleConnectionManager;
import app.ble.callback.BleCallback;
import app.ble.exception.BleError;
import app.ble.upgrade.BleResponseCallback;
import app.ble.upgrade.MtuCallback;
import config.DebugConfig;
import app.task.Cancellable;
import app.utils.AppUtils;
import app.utils.HandlerHolder;
import bledata.BleDevice;
import blemanager.BleManager;
import bluetooth.BluetoothChecker;

/**
 * 蓝牙页面 ViewModel 基类（检测、设备、RLU、自检）
 * <p>连接成功后 {@link #nextStep()} 打开 fff1 通知并协商 MTU，MTU 成功后以 null 回调
 * {@link #handleResponse(BleCommand)}；之后子类用 {@link #sendCommand(int)} 逐条发送指令
 * （1 状态/版本，2 标定模型，3 标定数据，4 原始扫描）。每条指令由 {@link BleResponseCallback}
 * 组帧、延迟 200 ms 写入 fff2，8 秒无完整回复则重发，最多 3 次。
 */
public class BleViewModel extends BaseViewModel {

    /** 连接建立后等待通知和 MTU 完成的时间 */
    public static final long SETUP_TIMEOUT = 8000L;

    public final BleManager bleController = BluetoothChecker.controller;
    public final BleManager bleManager = BluetoothChecker.INSTANCE;

    // 通知回调：收包拼接、通知成功后发送当前指令
    public final BleResponseCallback notifyCallback = new BleResponseCallback(1, this);
    // MTU 回调：成功后以 null 进入下一步
    public final MtuCallback mtuCallback = new MtuCallback(1, this);
    // 写入回调：写入失败时提示错误
    public final BleCallback writeCallback = new BleCallback(0, 0) {
        @Override
        public void onWriteFailure(BleError error) {
            // A failed write ends the current command through showError, which cancels its timers
            // and resets its state.
            showError(R.string.ble_notify_failed, "write failure: " + error);
        }
    };

    // 当前指令类型：1 状态/版本 2 标定模型 3 标定数据 4 原始扫描；0 无
    public int commandType;
    // 当前指令及其回复缓冲；完整回复后置空
    public BleCommand currentCommand;
    // 当前指令已发送次数
    public int retryCount;
    // 通知/MTU 准备阶段的超时
    public Cancellable timeoutHandle;

    /**
     * 连接成功后：200 ms 后打开通知，500 ms 后协商 MTU；8 秒内未完成则报错。
     */
    public final void nextStep() {
        // Cancelling first drops delayed steps and timeouts left from an earlier connection, so
        // they cannot fire against the new one.
        clearTimeout();
        currentCommand = null;
        commandType = 0;
        retryCount = 0;
        BleDevice device = connectedDevice();
        if (device == null) {
            showError(R.string.device_disconnected, null);
            return;
        }
        // Only clearTimeout disarms this timer, and sendCommand, finishNotify, showError,
        // disconnect and resetState call it; otherwise it fires after SETUP_TIMEOUT and reports
        // the setup timeout.
        armSetupTimeout("notify/mtu setup timeout");
        // The mode 0 step records notifyCallback and the device as notify owner when it fires (see
        // postDelayed).
        postDelayed(200L, new BleActionConsumer(this, device, 0));
        postDelayed(500L, new BleActionConsumer(this, device, 1));
    }

    /**
     * 已连接时直接读取：重新打开通知，通知成功后发送 type 指令。
     */
    public final void nextStepDelayed(int type) {
        clearTimeout();
        // commandType is set before notifications reopen so the command can follow once they
        // succeed; unlike nextStep, no setup timeout is armed.
        commandType = type;
        currentCommand = null;
        retryCount = 0;
        BleDevice device = connectedDevice();
        if (device == null) {
            showError(R.string.device_disconnected, null);
            return;
        }
        postDelayed(200L, new BleActionConsumer(this, device, 0));
    }

    /**
     * 发送一条新指令。通知若不是本页在当前连接上打开的（连接由别的页面建立），先按
     * {@link #nextStepDelayed(int)} 为本页打开，通知成功后再发送。
     */
    public final void sendCommand(int type) {
        BleDevice device = connectedDevice();
        // notifyOwner and notifyDevice are shared by all instances, so a mismatch means another
        // instance opened notifications last, and the command is rerouted through nextStepDelayed.
        // With no connected device the check is skipped.
        if (device != null && (notifyOwner != notifyCallback || notifyDevice != device)) {
            nextStepDelayed(type);
            return;
        }
        clearTimeout();
        commandType = type;
        currentCommand = null;
        retryCount = 0;
        notifyCallback.sendNextCommand();
    }

    /**
     * 重发当前指令（超时重试）。
     */
    public final void sendNext() {
        // Unlike sendCommand this keeps commandType, currentCommand and retryCount, so a resend
        // continues the same command's count.
        notifyCallback.sendNextCommand();
    }

    /**
     * 结束对上一次发送的等待：取消尚未触发的发送和超时计时。
     */
    public final void finishNotify() {
        clearTimeout();
    }

    /**
     * 取消所有尚未触发的计时（延迟发送、回复超时）。
     */
    public final void clearTimeout() {
        Cancellable handle = timeoutHandle;
        timeoutHandle = null;
        if (handle != null) {
            handle.cancel();
        }
        // Each runnable queued by postDelayed is removed from the handler, so a delayed notify or
        // MTU step cannot fire after a reset.
        for (Runnable run : pending) {
            HandlerHolder.handler.removeCallbacks(run);
        }
        pending.clear();
        clearDisposables();
    }

    /**
     * 完整回复（或 MTU 完成时的 null）交给子类。
     */
    public final void handleResponse(BleCommand response) {
        // State is reset before the hooks run, so a command a subclass starts from onResponse is
        // not wiped afterwards; a null response is the MTU-completion signal.
        currentCommand = null;
        commandType = 0;
        retryCount = 0;
        onResponse(response);
        onMessageReceived(response);
    }

    /**
     * 出错：停止等待，提示 resId 的文字（操作模式下附加 detail）。
     */
    public final void showError(int resId, String detail) {
        // As in handleResponse, timers and state are cleared first; then all three error hooks get
        // the same message.
        clearTimeout();
        currentCommand = null;
        commandType = 0;
        retryCount = 0;
        String message = AppUtils.getString(resId);
        if (DebugConfig.operationMode && detail != null) {
            message = message + "\n" + detail;
        }
        onError(message);
        onFailure(message);
        onScanError(message);
    }

    public final void disconnect() {
        clearTimeout();
        currentCommand = null;
        commandType = 0;
        bleController.disconnect();
    }

    // ---- 子类按需覆盖 ----

    public void onResponse(BleCommand response) {
    }

    public void onMessageReceived(BleCommand response) {
    }

    public void onError(String message) {
    }

    public void onFailure(String message) {
    }

    public void onScanError(String message) {
    }

    public void registerListener(t_2 owner) {
    }

    public void unregisterListener(t_2 owner) {
    }

    public void resetState(t_2 owner) {
        clearTimeout();
        currentCommand = null;
        commandType = 0;
        retryCount = 0;
    }

    /**
     * a, e and f only forward to registerListener, unregisterListener and resetState, which
     * subclasses override.
     */
    @Override
    public void a(t_2 owner) {
        registerListener(owner);
    }

    @Override
    public void e(t_2 owner) {
        unregisterListener(owner);
    }

    @Override
    public void f(t_2 owner) {
        resetState(owner);
    }

    // ---- 内部 ----

    private BleDevice connectedDevice() {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        // Null when the manager has no connected device for its targetAddress.
        return manager.findConnectedDevice(manager.targetAddress);
    }

    private void armSetupTimeout(String detail) {
        Runnable timeout = () -> {
            // The field is nulled before showError so its clearTimeout does not try to cancel the
            // runnable that is already running.
            timeoutHandle = null;
            showError(R.string.ble_notify_timeout, detail);
        };
        HandlerHolder.handler.postDelayed(timeout, SETUP_TIMEOUT);
        timeoutHandle = () -> HandlerHolder.handler.removeCallbacks(timeout);
    }

    // 尚未触发的延迟步骤，随 clearTimeout 一起取消
    private final ArrayList<Runnable> pending = new ArrayList<>();

    // 最近一次打开 fff1 通知的回调及其设备：同一特征只保留最后打开的回调
    private static BleResponseCallback notifyOwner;
    private static BleDevice notifyDevice;

    private void postDelayed(long delay, BleActionConsumer action) {
        // The one-element array lets the lambda refer to itself, so it can remove its own entry
        // from pending when it runs.
        Runnable[] self = new Runnable[1];
        self[0] = () -> {
            pending.remove(self[0]);
            // Ownership is recorded when the notify step fires, before its result is handled;
            // sendCommand compares against it later.
            if (action.mode == 0) {
                notifyOwner = notifyCallback;
                notifyDevice = action.device;
            }
            action.onResult(0L);
        };
        pending.add(self[0]);
        HandlerHolder.handler.postDelayed(self[0], delay);
    }
}
