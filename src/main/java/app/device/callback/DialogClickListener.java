/*
 * Carries out a dialog button press with one of three actions chosen by kind. Kinds 0 and 1 act on
 * a DeviceActivity, and any other kind acts on a PermissionViewModel.
 */
package app.device.callback;

import android.content.DialogInterface;

import app.permission.PermissionViewModel;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                DeviceViewModel viewModel = (DeviceViewModel) ((DeviceActivity) target).viewModel;
                // Connects to the MAC that the view model holds as selectedMac.
                viewModel.connect(viewModel.selectedMac);
                return;
            case 1:
                DeviceActivity deviceActivity = (DeviceActivity) target;
                // Only records that the button was pressed; whatever follows depends on code that
                // reads permissionGranted.
                deviceActivity.permissionGranted = true;
                return;
            default:
                PermissionViewModel viewModel2 = (PermissionViewModel) target;
                // dismissCount is set to 1 before the permission request is made again.
                viewModel2.dismissCount = 1;
                viewModel2.requestPermissions();
                return;
        }
    }
}
