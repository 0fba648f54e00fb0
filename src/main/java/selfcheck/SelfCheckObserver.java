/*
 * Reacts to three LiveData streams of the self-check screen, selected by kind. Kind 0 shows a
 * check result in an alert. Kind 1 takes a location flag that may bring up a settings prompt
 * before connecting. Every other kind takes a permission state that leads toward enabling
 * Bluetooth. Dialog buttons are wired to SelfCheckDialogClick with kinds 0, 1 and 2.
 */
package selfcheck;

import android.content.Intent;

import androidx.lifecycle.Observer;

import alert.AlertParams;
import app.check.callback.DismissListener;
import app.utils.AppUtils;
import bluetooth.BluetoothChecker;
import result.CheckResult;
import app.state.PermissionState;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import dialog.AlertDialogBuilder;

public final class SelfCheckObserver implements Observer {
    public final int kind;

    public final SelfCheckActivity activity;

    public SelfCheckObserver(SelfCheckActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
       SelfCheckActivity activity = this.activity;

       switch (this.kind) {
          case 0:
             CheckResult result = (CheckResult) value;
             if (result != null) {
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                AlertParams params = builder.params;
                params.title = result.title;
                params.message = result.message;
                // The neutral button is set on the params with no listener, so tapping OK only
                // closes the dialog; the positive button restarts the check and the negative
                // button opens the permission dialog.
                params.neutralButtonText = params.context.getText(R.string.ok);
                params.neutralButtonListener = null;
                builder.setPositiveButton(R.string.restart_check, new SelfCheckDialogClick(activity, 0));
                builder.setNegativeButton(R.string.cancel, new SelfCheckDialogClick(activity, 1));
                builder.show();
             }

             return;
          case 1:
             Boolean flag = (Boolean) value;
             // The device connects at once when isChecking is already set, when the value is null
             // or when it is true; only a false value on the first pass reaches the prompt.
             if (activity.isChecking || flag == null || flag) {
                activity.connectSavedDevice();
                return;
             }

             // Setting isChecking before the prompt means a later false value goes straight to
             // connectSavedDevice instead of prompting again.
             activity.isChecking = true;
             Intent intent = AppUtils.getLocationSettingsIntent();
             // A null intent leaves no settings screen to offer, so the connection goes ahead.
             if (intent == null) {
                activity.connectSavedDevice();
             } else {
                // isDialogShown is cleared before the dialog, so for this dialog only a tap on the
                // settings button, through SelfCheckDialogClick kind 2, sets it to true.
                activity.isDialogShown = false;
                AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                builder.setTitle(R.string.location_disabled_title);
                builder.setMessage(R.string.location_disabled_message);
                builder.setPositiveButton(R.string.ok, null);
                builder.setNegativeButton(R.string.go_settings, new SelfCheckDialogClick(activity, 2));
                DismissListener dismissListener = new DismissListener(3, activity, intent);
                AlertParams params = builder.params;
                params.onDismissListener = dismissListener;
                builder.show();
             }

             return;
          case 2:
          default:
             PermissionState state = (PermissionState) value;
             // States other than GRANTED are ignored. When permission is granted and the adapter
             // is enabled, the current location setting is handed to messageLiveData; otherwise
             // the system request to enable Bluetooth goes through bluetoothLauncher.
             if (state == PermissionState.GRANTED) {
                if (BluetoothChecker.adapter.isEnabled()) {
                   activity.viewModel.messageLiveData.i(AppUtils.isLocationEnabled());
                } else {
                   Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                   activity.bluetoothLauncher.a(enableIntent);
                }
             }

       }
    }
}
