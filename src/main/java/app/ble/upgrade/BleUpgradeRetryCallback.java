/*
 * Delayed timer actions for the upgrade's retry logic. Each instance carries the canRetry decision
 * made when it was created. Kinds 0 and 2 either retry the whole upgrade and schedule the next
 * step, or give up with a connection error. Kind 1 and any other kind re-post themselves every
 * 8000 ms, count attempts in the view model's retryCounter, and fail once that count reaches 3.
 */
package app.ble.upgrade;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import app.utils.AppUtils;
import functions.ClickConsumer;

public final class BleUpgradeRetryCallback implements ClickConsumer {
    public final int kind;
    /**
     * Decided by whoever posts this action; it is not re-evaluated when the action fires.
     */
    public final boolean canRetry;
    public final BleUpgradeViewModel viewModel;

    public BleUpgradeRetryCallback(BleUpgradeViewModel bleUpgradeViewModel, boolean canRetry, int kind) {
        this.kind = kind;
        this.viewModel = bleUpgradeViewModel;
        this.canRetry = canRetry;
    }

    @Override
    public final void accept(Object obj) {
        BleUpgradeViewModel bleUpgradeViewModel;
        switch (this.kind) {
            case 0:
                Long tick = (Long) obj;
                // With retry allowed, retryUpgrade runs before scheduleStep; otherwise the attempt
                // ends with the connection_error message.
                if (this.canRetry) {
                    bleUpgradeViewModel = this.viewModel;
                    bleUpgradeViewModel.retryUpgrade();
                    bleUpgradeViewModel.scheduleStep();
                    return;
                }
                bleUpgradeViewModel = this.viewModel;
                String error = AppUtils.getString(R.string.connection_error);
                bleUpgradeViewModel.onUpgradeFailed(error, true);
                return;
            case 1:
                Long stepTick = (Long) obj;
                if (!this.canRetry) {
                    bleUpgradeViewModel = this.viewModel;
                    String stepError = AppUtils.getString(R.string.connection_error);
                    bleUpgradeViewModel.onUpgradeFailed(stepError, true);
                    return;
                }
                bleUpgradeViewModel = this.viewModel;
                // Each firing raises retryCounter and posts a successor that may retry only while
                // the new count is below 3. For example, counter 2 becomes 3, the successor gets
                // canRetry false, and when it fires 8 s later it reports the failure.
                int attempts = bleUpgradeViewModel.retryCounter + 1;
                bleUpgradeViewModel.retryCounter = attempts;
                bleUpgradeViewModel.postDelayed(8000L, new BleUpgradeRetryCallback(bleUpgradeViewModel, attempts < 3, 1));
                bleUpgradeViewModel.scheduleStep();
                return;
            case 2:
                Long retryTick = (Long) obj;
                // Kind 2 behaves exactly like kind 0.
                if (this.canRetry) {
                    bleUpgradeViewModel = this.viewModel;
                    bleUpgradeViewModel.retryUpgrade();
                    bleUpgradeViewModel.scheduleStep();
                    return;
                }
                bleUpgradeViewModel = this.viewModel;
                String retryError = AppUtils.getString(R.string.connection_error);
                bleUpgradeViewModel.onUpgradeFailed(retryError, true);
                return;
            default:
                Long writeTick = (Long) obj;
                if (!this.canRetry) {
                    bleUpgradeViewModel = this.viewModel;
                    String writeError = AppUtils.getString(R.string.connection_error);
                    bleUpgradeViewModel.onUpgradeFailed(writeError, true);
                    return;
                }
                bleUpgradeViewModel = this.viewModel;
                // The write resumes from writeOffset: chunkSize takes that offset, sentBytes is
                // set to 1, and command 3 is sent at once with chunkSize as its argument.
                bleUpgradeViewModel.sentBytes = 1;
                bleUpgradeViewModel.chunkSize = bleUpgradeViewModel.writeOffset;
                // Attempts are counted the same way as in kind 1, but the successor is kind 3, so
                // it comes back to this branch.
                int writeAttempts = bleUpgradeViewModel.retryCounter + 1;
                bleUpgradeViewModel.retryCounter = writeAttempts;
                bleUpgradeViewModel.postDelayed(8000L, new BleUpgradeRetryCallback(bleUpgradeViewModel, writeAttempts < 3, 3));
                bleUpgradeViewModel.sendPacketDelayed(0L, AppUtils.buildCommand(3, bleUpgradeViewModel.chunkSize, 0, null));
                return;
        }
    }
}
