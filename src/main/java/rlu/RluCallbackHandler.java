/*
 * Handles the outcomes of RluViewModel's asynchronous device operations, with kind choosing the
 * role. Kind 0 stores a freshly read calibration. Kind 1 adds each incoming MeasurementRecord.
 * Other kinds store a calibration and reset the view model for a new collection run. Each success
 * path ends by writing detailLiveData back or by calling checkCollection. onError turns failures
 * into a message for RluViewModel.onError, and appends the raw error text only when
 * DebugConfig.enabled is set.
 */
package rlu;

import com.mz.ssreader.R;
import rx.ResourceAdapters;

import androidx.lifecycle.C_2;

import app.model.DeviceCalibration;

import app.permission.ResponseThrowable;
import app.permission.UnknownResponseException;

import app.utils.AppUtils;

import com.mz.ssreader.ui.rlu.RluViewModel;

import config.DebugConfig;

import storage.CheckResultFactory;

import java.util.Objects;

import record.MeasurementRecord;

import io.reactivex.rxjava3.disposables.Disposable;

public final class RluCallbackHandler extends ResourceAdapters {
    public final int kind;
    public final RluViewModel model;

    public RluCallbackHandler(RluViewModel rluViewModel, int i) {
        this.kind = i;
        this.model = rluViewModel;
    }

    private final void ignoreError(ResponseThrowable responseThrowable) {}

    private final void ignoreSelection(Disposable scanResult) {}

    @Override // adapters.ResourceAdapters
    public final void onStateUpdate(Disposable scanResult) {
        // Kind 0 does not hand the subscription to the view model; the others do.
        switch (this.kind) {
            case 0:
                return;
            default:
                this.model.addDisposable(scanResult);
                return;
        }
    }

    @Override // adapters.ResourceAdapters
    public final void onError(ResponseThrowable responseThrowable) {
        switch (this.kind) {
            case 0:
                // Kind 0 drops errors without telling the view model.
                break;
            case 1:
                boolean z = responseThrowable instanceof UnknownResponseException;
                RluViewModel rluViewModel = this.model;
                if (z) {
                    rluViewModel.onError(responseThrowable.message);
                    return;
                }
                String text = AppUtils.getString(R.string.rlu_read_failed);
                // Example: with debugging on, the message is the localized rlu_read_failed text,
                // then a line break, then the exception's message.
                if (DebugConfig.enabled) {
                    text = text + "\n" + responseThrowable.message;
                }
                rluViewModel.onError(text);
                return;
            default:
                String message = DebugConfig.enabled ? AppUtils.getString(R.string.read_failed) + "\n" + responseThrowable.message : AppUtils.getString(R.string.read_failed);
                this.model.onError(message);
                return;
        }
    }

    @Override // adapters.ResourceAdapters
    public final void onSuccess(Object obj) {
        RluViewModel rluViewModel = this.model;
        switch (this.kind) {
            case 0:
                rluViewModel.calibrationLiveData.k((DeviceCalibration) obj);
                // calibrationLoaded is set before detailLiveData is touched, because CaliDataMapper's
                // non-zero kind returns null until it is true.
                rluViewModel.calibrationLoaded = true;
                C_2 countData = rluViewModel.detailLiveData;
                // detailLiveData is written back with its own current value, so anything derived
                // from it can run again with the new calibration.
                countData.k((String) countData.d());
                return;
            case 1:
                rluViewModel.records.add((MeasurementRecord) obj);
                // checkCollection runs after every added record, so it sees the list grow one
                // record at a time.
                rluViewModel.checkCollection();
                return;
            default:
                DeviceCalibration calibration = (DeviceCalibration) obj;
                rluViewModel.calibrationLiveData.k(calibration);
                C_2 inputData = rluViewModel.detailLiveData;
                inputData.k((String) inputData.d());
                Integer num = rluViewModel.modeIndex.d();
                // A missing selected index counts as 0, but a null or non-numeric detailLiveData
                // throws.
                int intValue = num == null ? 0 : num.intValue();
                String str = (String) inputData.d();
                Objects.requireNonNull(str);
                // Example: a null modeIndex and a detailLiveData of "3" give
                // CheckResultFactory.create(calibration, 0, 3).
                int parseInt = Integer.parseInt(str);
                // The flags and fields change before records is cleared and checkCollection runs,
                // so the new collection starts from an empty list with collecting already true.
                rluViewModel.calibrating = false;
                rluViewModel.caliModel = calibration.getCalibration();
                rluViewModel.caliData = CheckResultFactory.create(calibration, intValue, parseInt);
                rluViewModel.collecting = true;
                rluViewModel.records.clear();
                rluViewModel.checkCollection();
                return;
        }
    }
}
