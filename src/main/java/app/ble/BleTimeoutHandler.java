package app.ble;

import com.mz.ssreader.R;

import com.mz.ssreader.ble.BleViewModel;

import java.util.ArrayList;

import functions.ClickConsumer;
import app.ble.upgrade.BleResponseCallback;

/**
 * Runs when a wait on a notify response fires, with the success flag chosen at construction. On
 * success the view model ends the notify and sends the next command. On failure it cancels all BLE
 * operations and shows a timeout error with byte counts.
 */
public final class BleTimeoutHandler implements ClickConsumer {
    public final BleResponseCallback owner;
    /**
     * Picks the branch in onResult; the command is used only in the failure message.
     */
    public final boolean success;
    public final BleCommand command;

    public BleTimeoutHandler(BleResponseCallback bleResponseCallback, boolean z, BleCommand command) {
        this.owner = bleResponseCallback;
        this.success = z;
        this.command = command;
    }

    @Override
    public final void onResult(Object obj) {
        Long l = (Long) obj;
        BleViewModel bleViewModel = (BleViewModel) this.owner.viewModel;
        if (this.success) {
            bleViewModel.finishNotify();
            bleViewModel.sendNext();
            return;
        }
        // Pending operations are cancelled before the error is shown.
        bleViewModel.bleManager.cancelAll();
        BleCommand command = this.command;
        StringBuilder sb = new StringBuilder("notify response timeout\ntotal: ");
        // With a = 20 and 12 bytes received, the message reads "notify response timeout", then a
        // new line, then "total: 20, received: 12".
        sb.append(command.a);
        sb.append(", received: ");
        sb.append(((ArrayList) command.c).size());
        bleViewModel.showError(R.string.ble_notify_timeout, sb.toString());
    }
}
