/*
 * Acts as the button listener for the self-check dialogs, with the action fixed by the kind given
 * at construction. Kind 0 restarts a check, kind 1 opens the permission dialog, and any other kind
 * sets the activity's isDialogShown flag.
 */
package selfcheck;

import android.content.DialogInterface;

import app.ble.BleConnectionManager;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import com.mz.ssreader.ui.selfcheck.SelfCheckViewModel;
import bledata.BleDevice;

public final class SelfCheckDialogClick implements DialogInterface.OnClickListener {

    public final int kind;

    public final SelfCheckActivity activity;

    public SelfCheckDialogClick(SelfCheckActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SelfCheckActivity activity = this.activity;
        switch (kind) {
            case 0:
                // If the connection manager is not ready, the whole self-check flow starts over.
                // If it is ready, a connected device at the manager's target address gets
                // fetchCalibration; when none is found, startCheck runs with the view model's
                // stored deviceModel.
                if (!BleConnectionManager.getInstance().isReady()) {
                    activity.startSelfCheck();
                } else {
                    BleConnectionManager manager = BleConnectionManager.getInstance();
                    BleDevice device = manager.findConnectedDevice(manager.targetAddress);
                    if (device == null) {
                        SelfCheckViewModel viewModel = activity.viewModel;
                        viewModel.startCheck(viewModel.deviceModel);
                    } else {
                        activity.viewModel.fetchCalibration(device);
                    }
                }
                break;
            case 1:
                activity.showPermissionDialog();
                return;
            case 2:
            default:
                activity.isDialogShown = true;
        }

    }

}
