/*
 * Serves as both the activity-result callback and a ClickConsumer for the self-check screen, with
 * kind choosing the branch in each. As a result callback it handles the return from location
 * settings, the device picker and the Bluetooth enable request. As a consumer it either starts a
 * check with a given device or restarts the self-check.
 */
package selfcheck;

import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.utils.AppUtils;
import bluetooth.BluetoothChecker;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.selfcheck.SelfCheckActivity;
import functions.ClickConsumer;
import bledata.BleDevice;
import app.settings.CheckSettings;

public final class SelfCheckResultHandler implements ActivityResultCallback, ClickConsumer {
    public final int kind;

    public final SelfCheckActivity activity;

    public SelfCheckResultHandler(SelfCheckActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object value) {
       SelfCheckActivity activity = this.activity;
       ActivityResult result = (ActivityResult) value;

       switch (this.kind) {
          case 0:
             // A toast warns when location is still off, but messageLiveData receives null in
             // either case.
             if (!AppUtils.isLocationEnabled()) {
                AppUtils.showToastResId(R.string.toast_location_disabled, Toast.LENGTH_SHORT);
             }

             activity.viewModel.messageLiveData.i(null);
             break;
          case 1:
          default:
             // -1 is Activity.RESULT_OK; a canceled result or one with no data does nothing.
             if (result.getResultCode() == -1 && result.getData() != null) {
                BleDevice device = (BleDevice)result.getData().getParcelableExtra("extra_device");
                if (device != null) {
                   activity.viewModel.startCheck(device);
                } else if (activity.loadingDialog != null) {
                   activity.showPermissionDialog();
                }
             }
             break;
          case 2:
             // If Bluetooth is on after the enable request, the flow continues with the current
             // location setting; if it is still off, a toast shows and nothing else happens.
             if (BluetoothChecker.adapter.isEnabled()) {
                activity.viewModel.messageLiveData.i(AppUtils.isLocationEnabled());
             } else {
                AppUtils.showToastResId(R.string.toast_bluetooth_disabled, Toast.LENGTH_SHORT);
             }
       }

    }

    @Override
    public void onResult(Object value) {
       SelfCheckActivity activity = this.activity;

       switch (this.kind) {
          case 1:
             // A supplied device starts the check directly; null opens ScanDeviceActivity through
             // settingsLauncher so the user can pick one.
             if (value != null) {
                activity.viewModel.startCheck((BleDevice)value);
             } else {
                Intent intent = new Intent(activity, ScanDeviceActivity.class);
                activity.settingsLauncher.a(intent);
             }
             break;
          case 0:
          case 2:
          default:
             // A value that is not a CheckSettings throws a ClassCastException here. Otherwise
             // stateLiveData is handed null before startSelfCheck runs the flow again.
             CheckSettings settings = (CheckSettings)value;
             activity.viewModel.stateLiveData.k(null);
             activity.startSelfCheck();
       }
    }
}
