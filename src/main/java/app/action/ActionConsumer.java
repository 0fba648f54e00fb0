/*
 * Observes the firmware transfer stream for a BleUpgradeViewModel. Each progress value is
 * forwarded to errorLiveData, a failure reports the upgrade as failed, and completion closes the
 * progress dialog and moves the upgrade on to the name-restoring step.
 */
package app.action;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import app.ble.upgrade.BleUpgradeRetryCallback;
import app.utils.AppUtils;
import config.DebugConfig;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 固件数据传输（状态 5）的观察者
 * <p>kind 17（BleUpgradeViewModel）：进度交给 errorLiveData 显示进度对话框；传输完成后关闭对话框并进入
 * 状态 7（恢复蓝牙名称）；出错时标记升级失败
 */
public final class ActionConsumer implements Observer<Object> {
    public final int kind;
    public final BleUpgradeViewModel viewModel;

    public ActionConsumer(int kind, BleUpgradeViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Registered so that a failure (clearDisposables) also stops the transfer.
        viewModel.addDisposable(d);
    }

    @Override
    public void onNext(Object progress) {
        viewModel.errorLiveData.i(progress);
    }

    @Override
    public void onError(Throwable e) {
        String errorMsg = AppUtils.getString(R.string.upgrade_failed);
        // In operation mode the exception text is appended on a new line under the localized
        // message; otherwise only the message is shown.
        String message = DebugConfig.operationMode ? errorMsg + "\n" + e : errorMsg;
        viewModel.onUpgradeFailed(message, true);
    }

    @Override
    public void onComplete() {
        BleUpgradeViewModel vm = this.viewModel;
        // A negative value closes the progress dialog.
        vm.errorLiveData.i(-1);
        // 设置蓝牙名称（恢复为升级前的名称）
        vm.upgradeState = 7;
        // Resets the retry counter to 1 and posts a BleUpgradeRetryCallback to run 8000 ms later,
        // both before scheduleStep is called for state 7.
        vm.retryCounter = 1;
        vm.postDelayed(8000L, new BleUpgradeRetryCallback(vm, true, 1));
        vm.scheduleStep();
    }
}
