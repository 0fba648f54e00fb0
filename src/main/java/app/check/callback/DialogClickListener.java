/*
 * Handles dialog button presses for CheckActivity, with the type picking the action. Type 0 marks
 * that the settings screen should open once the dialog is dismissed. Type 1 restarts checking
 * through the activity or view model, depending on the connection. Any other type shows the
 * activity's prompt.
 */
package app.check.callback;

import android.content.DialogInterface;

import app.ble.BleConnectionManager;
import bledata.BleDevice;

import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.CheckViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final CheckActivity activity;

    public DialogClickListener(CheckActivity checkActivity, int i) {
        this.type = i;
        this.activity = checkActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CheckActivity checkActivity = this.activity;
        switch (this.type) {
            case 0:
                // DismissListener type 0 reads this flag on dismissal and launches the settings
                // intent only when it is true.
                checkActivity.isFromGallery = true;
                return;
            case 1: {
                BleConnectionManager connectionManager = BleConnectionManager.getInstance();
                // Without a ready connection manager, the activity starts the check itself.
                if (!connectionManager.isReady()) {
                    checkActivity.startCheck();
                    return;
                }
                BleConnectionManager bleConnectionManager = BleConnectionManager.getInstance();
                // A device connected at the manager's targetAddress is passed straight to
                // readBarcode.
                BleDevice findConnectedDevice = bleConnectionManager.findConnectedDevice(bleConnectionManager.targetAddress);
                // With no device connected at that address, the view model starts with its own
                // device only if isReady holds TRUE; a null or false value does nothing.
                if (findConnectedDevice == null) {
                    CheckViewModel checkViewModel = (CheckViewModel) checkActivity.viewModel;
                    if (Boolean.TRUE.equals(checkViewModel.isReady.d())) {
                        checkViewModel.startCheck(checkViewModel.device);
                        return;
                    }
                    return;
                }
                ((CheckViewModel) checkActivity.viewModel).readBarcode(findConnectedDevice);
                return;
            }
            default: {
                checkActivity.showPrompt();
                return;
            }
        }
    }
}
