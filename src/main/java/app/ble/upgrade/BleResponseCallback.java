/*
 * Routes BLE notification data, notify-enable failures and command sends to one of two view
 * models, chosen by the type given at construction. Type 0 drives a firmware-upgrade state machine
 * on BleUpgradeViewModel; any other type drives request/response commands on BleViewModel. In
 * upgrade mode, sendNextCommand sends the request for the current upgradeState, and onReceive
 * reads the reply under that same state, then advances upgradeState and sends what comes next. In
 * command mode, sendNextCommand builds or reuses currentCommand, starts an 8-second timeout and
 * schedules the write 200 ms later. onReceive then adds incoming packets to that command's byte
 * list until the length declared in the first packet is reached, and passes the command to
 * handleResponse.
 */
package app.ble.upgrade;

import app.ble.BleCommand;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ble.BleViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import app.action.ActionConsumer;
import app.ble.BleCommandCallback;
import app.ble.BleConnectionManager;
import app.ble.BleListCmd;
import app.ble.BleStatusCmd;
import app.ble.BleTextCmd;
import app.ble.BleTextResponse;
import app.ble.BleTimeoutHandler;
import app.ble.callback.BleCallback;
import app.ble.exception.BleError;
import bledata.BleDevice;
import config.DebugConfig;
import io.reactivex.rxjava3.core.Observable;
import mainthread.MainSchedulers;
import schedulers.Schedulers;
import observers.ConsumerObserver;
import app.reactive.operators.DelayedSource;
import app.reactive.operators.SubscribeOnSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Scheduler;
import asyncsource.AsyncAction;
import app.task.Cancellable;
import app.utils.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * BLE 通知回调
 * <p>Type 0（BleUpgradeViewModel）：处理固件升级过程中的响应
 * <ul>
 *   <li>{@link #onReceive(byte[])}: 按当前升级状态处理设备响应</li>
 *   <li>{@link #onNotifyFailure(BleError)}: 启用通知失败时标记升级失败</li>
 *   <li>{@link #sendNextCommand()}: 根据当前升级状态发送指令</li>
 * </ul>
 * <p>其他（BleViewModel）：处理常规 BLE 指令的响应
 * <ul>
 *   <li>{@link #onReceive(byte[])}: 拼接分包数据并校验长度</li>
 *   <li>{@link #onNotifyFailure(BleError)}: 启用通知失败时提示错误</li>
 *   <li>{@link #sendNextCommand()}: 创建当前指令并延迟发送，同时启动响应超时</li>
 * </ul>
 */
public final class BleResponseCallback extends BleCallback {

    /**
     * Type 0 makes every callback cast viewModel to BleUpgradeViewModel, and any other value casts
     * it to BleViewModel, so a type that does not match the view model fails with
     * ClassCastException on the first callback.
     */
    public final int type;
    public final BaseViewModel viewModel;

    public BleResponseCallback(int type, BaseViewModel viewModel) {
        super(0, 0);
        this.type = type;
        this.viewModel = viewModel;
    }

    /**
     * 解析 "KEY=VALUE\r\nOK" 格式的响应，返回 VALUE，格式不符时返回 null
     */
    public static String parseResponseValue(byte[] bytes) {
        // Worked example: "VER=1.2\r\nOK" splits into ["VER=1.2", "OK"] and returns "1.2". A
        // trailing "\r\n" after OK still gives two parts, because String.split drops trailing
        // empty strings. Any other part count, or a second part that is not exactly OK, returns
        // null.
        if (bytes == null) {
            return null;
        }
        // The bytes are decoded with the platform default charset.
        String dataStr = new String(bytes);
        String[] parts = dataStr.split("\r\n");
        if (parts.length == 2 && parts[1].equals("OK")) {
            // With no '=' in the reply, indexOf returns -1 and substring(0) returns the whole
            // first part.
            int equalsPos = dataStr.indexOf("=");
            return parts[0].substring(equalsPos + 1);
        }
        return null;
    }

    @Override
    public void onReceive(byte[] bytes) {
        // Each upgrade branch below answers the request that sendNextCommand sent for the same
        // upgradeState, so upgradeState must not change between the send and the reply.
        switch (type) {
            case 0: { // BleUpgradeViewModel
                BleUpgradeViewModel upgradeViewModel = (BleUpgradeViewModel) viewModel;
                int state = upgradeViewModel.upgradeState;
                if (state == 2) {
                    // 获取固件版本响应
                    upgradeViewModel.cancelTimeout();
                    // State 2 handles the reply to "AT+VER=?".
                    String versionStr = parseResponseValue(bytes);
                    if (versionStr != null) {
                        // For example, "1.2" becomes "V1.2" before it is published to
                        // versionLiveData.
                        String version = "V".concat(versionStr);
                        ((BleUpgradeViewModel) viewModel).versionLiveData.k(version);
                        BleUpgradeViewModel vm = (BleUpgradeViewModel) viewModel;
                        long startTime = vm.startTime;
                        // After the version is read, pending work is cleared and the link is
                        // dropped, which ends the session in this state.
                        vm.clearPending();
                        ((BleUpgradeViewModel) viewModel).bleController.disconnect();
                        BleUpgradeViewModel vm2 = (BleUpgradeViewModel) viewModel;
                        // With blockIndex 0 only a toast is shown; any other blockIndex sets
                        // statusLiveData to TRUE instead.
                        if (vm2.blockIndex == 0) {
                            AppUtils.showToastResId(R.string.module_version_read, 0);
                        } else {
                            vm2.statusLiveData.i(Boolean.TRUE);
                        }
                    } else {
                        // Replies that cannot be parsed fail with false as the second argument,
                        // whereas the BLE-level failures in this class pass true.
                        String errorMsg = AppUtils.getString(R.string.upgrade_response_invalid);
                        ((BleUpgradeViewModel) viewModel).onUpgradeFailed(errorMsg, false);
                    }
                } else if (state == 3) {
                    // 获取续传偏移地址
                    upgradeViewModel.cancelTimeout();
                    // State 3 reads a binary reply. A null array, or one shorter than 8 bytes,
                    // throws inside this try and is reported as an invalid response by the catch
                    // below.
                    try {
                        if (bytes == null) {
                            throw new NullPointerException("receive data is null");
                        }
                        // Bytes 4 to 7 are put together least-significant first. For example, 00
                        // 10 00 00 gives 0x1000 = 4096. A high top byte shifted left by 24 makes
                        // the int negative.
                        BleUpgradeViewModel vm = (BleUpgradeViewModel) viewModel;
                        // 解析偏移地址：小端序 32 位（字节 4-7）
                        vm.writeOffset = (bytes[4] & 0xFF) | ((bytes[5] & 0xFF) << 8) |
                                ((bytes[6] & 0xFF) << 16) | ((bytes[7] & 0xFF) << 24);

                        BleUpgradeViewModel vm2 = (BleUpgradeViewModel) viewModel;
                        long startTime = vm2.startTime;

                        // 开始分块数据传输
                        vm2.upgradeState = 4;
                        // State 4 and the counters are set before the timeout is started and the
                        // first chunk is sent, so the reply to that send reaches the state 4
                        // branch with sentBytes at 1.
                        vm2.sentBytes = 1;
                        vm2.chunkSize = vm2.writeOffset;
                        vm2.retryCounter = 1;

                        // 设置 8 秒超时
                        BleUpgradeRetryCallback timeoutHandler = new BleUpgradeRetryCallback(vm2, true, 3);
                        // A BleUpgradeRetryCallback runs after 8000 ms unless the view model's
                        // timeout is cancelled first.
                        vm2.postDelayed(8000L, timeoutHandler);

                        // The first chunk command carries chunkSize, which at this point equals
                        // the offset just parsed, and is sent with no delay.
                        byte[] writeData = AppUtils.buildCommand(3, vm2.chunkSize, 0, null);
                        vm2.sendPacketDelayed(0L, writeData);
                    } catch (Exception e) {
                        String errorMsg = AppUtils.getString(R.string.upgrade_response_invalid);
                        ((BleUpgradeViewModel) viewModel).onUpgradeFailed(errorMsg, false);
                    }
                } else if (state == 4) {
                    // 分块传输中，发送下一包
                    int sentBytes = upgradeViewModel.sentBytes;
                    // Each reply moves chunkSize forward by 4096 until sentBytes reaches
                    // totalPackets. With an offset of 0 and totalPackets 3, the sends carry 0,
                    // 4096 and 8192, and the third reply takes the else branch.
                    if (sentBytes != upgradeViewModel.totalPackets) {
                        upgradeViewModel.sentBytes = sentBytes + 1;
                        upgradeViewModel.chunkSize += 4096;
                        byte[] writeData = AppUtils.buildCommand(3, upgradeViewModel.chunkSize, 0, null);
                        upgradeViewModel.sendPacketDelayed(0L, writeData);
                    } else {
                        // 所有数据包发送完成，等待设备最终响应
                        upgradeViewModel.cancelTimeout();
                        BleUpgradeViewModel vm = (BleUpgradeViewModel) viewModel;
                        long startTime = vm.startTime;
                        // State 5 is set before the background task starts, so the device's final
                        // reply goes to the state 5 branch, which notifies lock.
                        vm.upgradeState = 5;
                        vm.errorLiveData.i(0);
                        vm.clearPending();
                        // The task is wrapped, delayed on the computation scheduler, subscribed on
                        // the io scheduler and observed on the main thread, where ActionConsumer
                        // receives the result. The requireNonNull checks mirror RxJava's own
                        // argument checks.
                        BleUpgradeTask task = new BleUpgradeTask(vm, 3);
                        AsyncAction source = new AsyncAction(1, task);
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        Scheduler computation = Schedulers.computation;
                        Objects.requireNonNull(unit, "unit is null");
                        Objects.requireNonNull(computation, "scheduler is null");
                        DelayedSource delayed = new DelayedSource(source, unit, computation);
                        Scheduler io = Schedulers.io;
                        Objects.requireNonNull(io, "scheduler is null");
                        new SubscribeOnSource(delayed, io, 0)
                                .observeOn(MainSchedulers.mainThread())
                                .subscribe(new ActionConsumer(17, vm));
                    }
                } else if (state == 5) {
                    // 设备最终响应，唤醒等待线程
                    synchronized (upgradeViewModel.lock) {
                        ((BleUpgradeViewModel) viewModel).lock.notify();
                    }
                } else if (state == 7) {
                    // 设置蓝牙名称响应
                    upgradeViewModel.cancelTimeout();
                    // State 7 handles the reply to AT+NAME. A valid reply moves to state 8 and
                    // sends the reboot command. An invalid reply fails the upgrade.
                    if (parseResponseValue(bytes) != null) {
                        BleUpgradeViewModel vm = (BleUpgradeViewModel) viewModel;
                        long startTime = vm.startTime;
                        vm.upgradeState = 8;
                        vm.showTip(R.string.upgrade_rebooting);
                        byte[] rebootData = "AT+REBOOT=1\r\n".getBytes(StandardCharsets.UTF_8);
                        vm.sendPacket(rebootData);
                    } else {
                        String notifyMsg = AppUtils.getString(R.string.upgrade_response_invalid);
                        ((BleUpgradeViewModel) viewModel).onUpgradeFailed(notifyMsg, false);
                    }
                }
                break;
            }

            default: { // BleViewModel
                // In command mode, a reply that arrives while currentCommand is null is ignored.
                BleViewModel bleViewModel = (BleViewModel) viewModel;
                BleCommand statusCmd = bleViewModel.currentCommand;
                if (statusCmd != null) {
                    ArrayList<Byte> byteList = (ArrayList<Byte>) statusCmd.c;
                    // isEmpty is read before the new bytes are added, so it tells whether this
                    // packet is the first one of the response.
                    boolean isEmpty = byteList.isEmpty();
                    int state = 0; // 0: invalid, 1: incomplete, 2: complete
                    for (byte b : bytes) {
                        byteList.add(b);
                    }

                    // The labelled block lets the header checks jump out with state still 0,
                    // meaning invalid.
                    check:
                    {
                        // The first packet must be at least 5 bytes long and start with the same
                        // three bytes as the command's header array. The expected total is bytes 3
                        // and 4 read big-endian plus 5; for example, 00 0A gives 15.
                        if (isEmpty) {
                            // 首包需校验包头，并从字节 3-4 读取数据长度
                            if (bytes.length < 5) {
                                break check;
                            }
                            byte[] header = (byte[]) statusCmd.b;
                            if (bytes[0] != header[0] || bytes[1] != header[1] || bytes[2] != header[2]) {
                                break check;
                            }
                            statusCmd.a = ((bytes[3] & 0xFF) << 8) + (bytes[4] & 0xFF) + 5;
                        }
                        byteList.size();
                        // Later packets skip the header check. A total below the expected count
                        // waits for more data, an exact match completes, and an overshoot leaves
                        // state at 0.
                        if (byteList.size() < statusCmd.a) {
                            state = 1;
                        } else if (byteList.size() == statusCmd.a) {
                            state = 2;
                        }
                    }

                    switch (state) {
                        case 0:
                            // The byte list is left as it is here; sendNextCommand clears it
                            // before the next send.
                            bleViewModel.showError(R.string.upgrade_response_invalid, "response data is invalid\ntotal: "
                                    + statusCmd.a + ", received: " + byteList.size());
                            break;
                        case 1:
                            break;
                        case 2:
                            // The pending response timeout is stopped before the completed command
                            // is passed to handleResponse.
                            Cancellable timeoutDisposable = bleViewModel.timeoutHandle;
                            if (timeoutDisposable != null) {
                                timeoutDisposable.cancel();
                            }
                            bleViewModel.clearTimeout();
                            bleViewModel.handleResponse(statusCmd);
                            break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onNotifyFailure(BleError error) {
        switch (type) {
            case 0: { // BleUpgradeViewModel
                String errorMsg = AppUtils.getString(R.string.ble_notify_failed);
                // In operation mode the error text is appended to the message.
                String message = DebugConfig.operationMode ? errorMsg + "\nnotify failure: " + error : errorMsg;
                ((BleUpgradeViewModel) viewModel).onUpgradeFailed(message, true);
                break;
            }

            default: { // BleViewModel
                // With no connected device at targetAddress, only a disconnection error is shown.
                // Otherwise the link is dropped first and then the notify error is shown.
                BleConnectionManager connectionManager = BleConnectionManager.getInstance();
                BleDevice bleDevice = connectionManager.findConnectedDevice(connectionManager.targetAddress);
                BleViewModel bleViewModel = (BleViewModel) viewModel;
                if (bleDevice == null) {
                    bleViewModel.showError(R.string.device_disconnected, null);
                } else {
                    bleViewModel.bleController.disconnect();
                    bleViewModel.showError(R.string.ble_notify_failed, "notify failure: " + error);
                }
                break;
            }
        }
    }

    @Override
    public void sendNextCommand() {
        // Upgrade states 2, 3 and 7 each send the request that the matching onReceive branch
        // parses. Any other state sends nothing from here.
        switch (type) {
            case 0: { // BleUpgradeViewModel
                BleUpgradeViewModel upgradeViewModel = (BleUpgradeViewModel) viewModel;
                int state = upgradeViewModel.upgradeState;
                if (state == 2) {
                    upgradeViewModel.sendPacket("AT+VER=?\r\n".getBytes(StandardCharsets.UTF_8));
                } else if (state == 3) {
                    upgradeViewModel.sendPacket(AppUtils.buildCommand(1, 0, 0, null));
                } else if (state == 7) {
                    upgradeViewModel.sendPacket(
                            ("AT+NAME=" + upgradeViewModel.fileName + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                break;
            }

            default: { // BleViewModel
                BleViewModel bleViewModel = (BleViewModel) viewModel;
                // A command is built only when none is pending, so a retry resends the same
                // object. A commandType outside 1 to 4 leaves it null, and nothing is sent.
                if (bleViewModel.currentCommand == null) {
                    int bleType = bleViewModel.commandType;
                    if (bleType == 1) {
                        // The status fields start at -1 and the version starts empty, before any
                        // reply fills them.
                        BleStatusCmd statusCmd = new BleStatusCmd((byte) 80, (byte) 0);
                        statusCmd.status = -1;
                        statusCmd.brightness = -1;
                        statusCmd.exposure = -1;
                        statusCmd.version = "";
                        bleViewModel.currentCommand = statusCmd;
                    } else if (bleType == 2) {
                        bleViewModel.currentCommand = new BleTextResponse((byte) 112, (byte) 0);
                    } else if (bleType == 3) {
                        bleViewModel.currentCommand = new BleTextCmd((byte) 113, (byte) 0);
                    } else if (bleType == 4) {
                        bleViewModel.currentCommand = new BleListCmd((byte) 64, (byte) 1);
                    }
                }

                BleCommand cmd = bleViewModel.currentCommand;
                if (cmd != null) {
                    // The expected length and the collected bytes are reset so that onReceive
                    // treats the next packet as the first one.
                    cmd.a = 0;
                    ((ArrayList<?>) cmd.c).clear();

                    // 最多重试 3 次
                    boolean shouldRetry = true;
                    // retryCount is not reset here, so calls 1 and 2 pass shouldRetry true and
                    // every call from the third on passes false.
                    int retryCount = bleViewModel.retryCount + 1;
                    bleViewModel.retryCount = retryCount;
                    if (retryCount >= 3) {
                        shouldRetry = false;
                    }


                    // 响应超时计时器（8秒）
                    Observable timeoutObservable = Observable.timer(8L, TimeUnit.SECONDS)
                            .observeOn(MainSchedulers.mainThread());
                    // The 8-second timer hands this callback, the retry flag and the command to
                    // BleTimeoutHandler, and is registered with addDisposable.
                    BleTimeoutHandler timeoutHandler = new BleTimeoutHandler(this, shouldRetry, cmd);
                    ConsumerObserver timeoutSubscription = new ConsumerObserver(timeoutHandler);
                    timeoutObservable.subscribe(timeoutSubscription);
                    bleViewModel.addDisposable(timeoutSubscription);

                    // 发送命令
                    BleConnectionManager connectionManager = BleConnectionManager.getInstance();
                    // The timeout is already running when this lookup runs, so a missing device
                    // shows an error while that timer stays subscribed.
                    BleDevice bleDevice = connectionManager.findConnectedDevice(connectionManager.targetAddress);

                    if (bleDevice == null) {
                        bleViewModel.showError(R.string.device_disconnected, null);
                    } else {
                        // 延迟 200 毫秒发送
                        Observable delayedCommand = Observable.timer(200L, TimeUnit.MILLISECONDS)
                                .observeOn(MainSchedulers.mainThread());
                        // BleCommandCallback runs on the main thread 200 ms later and receives the
                        // view model, the device and the command.
                        BleCommandCallback commandHandler = new BleCommandCallback(bleViewModel, bleDevice, cmd);
                        ConsumerObserver commandSubscription = new ConsumerObserver(commandHandler);
                        delayedCommand.subscribe(commandSubscription);
                        bleViewModel.addDisposable(commandSubscription);
                    }
                }
                break;
            }
        }
    }
}
