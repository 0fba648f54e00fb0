/*
 * Adapts one result stream to three screens, picking the view model by kind: 0 scan, 1 RLU,
 * anything else self-check. onCheckItem registers each subscription with the chosen view model.
 * onRefresh handles errors and onDataLoaded handles values. For the scan screen the value is the
 * message returned by CurveImportTask.apply. For the other two it is a DeviceCalibration whose
 * version is compared with expected, and a null value means no stored calibration.
 */
package app.curve;

import android.text.TextUtils;
import android.widget.Toast;

import observer.ResourceAdapters;
import com.mz.ssreader.R;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.curve.ScanViewModel;
import com.mz.ssreader.ui.rlu.RluViewModel;
import com.mz.ssreader.ui.selfcheck.SelfCheckViewModel;
import config.DebugConfig;
import io.reactivex.rxjava3.disposables.Disposable;
import app.model.DeviceCalibration;
import observers.ConsumerObserver;
import app.permission.ResponseThrowable;
import result.CheckResult;
import io.reactivex.rxjava3.core.Observable;
import storage.CheckResultFactory;
import app.utils.AppUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Result observer shared by the scan, RLU and self-check view models; {@code kind}
 * selects the view model (0 scan, 1 RLU, other self-check).
 */
public final class ViewModelCallback extends ResourceAdapters {

    /**
     * Fixed at construction; every cast in the switch statements depends on it matching the view
     * model passed in.
     */
    public final int kind;
    public final BaseViewModel model;
    /**
     * For RLU and self-check this is the calibration version to compare against; the scan screen
     * only appends it to debug text when no decoded result exists.
     */
    public final String expected;

    public ViewModelCallback(BaseViewModel baseViewModel, String product, int direction) {
        super();
        kind = direction;
        model = baseViewModel;
        expected = product;
    }

    public final void onError(ResponseThrowable error) {
    }

    private final void onWarning(ResponseThrowable error) {
    }

    /**
     * Adding the subscription to the view model's disposables lets it be cancelled with that view
     * model.
     */
    @Override
    public final void onCheckItem(Disposable event) {
        switch (kind) {
            case 0:
                ((ScanViewModel) model).addDisposable(event);
                return;
            case 1:
                ((RluViewModel) model).addDisposable(event);
                return;
            default:
                ((SelfCheckViewModel) model).addDisposable(event);
                return;
        }
    }

    @Override
    public final void onRefresh(ResponseThrowable input) {
        // Only the scan screen shows a failure in a result dialog; the others handle a missing row
        // and tell any other error in a toast.
        switch (kind) {
            case 0: {
                ScanViewModel viewModel = (ScanViewModel) model;
                // In debug builds the dialog also shows the error message plus either the decoded
                // JSON or, when decoding never produced text, expected.
                if (DebugConfig.enabled) {
                    viewModel.state.k(new CheckResult(
                            AppUtils.getString(R.string.error_parse_file_failed),
                            input.message + "\n\n"
                                    + (viewModel.result == null
                                    ? AppUtils.getString(R.string.tip_crypto_error) + expected
                                    : AppUtils.getString(R.string.tip_decoded_result) + viewModel.result)));
                } else {
                    viewModel.state.k(new CheckResult(AppUtils.getString(R.string.error_parse_file_failed)));
                }
                return;
            }
            default:
                // No stored row for this MAC (Room's empty-result error) is the "no calibration" case.
                if (input.getCause() instanceof r0.a_2) onDataLoaded(null);
                else AppUtils.showToast(Toast.LENGTH_SHORT, input.message);
                return;
        }
    }

