/*
 * Routes Bluetooth connection callbacks to one of four view models, chosen by kind: 0 the check
 * model, 1 the device model, 2 the RLU model and any other value the self-check model. Each
 * handler first matches the event's device against the model's device by the value of b(), then
 * looks at the model's wait flags. A failed attempt, or a disconnect while still waiting to
 * connect, clears the connect-wait flag and hands a CheckResult to the model's event. A success
 * clears that flag and starts reading calibration, and a disconnect in a later stage calls
 * showError. Matching events outside those states are ignored.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.mz.ssreader.ble.BleViewModel;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.device.DeviceViewModel;
import com.mz.ssreader.ui.rlu.RluViewModel;
import com.mz.ssreader.ui.selfcheck.SelfCheckViewModel;

import app.utils.AppUtils;
import config.DebugConfig;
import result.CheckResult;

/**
 * model must be the view-model type that kind selects, because every method casts it without a
 * check; a mismatch throws ClassCastException on the first callback that uses it.
 */
public final class BleGattCallbackHandler extends L0.a_2 {
    /**
     * Fixed at construction; 0, 1 and 2 pick their own branches, and every other value falls to
     * the self-check default.
     */
    public final int kind;
    public final BleViewModel model;

    public BleGattCallbackHandler(BleViewModel model, int kind) {
        super();
        this.kind = kind;
        this.model = model;
    }

    private final void onDiscoveredIdle(bledata.BleDevice device) {}

    private final void onNotifyIdle(bledata.BleDevice device) {}

    private final void onScanIdle(bledata.BleDevice device) {}

    @Override
    public final void a(bledata.BleDevice device, app.ble.exception.BleError error) {
        switch (kind) {
            case 0:
                {
                    CheckViewModel viewModel = (CheckViewModel) model;
                    // device is null-checked before b() is called on it. Kind 1 compares
                    // against selectedMac through TextUtils.equals, which needs no null check.
                    if (viewModel.device != null && TextUtils.equals(device.b(), viewModel.device.b()) && viewModel.awaitingDeviceRead) {
                        // The wait flag is cleared before anything else, so a second failure or a
                        // late success for the same device finds it false and does nothing.
                        viewModel.awaitingDeviceRead = false;
                        viewModel.clearEvent();
                        viewModel.messageEvent.k(CheckResult.of(device,
                                DebugConfig.debug ? AppUtils.getString(R.string.connect_failed) + "\n" + error : AppUtils.getString(R.string.connect_failed)));
                    }
                    return;
                }
            case 1:
                {
                    String address = device.b();
                    DeviceViewModel viewModel = (DeviceViewModel) model;
                    // Kind 1 waits on connecting and matches against selectedMac rather than
                    // against a stored device object.
                    if (TextUtils.equals(address, viewModel.selectedMac) && viewModel.connecting) {
                        viewModel.connecting = false;
                        viewModel.clearEvent();
                        viewModel.messageEvent.k(CheckResult.of(device,
                                DebugConfig.debug ? AppUtils.getString(R.string.connect_failed) + "\n" + error : AppUtils.getString(R.string.connect_failed)));
                    }
                    return;
                }
            case 2:
                {
                    RluViewModel viewModel = (RluViewModel) model;
                    // Kind 2 waits on restarting and reports through errorEvent instead of
                    // messageEvent.
                    if (viewModel.device != null && TextUtils.equals(device.b(), viewModel.device.b()) && viewModel.restarting) {
                        viewModel.restarting = false;
                        viewModel.clearEvent();
                        viewModel.errorEvent.k(CheckResult.of(device,
                                DebugConfig.debug ? AppUtils.getString(R.string.connect_failed) + "\n" + error : AppUtils.getString(R.string.connect_failed)));
                    }
                    return;
                }
            default:
                {
                    SelfCheckViewModel viewModel = (SelfCheckViewModel) model;
                    // The default kind matches on deviceModel, waits on waitingConnect and reports
                    // through resultLiveData.
                    if (viewModel.deviceModel != null && TextUtils.equals(device.b(), viewModel.deviceModel.b()) && viewModel.waitingConnect) {
                        viewModel.waitingConnect = false;
                        viewModel.clearEvent();
                        viewModel.resultLiveData.k(CheckResult.of(device,
                                DebugConfig.debug ? AppUtils.getString(R.string.connect_failed) + "\n" + error : AppUtils.getString(R.string.connect_failed)));
                    }
                    return;
                }
        }
    }

