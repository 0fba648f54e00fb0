/*
 * Fails the upgrade when a BLE characteristic read fails, using a read-failure message plus the
 * error detail in operation mode.
 */
package app.ble.upgrade;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import app.ble.callback.BleCallback;
import app.ble.exception.BleError;
import config.DebugConfig;
import app.utils.AppUtils;


/**
 * 读取失败回调
 * <p>处理升级过程中特征读取失败的情况，标记升级失败
 */
public final class ReadFailureCallback extends BleCallback {

    public final BleUpgradeViewModel viewModel;

    public ReadFailureCallback(BleUpgradeViewModel viewModel) {
        super(0, 0);
        this.viewModel = viewModel;
    }

    @Override
    public void onReadFailure(BleError error) {
        String errorMsg = AppUtils.getString(R.string.ble_read_failed);
        // The error detail is added only in operation mode; the second argument to onUpgradeFailed
        // is true, as for the other BLE-level failures.
        String message = DebugConfig.operationMode ? errorMsg + "\nread failure: " + error : errorMsg;
        viewModel.onUpgradeFailed(message, true);
    }
}