    @Override
    public final void onDataLoaded(Object rawInput) {
        switch (kind) {
            case 0: {
                String str = (String) rawInput;
                ScanViewModel viewModel = (ScanViewModel) model;
                // finished is set only by CurveImportTask.apply after the save path; otherwise str
                // is an error or mismatch message shown in a dialog.
                if (viewModel.finished) {
                    AppUtils.showToast(Toast.LENGTH_SHORT, str);
                    if (viewModel.failed) {
                        // A CheckResult of "1" goes to the state observers, and busy is not
                        // cleared by this branch.
                        viewModel.state.k(new CheckResult("1"));
                    } else {
                        // release the busy flag after a short delay
                        Observable timer = Observable.timer(2500L, TimeUnit.MILLISECONDS);
                        // After 2500 ms CurveImportTask.accept clears viewModel.busy; the observer
                        // is added to the view model so disposal cancels the timer.
                        ConsumerObserver observer = new ConsumerObserver(new CurveImportTask(viewModel));
                        timer.subscribe(observer);
                        viewModel.addDisposable(observer);
                    }
                } else if (DebugConfig.enabled) {
                    viewModel.state.k(new CheckResult(str, viewModel.result == null
                            ? AppUtils.getString(R.string.tip_crypto_error) + expected
                            : AppUtils.getString(R.string.tip_decoded_result) + viewModel.result));
                } else {
                    viewModel.state.k(new CheckResult(str));
                }
                return;
            }
            case 1: {
                RluViewModel viewModel = (RluViewModel) model;
                DeviceCalibration calibration = (DeviceCalibration) rawInput;
                if (calibration == null) {
                    // Clears the stored calibration and re-posts the current detail value to
                    // notify its observers, then marks calibration in progress and sends command
                    // 2.
                    viewModel.calibrationLiveData.k(null);
                    viewModel.detailLiveData.k(viewModel.detailLiveData.d());
                    viewModel.calibrating = true;
                    viewModel.postEvent(R.string.device_calibration_empty);
                    viewModel.sendCommand(2);
                    return;
                }
                // A stored version that differs from expected is handled exactly like a missing
                // calibration.
                if (!TextUtils.equals(expected, calibration.getCalibration().getVersion())) {
                    viewModel.calibrationLiveData.k(null);
                    viewModel.detailLiveData.k(viewModel.detailLiveData.d());
                    viewModel.calibrating = true;
                    viewModel.postEvent(R.string.device_calibration_empty);
                    viewModel.sendCommand(2);
                } else {
                    // An existing calibration is replaced only when its MAC differs from the
                    // connected device's; otherwise the current one stays and detail is not
                    // re-posted.
                    DeviceCalibration existing = viewModel.calibrationLiveData.d();
                    if (existing != null) {
                        if (!TextUtils.equals(existing.macAddress, viewModel.device.getMac())) {
                            viewModel.calibrationLiveData.k(calibration);
                            viewModel.detailLiveData.k(viewModel.detailLiveData.d());
                        }
                    } else {
                        viewModel.calibrationLiveData.k(calibration);
                        viewModel.detailLiveData.k(viewModel.detailLiveData.d());
                    }
                    // modeIndex must be set, and detail must hold a decimal string, e.g. "12"
                    // gives paramId 12; otherwise this throws NullPointerException or
                    // NumberFormatException.
                    int unitIndex = Objects.requireNonNull(viewModel.modeIndex.d()).intValue();
                    int paramId = Integer.parseInt(Objects.requireNonNull(viewModel.detailLiveData.d()));
                    viewModel.caliModel = calibration.getCalibration();
                    viewModel.caliData = CheckResultFactory.create(calibration, unitIndex, paramId);
                    viewModel.collecting = true;
                    // Earlier records are cleared before checkCollection starts collecting with the
                    // new calibration.
                    viewModel.records.clear();
                    viewModel.checkCollection();
                }
                return;
            }
            default: {
                SelfCheckViewModel selfCheckViewModel = (SelfCheckViewModel) model;
                DeviceCalibration deviceCalibration = (DeviceCalibration) rawInput;
                // With no calibration the self-check waits for one via command 2, the same as a
                // version mismatch below.
                if (deviceCalibration == null) {
                    selfCheckViewModel.waitingCheck = true;
                    selfCheckViewModel.postEvent(R.string.device_calibration_empty);
                    selfCheckViewModel.sendCommand(2);
                    return;
                }
                if (TextUtils.equals(expected, deviceCalibration.getCalibration().getVersion())) {
                    // Unlike the RLU branch, level and detail already hold Integers, so no parsing
                    // is needed; both must be non-null.
                    int unitIndex = ((Integer) Objects.requireNonNull(selfCheckViewModel.levelLiveData.d())).intValue();
                    int paramId = ((Integer) Objects.requireNonNull(selfCheckViewModel.detailLiveData.d())).intValue();
                    selfCheckViewModel.caliModel = deviceCalibration.getCalibration();
                    selfCheckViewModel.caliData = CheckResultFactory.create(deviceCalibration, unitIndex, paramId);
                    // A matching version moves straight to loading details with command 4 instead
                    // of requesting calibration.
                    selfCheckViewModel.waitingResult = true;
                    selfCheckViewModel.postEvent(R.string.device_calibration_detail_loading);
                    selfCheckViewModel.sendCommand(4);
                } else {
                    selfCheckViewModel.waitingCheck = true;
                    selfCheckViewModel.postEvent(R.string.device_calibration_empty);
                    selfCheckViewModel.sendCommand(2);
                }
                return;
            }
        }
    }
}
