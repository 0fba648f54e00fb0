/*
 * Applies LiveData updates to the device screen; the kind fixed at construction decides which
 * value type arrives and which branch runs. Kind 2 refills the calibration list. Kind 3 refills
 * the scanned-device list and recolours its divider. Kind 0 shows a CheckResult in a dialog, kind
 * 1 decides whether to scan now or first offer the location settings, and any other kind reacts to
 * a PermissionState. The scanRequested and permissionGranted flags on DeviceActivity are written
 * here, and permissionGranted is also written by DialogClickListener, so the dialogs and this
 * observer share that state.
 */
package app.device.callback;

import android.content.Intent;

import androidx.lifecycle.Observer;

import alert.AlertParams;
import app.check.callback.DismissListener;
import app.utils.AppUtils;
import bluetooth.BluetoothChecker;
import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.device.DeviceActivity;
import com.mz.ssreader.ui.device.DeviceViewModel;
import androidx.core.content.ContextCompat;
import dialog.AlertDialogBuilder;
import result.CheckResult;
import app.state.PermissionState;

import java.util.List;

public final class DeviceObserver implements Observer {
    /**
     * The cast in onChanged depends on this value, so pairing a kind with the wrong value type
     * throws ClassCastException.
     */
    public final int kind;
    public final DeviceActivity activity;

    public DeviceObserver(DeviceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        DeviceActivity deviceActivity = this.activity;
        switch (this.kind) {
            case 2: {
                List list = (List) obj;
                // The adapter's contents are replaced rather than merged, so entries from an
                // earlier update never pile up.
                deviceActivity.paramAdapter.items.clear();
                deviceActivity.paramAdapter.items.addAll(list);
                deviceActivity.paramAdapter.d();
                // 8 and 0 are View.GONE and View.VISIBLE, so the title is hidden when there are no
                // calibrations, while the list itself is always made visible.
                deviceActivity.binding.titleText.setVisibility(list.isEmpty() ? 8 : 0);
                deviceActivity.binding.recyclerView.setVisibility(0);
                return;
            }
            case 3: {
                List list = (List) obj;
                // The empty text shows only when the scan list is empty. For an empty list the
                // divider is given the transparent colour, and otherwise the divider colour,
                // resolved through ContextCompat.
                deviceActivity.binding.emptyText.setVisibility(list.isEmpty() ? 0 : 8);
                MaterialDividerItemDecoration materialDividerItemDecoration = deviceActivity.divider;
                int i = list.isEmpty() ? android.R.color.transparent : R.color.divider;
                materialDividerItemDecoration.getClass();
                materialDividerItemDecoration.d(ContextCompat.getColor(deviceActivity, i));
                deviceActivity.devicesAdapter.items.clear();
                deviceActivity.devicesAdapter.items.addAll(list);
                deviceActivity.devicesAdapter.d();
                return;
            }
            case 0: {
                CheckResult checkResult = (CheckResult) obj;
                // A null CheckResult shows nothing. Otherwise its title and message fill a dialog
                // whose settings button uses DialogClickListener kind 0, which connects to the
                // view model's selectedMac.
                if (checkResult != null) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(deviceActivity);
                    AlertParams params = alertDialogBuilder.params;
                    params.title = checkResult.title;
                    params.message = checkResult.message;
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    alertDialogBuilder.setPositiveButton(R.string.settings, new DialogClickListener(0, deviceActivity));
                    alertDialogBuilder.show();
                    return;
                }
                return;
            }
            case 1:
                Boolean bool = (Boolean) obj;
                // Scanning starts at once when the location prompt was already offered, when the
                // value is null or when it is true. Only the first false gets past this check; for
                // example, a second false scans directly because scanRequested is already true.
                if (deviceActivity.scanRequested || bool == null || bool.booleanValue()) {
                    ((DeviceViewModel) deviceActivity.viewModel).startScan();
                    return;
                }
                // This is set before any prompt, so every later value takes the direct-scan path
                // above.
                deviceActivity.scanRequested = true;
                Intent locationSettingsIntent = AppUtils.getLocationSettingsIntent();
                // Without a settings intent there is nothing to send the user to, so scanning
                // starts anyway.
                if (locationSettingsIntent == null) {
                    ((DeviceViewModel) deviceActivity.viewModel).startScan();
                    return;
                }
                // Reset before the dialog, because the enable button's DialogClickListener kind 1
                // sets it back to true. After the dialog closes, it is true only if enable was
                // pressed.
                deviceActivity.permissionGranted = false;
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(deviceActivity);
                alertDialogBuilder2.setTitle(R.string.location_required_title);
                alertDialogBuilder2.setMessage(R.string.scan_requires_location);
                alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
                alertDialogBuilder2.setPositiveButton(R.string.enable, new DialogClickListener(1, deviceActivity));
                alertDialogBuilder2.params.onDismissListener = new DismissListener(1, deviceActivity, locationSettingsIntent);
                alertDialogBuilder2.show();
                return;
            default: {
                PermissionState permissionState = (PermissionState) obj;
                // DENIED closes the screen. GRANTED either passes the current location state to
                // scanResult when Bluetooth is on, or sends the standard enable-Bluetooth request
                // through bluetoothLauncher. Any other state does nothing.
                if (permissionState == PermissionState.DENIED) {
                    deviceActivity.finish();
                    return;
                }
                deviceActivity.getClass();
                if (permissionState == PermissionState.GRANTED) {
                    if (BluetoothChecker.INSTANCE.isEnabled()) {
                        ((DeviceViewModel) deviceActivity.viewModel).scanResult.i(Boolean.valueOf(AppUtils.isLocationEnabled()));
                        return;
                    } else {
                        deviceActivity.bluetoothLauncher.a(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        return;
                    }
                }
                return;
            }
        }
    }
}
