package blecallback;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;


import app.ble.callback.BleCallback;
import app.ble.exception.BleError;
import app.ble.upgrade.BleUpgradeRetryCallback;
import app.utils.AppUtils;
import config.DebugConfig;

/**
 * 升级写入回调
 * <p>kind 1（BleUpgradeViewModel）：每个写入升级模块的数据包都经过这里
 * <ul>
 *   <li>{@link #onWriteSuccess(int, int, byte[])}: 握手（状态 1）写入后进入下一步；其他状态等待设备的通知回复</li>
 *   <li>{@link #onWriteFailure(BleError)}: 写入失败时标记升级失败</li>
 * </ul>
 */
public final class RetryHandler extends BleCallback {
    public final int kind;
    public final BleUpgradeViewModel viewModel;

    public RetryHandler(int kind, BleUpgradeViewModel viewModel) {
        super(0, 0);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onWriteSuccess(int current, int total, byte[] justWrite) {
        // Only the last split packet of a write counts.
        if (current != total) {
            return;
        }
        BleUpgradeViewModel vm = this.viewModel;
        if (vm.upgradeState == 1) {
            // 握手完成。blockIndex 0 只查询版本（状态 2），其他值开始升级（状态 3，查询续传偏移地址）
            if (vm.blockIndex == 0) {
                BleUpgradeViewModel.restartUpgrade(vm);
            } else {
                vm.upgradeState = 3;
                vm.retryCounter = 1;
                // 8 秒无响应时重新执行当前步骤
                vm.postDelayed(8000L, new BleUpgradeRetryCallback(vm, true, 1));
                vm.scheduleStep();
            }
        }
    }

    @Override
    public void onWriteFailure(BleError error) {
        // Error details are appended only in operation mode, as for the read, notify and MTU
        // failures.
        String errorMsg = AppUtils.getString(R.string.upgrade_failed);
        String message = DebugConfig.operationMode ? errorMsg + "\nwrite failure: " + error : errorMsg;
        this.viewModel.onUpgradeFailed(message, true);
    }
}
