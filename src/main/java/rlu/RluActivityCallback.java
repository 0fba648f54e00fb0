/*
 * Routes RluActivity's callbacks to the activity and its RluViewModel: an object result, activity
 * results, list item clicks, a menu click and a barcode check hook. kind selects the branch in
 * onResult and onActivityResult, and the other three methods ignore it. Device results either
 * connect the chosen BleDevice or fall back to scanning or to the device dialog. The menu click
 * and the default onResult branch both run exportWithPermission, each with a different
 * useAppStorage value. validateBarcode only stores the callback that RluInputFilter later reports
 * rejected input to.
 */
package rlu;

import com.mz.ssreader.R;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.d1_2;

import app.utils.AppUtils;

import bluetooth.BluetoothChecker;

import functions.ClickConsumer;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.settings.CheckSettings;

import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.rlu.RluActivity;
import com.mz.ssreader.ui.rlu.RluChartActivity;
import com.mz.ssreader.ui.rlu.RluViewModel;

import bledata.BleDevice;

import app.task.ValidateTask;

import record.MeasurementRecord;

import app.signal.CheckStartCallback;

public final class RluActivityCallback implements ActivityResultCallback, ValidateTask, OnItemClickListener, ClickConsumer, d1_2 {
    /**
     * Fixed per instance. onResult tells apart 2, 6 and the rest, and onActivityResult tells apart
     * 0, 3 and the rest.
     */
    public final int kind;
    public final RluActivity activity;

    public RluActivityCallback(RluActivity rluActivity, int i) {
        this.kind = i;
        this.activity = rluActivity;
    }

    @Override // functions.ClickConsumer
    public void onResult(Object obj) {
        RluActivity rluActivity = this.activity;
        switch (this.kind) {
            case 2: {
                BleDevice bleDevice = (BleDevice) obj;
                // A non-null device is connected right away. Null opens ScanDeviceActivity through
                // settingsLauncher so one can be picked.
                if (bleDevice != null) {
                    ((RluViewModel) rluActivity.viewModel).connectDevice(bleDevice);
                    return;
                }
                Intent intent = new Intent(rluActivity, ScanDeviceActivity.class);
                rluActivity.settingsLauncher.launch(intent);
                return;
            }
            case 6: {
                CheckSettings checkSettings = (CheckSettings) obj;
                rluActivity.startMeasurement();
                return;
            }
            default: {
                // Every kind other than 2 and 6 lands here. useAppStorage is cleared before the
                // request, while the menu click sets it true.
                CheckSettings checkSettings = (CheckSettings) obj;
                rluActivity.useAppStorage = false;
                rluActivity.exportWithPermission();
                return;
            }
        }
    }

    @Override // com.chad.library.adapter.base.listener.OnItemClickListener
    public void onItemClick(int i) {
        RluActivity rluActivity = this.activity;
        // A click opens RluChartActivity only when the view model's account equals this exact
        // string, and for any other or null account the click is ignored. getItemOrNull also
        // yields null for a position with no item, which skips the chart.
        if (TextUtils.equals("test@example", (CharSequence) ((RluViewModel) rluActivity.viewModel).account.d())) {
            MeasurementRecord measurementRecord = (MeasurementRecord) rluActivity.adapter.getItemOrNull(i);
            if (measurementRecord != null) {
                Intent intent = new Intent(rluActivity, RluChartActivity.class);
                // The whole record travels as the extra_result extra, so MeasurementRecord must be
                // storable in an Intent.
                intent.putExtra("extra_result", measurementRecord);
                rluActivity.startActivity(intent);
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        RluActivity rluActivity = this.activity;
        int kind = this.kind;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (kind) {
            case 0: {
                // Kind 0 shows a toast when location is still off, and locationState receives null
                // in either case.
                if (!AppUtils.isLocationEnabled()) {
                    AppUtils.showToastResId(R.string.toast_location_off, 0);
                }
                ((RluViewModel) rluActivity.viewModel).locationState.i(null);
                return;
            }
            case 3: {
                // Kind 3 checks Bluetooth once the launched activity returns. If Bluetooth is on,
                // locationState gets the current location flag, as in RluStateObserver kind 2 when
                // Bluetooth is already on; otherwise only a toast is shown.
                if (BluetoothChecker.instance.isEnabled()) {
                    ((RluViewModel) rluActivity.viewModel).locationState.i(AppUtils.isLocationEnabled());
                    return;
                } else {
                    AppUtils.showToastResId(R.string.toast_bluetooth_off, 0);
                    return;
                }
            }
            default: {
                // -1 is Activity.RESULT_OK. Any other result, or one without data, leaves the
                // current state alone.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        BleDevice bleDevice = (BleDevice) intent.getParcelableExtra("extra_device");
                        // A result without a device falls back to the device dialog, but only
                        // when deviceDialog exists.
                        if (bleDevice != null) {
                            ((RluViewModel) rluActivity.viewModel).connectDevice(bleDevice);
                            return;
                        } else {
                            if (rluActivity.deviceDialog != null) {
                                rluActivity.showDeviceDialog();
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override // app.task.ValidateTask
    public void validateBarcode(CheckStartCallback checkStartCallback) {
        RluActivity rluActivity = this.activity;
        // RluInputFilter calls onRejectedInput on this stored callback without a null check, so
        // this must run before the filter rejects any input.
        rluActivity.checkStartCallback = checkStartCallback;
    }

    @Override // androidx.appcompat.widget.d1_2
    public boolean onMenuItemClick(MenuItem menuItem) {
        RluActivity rluActivity = this.activity;
        // The permission request runs with useAppStorage true. Export later receives that flag
        // from RluStateObserver.
        rluActivity.useAppStorage = true;
        rluActivity.exportWithPermission();
        // Returning true marks the menu click as handled.
        return true;
    }
}
