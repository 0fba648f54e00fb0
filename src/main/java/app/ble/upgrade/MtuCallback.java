/*
 * Handles the result of an MTU request for one of two view models, chosen by type. Type 0 targets
 * BleUpgradeViewModel: a success records the MTU, sets upgradeState to 1 and sends the "HiLink"
 * handshake, and a failure fails the upgrade. Any other type targets BleViewModel: a success
 * cancels its timeout and calls handleResponse with null, and a failure reports an error and
 * disconnects if a device is still connected.
 */
package app.ble.upgrade;

import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ble.BleViewModel;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import app.ble.BleConnectionManager;
import app.ble.callback.BleCallback;
import blemanager.BleManager;
import app.ble.exception.BleError;
import bledata.BleDevice;
import config.DebugConfig;
import app.task.Cancellable;
import app.utils.AppUtils;

import java.nio.charset.StandardCharsets;

/**
 * MTU 请求回调
 * <p>处理 MTU 协商的成功/失败回调：
 * <ul>
 *   <li>type 0：BleUpgradeViewModel，MTU 协商成功后发送握手指令</li>
 *   <li>其他：BleViewModel，MTU 协商成功后处理当前指令</li>
 * </ul>
 */
public final class MtuCallback extends BleCallback {

    /**
     * Type 0 casts viewModel to BleUpgradeViewModel, and any other value casts it to BleViewModel.
     */
    public final int type;
    public final BaseViewModel viewModel;

    public MtuCallback(int type, BaseViewModel viewModel) {
        super(0, 0);
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public void onMtuChanged(int mtu) {
        switch (type) {
            case 0: { // BleUpgradeViewModel
                BleUpgradeViewModel upgradeViewModel = (BleUpgradeViewModel) viewModel;
                BleManager upgradeBleController = upgradeViewModel.bleController;
                // A non-positive MTU leaves the controller's previous splitWriteNum in place.
                if (mtu > 0) {
                    upgradeBleController.splitWriteNum = mtu;
                } else {
                    upgradeBleController.getClass();
                }
                // packetSize receives the raw MTU even when it is zero or negative.
                upgradeViewModel.packetSize = mtu;
                // upgradeState is set to 1 before the handshake is sent.
                upgradeViewModel.upgradeState = 1;
                upgradeViewModel.sendPacket("HiLink".getBytes(StandardCharsets.UTF_8));
                break;
            }

            default: { // BleViewModel
                BleViewModel bleViewModel = (BleViewModel) viewModel;
                BleManager bleController = bleViewModel.bleController;
                if (mtu > 0) {
                    bleController.splitWriteNum = mtu;
                } else {
                    bleController.getClass();
                }
                // The timeout is cancelled and cleared before handleResponse runs, which receives
                // null rather than a command.
                Cancellable disposable = bleViewModel.timeoutHandle;
                if (disposable != null) {
                    disposable.cancel();
                }
                bleViewModel.clearTimeout();
                bleViewModel.handleResponse(null);
                break;
            }
        }
    }

    @Override
    public void onMtuFailure(BleError error) {
        switch (type) {
            case 0: { // BleUpgradeViewModel
                String errorMsg = AppUtils.getString(R.string.ble_notify_failed);
                // The upgrade path reuses the ble_notify_failed text, adding the requestMtu detail
                // only in operation mode.
                String message = DebugConfig.operationMode ? errorMsg + "\nrequestMtu failure: " + error : errorMsg;
                ((BleUpgradeViewModel) viewModel).onUpgradeFailed(message, true);
                break;
            }

            default: { // BleViewModel
                BleConnectionManager connectionManager = BleConnectionManager.getInstance();
                // The logic matches BleResponseCallback.onNotifyFailure but uses a requestMtu
                // label.
                BleDevice bleDevice = connectionManager.findConnectedDevice(connectionManager.targetAddress);
                BleViewModel bleViewModel = (BleViewModel) viewModel;
                if (bleDevice == null) {
                    bleViewModel.showError(R.string.device_disconnected, null);
                } else {
                    bleViewModel.bleController.disconnect();
                    bleViewModel.showError(R.string.ble_notify_failed, "requestMtu failure: " + error);
                }
                break;
            }
        }
    }
}
