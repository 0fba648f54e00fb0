/*
 * Handles dialog buttons on the upgrade screen, with kind fixed per instance: 0 sets the
 * activity's isConnected, 1 restarts the attempt through the view model, and any other kind calls
 * startUpgrade again.
 */
package app.ble.upgrade;

import android.content.DialogInterface;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

public final class BleUpgradeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BleUpgradeActivity activity;

    public BleUpgradeDialogListener(BleUpgradeActivity bleUpgradeActivity, int kind) {
        this.kind = kind;
        this.activity = bleUpgradeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                this.activity.isConnected = true;
                return;
            case 1:
                BleUpgradeActivity bleUpgradeActivity = this.activity;
                BleUpgradeViewModel bleUpgradeViewModel = bleUpgradeActivity.viewModel;
                bleUpgradeViewModel.getClass();
                // A retry gets a fresh startTime before the retry message is posted and the
                // current device is disconnected.
                bleUpgradeViewModel.startTime = System.currentTimeMillis();
                bleUpgradeViewModel.postEvent(R.string.upgrade_retry);
                bleUpgradeViewModel.disconnectDevice();
                return;
            default:
                BleUpgradeActivity upgradeActivity = this.activity;
                upgradeActivity.startUpgrade();
                return;
        }
    }
}