    @Override
    public final void b(bledata.BleDevice device, BluetoothGatt gatt, int cost) {
        switch (kind) {
            case 0:
                {
                    CheckViewModel viewModel = (CheckViewModel) model;
                    if (viewModel.device != null && TextUtils.equals(device.b(), viewModel.device.b()) && viewModel.awaitingDeviceRead) {
                        viewModel.awaitingDeviceRead = false;
                        if (DebugConfig.debug) {
                            AppUtils.showToast(0, AppUtils.getString(R.string.connect_success) + ": " + cost + "ms");
                        }
                        // A null gatt skips the calibration stage and reads the barcode at once. A
                        // non-null gatt sets awaitingCode, one of the flags the disconnect handler
                        // watches, so a drop during that stage ends in showError.
                        if (gatt == null) {
                            viewModel.readBarcode(device);
                        } else {
                            viewModel.awaitingCode = true;
                            viewModel.postEvent(R.string.reading_calibration);
                            viewModel.nextStep();
                        }
                    }
                    return;
                }
            case 1:
                {
                    String address = device.b();
                    DeviceViewModel viewModel = (DeviceViewModel) model;
                    if (TextUtils.equals(address, viewModel.selectedMac) && viewModel.connecting) {
                        viewModel.connecting = false;
                        if (DebugConfig.debug) {
                            AppUtils.showToast(0, AppUtils.getString(R.string.connect_success) + ": " + cost + "ms");
                        }
                        // Both branches post reading_calibration. A null gatt sets verifying and
                        // delays the next step by 2, while a non-null gatt sets calibrating and
                        // steps at once; either flag makes a later disconnect call showError.
                        if (gatt == null) {
                            viewModel.verifying = true;
                            viewModel.postEvent(R.string.reading_calibration);
                            viewModel.nextStepDelayed(2);
                        } else {
                            viewModel.calibrating = true;
                            viewModel.postEvent(R.string.reading_calibration);
                            viewModel.nextStep();
                        }
                    }
                    return;
                }
            case 2:
                {
                    RluViewModel viewModel = (RluViewModel) model;
                    if (viewModel.device != null && TextUtils.equals(device.b(), viewModel.device.b()) && viewModel.restarting) {
                        viewModel.restarting = false;
                        if (DebugConfig.debug) {
                            AppUtils.showToast(0, AppUtils.getString(R.string.connect_success) + ": " + cost + "ms");
                        }
                        // A null gatt goes straight to loadCalibration with the device; otherwise
                        // resetting is set before the next step.
                        if (gatt == null) {
                            viewModel.loadCalibration(device);
                        } else {
                            viewModel.resetting = true;
                            viewModel.postEvent(R.string.reading_calibration);
                            viewModel.nextStep();
                        }
                    }
                    return;
                }
            default:
                {
                    SelfCheckViewModel viewModel = (SelfCheckViewModel) model;
                    if (viewModel.deviceModel != null && TextUtils.equals(device.b(), viewModel.deviceModel.b()) && viewModel.waitingConnect) {
                        viewModel.waitingConnect = false;
                        if (DebugConfig.debug) {
                            AppUtils.showToast(0, AppUtils.getString(R.string.connect_success) + ": " + cost + "ms");
                        }
                        // A null gatt calls fetchCalibration; otherwise waitingCali is set, which
                        // the disconnect handler checks.
                        if (gatt == null) {
                            viewModel.fetchCalibration(device);
                        } else {
                            viewModel.waitingCali = true;
                            viewModel.postEvent(R.string.reading_calibration);
                            viewModel.nextStep();
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void c(boolean isActive, bledata.BleDevice device, BluetoothGatt gatt, int status) {
        switch (kind) {
            case 0:
                {
                    CheckViewModel viewModel = (CheckViewModel) model;
                    if (viewModel.device != null && TextUtils.equals(device.b(), viewModel.device.b())) {
                        // Still being in the connect wait takes priority: that case is reported
                        // like a failed attempt, and the later-stage flags are then not checked.
                        if (viewModel.awaitingDeviceRead) {
                            viewModel.awaitingDeviceRead = false;
                            viewModel.clearEvent();
                            // The status appears in the message only in debug builds. showError
                            // always receives it.
                            viewModel.messageEvent.k(CheckResult.of(device,
                                    DebugConfig.debug ? AppUtils.getString(R.string.device_disconnected) + "\nstatus: " + status : AppUtils.getString(R.string.device_disconnected)));
                        } else if (viewModel.awaitingCode || viewModel.awaitingVersion || viewModel.awaitingCalibration || viewModel.awaitingUpload) {
                            viewModel.showError(R.string.device_disconnected, "status: " + status);
                        }
                    }
                    return;
                }
            case 1:
                {
                    String address = device.b();
                    DeviceViewModel viewModel = (DeviceViewModel) model;
                    if (TextUtils.equals(address, viewModel.selectedMac)) {
                        // connecting wins over calibrating and verifying; with none of them set,
                        // the disconnect is ignored.
                        if (viewModel.connecting) {
                            viewModel.connecting = false;
                            viewModel.clearEvent();
                            viewModel.messageEvent.k(CheckResult.of(device,
                                    DebugConfig.debug ? AppUtils.getString(R.string.device_disconnected) + "\nstatus: " + status : AppUtils.getString(R.string.device_disconnected)));
                        } else if (viewModel.calibrating || viewModel.verifying) {
                            viewModel.showError(R.string.device_disconnected, "status: " + status);
                        }
                    }
                    return;
                }
            case 2:
                {
                    RluViewModel viewModel = (RluViewModel) model;
                    if (viewModel.device != null && TextUtils.equals(device.b(), viewModel.device.b())) {
                        // Kind 2 treats restarting as the connect wait, and any of resetting,
                        // readingInfo, calibrating or collecting as a later stage.
                        if (viewModel.restarting) {
                            viewModel.restarting = false;
                            viewModel.clearEvent();
                            viewModel.errorEvent.k(CheckResult.of(device,
                                    DebugConfig.debug ? AppUtils.getString(R.string.device_disconnected) + "\nstatus: " + status : AppUtils.getString(R.string.device_disconnected)));
                        } else if (viewModel.resetting || viewModel.readingInfo || viewModel.calibrating || viewModel.collecting) {
                            viewModel.showError(R.string.device_disconnected, "status: " + status);
                        }
                    }
                    return;
                }
            default:
                {
                    SelfCheckViewModel viewModel = (SelfCheckViewModel) model;
                    if (viewModel.deviceModel != null && TextUtils.equals(device.b(), viewModel.deviceModel.b())) {
                        // For the default kind, waitingConnect is the connect wait, and
                        // waitingCali, waitingModel, waitingCheck or waitingResult marks a later
                        // stage.
                        if (viewModel.waitingConnect) {
                            viewModel.waitingConnect = false;
                            viewModel.clearEvent();
                            viewModel.resultLiveData.k(CheckResult.of(device,
                                    DebugConfig.debug ? AppUtils.getString(R.string.device_disconnected) + "\nstatus: " + status : AppUtils.getString(R.string.device_disconnected)));
                        } else if (viewModel.waitingCali || viewModel.waitingModel || viewModel.waitingCheck || viewModel.waitingResult) {
                            viewModel.showError(R.string.device_disconnected, "status: " + status);
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void d(bledata.BleDevice device) {
        switch (kind) {
            case 0:
                break;
            case 1:
                {
                    String address = device.b();
                    DeviceViewModel viewModel = (DeviceViewModel) model;
                    if (TextUtils.equals(address, viewModel.selectedMac)) {
                        // After this the device model holds this exact object, whatever it held
                        // before.
                        viewModel.device = device;
                    }
                    break;
                }
            default:
                return;
        }
    }
}
