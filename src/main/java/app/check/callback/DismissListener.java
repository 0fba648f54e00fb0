/*
 * Reacts to a dialog being dismissed; the type chooses one of five screens or, for any other type,
 * a pair of listeners to notify. For types 0 to 4, a flag on the target activity decides the
 * outcome. When the flag is set, the stored Intent is launched through that activity's launcher.
 * When it is not set, or the launch throws, the screen falls back to its normal next step. Both
 * Object fields are cast per type, so callers must pass the matching activity and Intent, or two
 * OnDismissListeners.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.content.DialogInterface;
import android.content.Intent;

import app.utils.AppUtils;

import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceViewModel;
import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import com.mz.ssreader.ui.setting.BleUpgradeActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Holds the Intent for types 0 to 4 and the second listener otherwise.
     */
    public final Object intent;
    /**
     * Holds the activity for types 0 to 4 and the first listener otherwise.
     */
    public final Object target;
    public final int type;

    public DismissListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.intent = obj2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.intent;
        Object obj2 = this.target;
        switch (this.type) {
            case 0:
                Intent intent = (Intent) obj;
                CheckActivity checkActivity = (CheckActivity) obj2;
                // isFromGallery is false unless the go-settings button was pressed, since
                // CheckObserver resets it before showing the location dialog. Cancel or back
                // therefore ends in loadLastRecord.
                if (checkActivity.isFromGallery) {
                    try {
                        checkActivity.cameraLauncher.a(intent);
                        return;
                    } catch (Exception e) {
                        // Any exception from the launch is caught; after the toast, the screen
                        // still continues with loadLastRecord.
                        AppUtils.showToastResId(R.string.open_settings_failed, 1);
                        checkActivity.loadLastRecord();
                        return;
                    }
                }
                checkActivity.loadLastRecord();
                return;
            case 1:
                Intent intent2 = (Intent) obj;
                DeviceActivity deviceActivity = (DeviceActivity) obj2;
                // Same pattern for DeviceActivity: permissionGranted decides, and scanning starts
                // whenever the intent is not launched.
                if (deviceActivity.permissionGranted) {
                    try {
                        deviceActivity.permissionLauncher.a(intent2);
                        return;
                    } catch (Exception e2) {
                        AppUtils.showToastResId(R.string.open_settings_failed, 1);
                        ((DeviceViewModel) deviceActivity.viewModel).startScan();
                        return;
                    }
                }
                ((DeviceViewModel) deviceActivity.viewModel).startScan();
                return;
            case 2:
                Intent intent3 = (Intent) obj;
                RluActivity rluActivity = (RluActivity) obj2;
                // For RluActivity, the intent goes to manageStorageLauncher when loading is set;
                // otherwise, or when the launch fails, loadRluData runs.
                if (rluActivity.loading) {
                    try {
                        rluActivity.manageStorageLauncher.a(intent3);
                        return;
                    } catch (Exception e3) {
                        AppUtils.showToastResId(R.string.open_settings_failed, 1);
                        rluActivity.loadRluData();
                        return;
                    }
                }
                rluActivity.loadRluData();
                return;
            case 3:
                Intent intent4 = (Intent) obj;
                SelfCheckActivity selfCheckActivity = (SelfCheckActivity) obj2;
                // SelfCheckActivity follows the same pattern and falls back to connectSavedDevice.
                if (selfCheckActivity.isDialogShown) {
                    try {
                        selfCheckActivity.permissionLauncher.a(intent4);
                        return;
                    } catch (Exception e4) {
                        AppUtils.showToastResId(R.string.open_settings_failed, 1);
                        selfCheckActivity.connectSavedDevice();
                        return;
                    }
                }
                selfCheckActivity.connectSavedDevice();
                return;
            case 4:
                Intent intent5 = (Intent) obj;
                BleUpgradeActivity bleUpgradeActivity = (BleUpgradeActivity) obj2;
                // BleUpgradeActivity follows the same pattern and falls back to startUpgrade.
                if (bleUpgradeActivity.isConnected) {
                    try {
                        bleUpgradeActivity.permissionLauncher.a(intent5);
                        return;
                    } catch (Exception e5) {
                        AppUtils.showToastResId(R.string.open_settings_failed, 1);
                        bleUpgradeActivity.startUpgrade();
                        return;
                    }
                }
                bleUpgradeActivity.startUpgrade();
                return;
            default:
                // The target listener is notified before the second one.
                // Forwards the dismissal to both wrapped listeners
                ((DialogInterface.OnDismissListener) obj2).onDismiss(dialogInterface);
                ((DialogInterface.OnDismissListener) obj).onDismiss(dialogInterface);
                return;
        }
    }
}
