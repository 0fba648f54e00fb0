/*
 * Handles the outcome of two self-check requests for SelfCheckViewModel: kind 0 is the
 * check-record request and any other kind the calibration request. Both kinds register the
 * subscription's Disposable with the model, and errors become a user message passed to
 * model.onError. On success, kind 0 publishes the record, while the other kind stores the
 * calibration, builds check data from the current level and detail selections and moves the model
 * on to saving.
 */
package selfcheck;

import java.util.Objects;

import app.model.DeviceCalibration;
import app.permission.ResponseThrowable;
import app.permission.UnknownResponseException;
import app.utils.AppUtils;
import record.SelfCheckRecord;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.selfcheck.SelfCheckViewModel;
import config.DebugConfig;
import storage.CheckResultFactory;
import rx.ResourceAdapters;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SelfCheckCallback extends ResourceAdapters {

    public final int kind;

    public final SelfCheckViewModel model;


    public SelfCheckCallback(SelfCheckViewModel model, int kind) {
        super();
        this.kind = kind;
        this.model = model;
    }

    @Override
    public void onStateUpdate(Disposable result) {
        // Both branches are identical: every kind hands the Disposable to the model.
        switch (this.kind) {
            case 0:
                model.addDisposable(result);
                break;
            default:
                model.addDisposable(result);
        }
    }


    @Override
    public final void onError(ResponseThrowable error) {
        switch (this.kind) {
            case 0:
                // UnknownResponseException messages are shown as they are. Other errors get the
                // localized failure text, with the raw message appended after a newline only when
                // DebugConfig.DEBUG is set.
                if (error instanceof UnknownResponseException) {
                    this.model.onError(error.message);
                } else {
                    String failMessage;
                    if (DebugConfig.DEBUG) {
                        StringBuilder builder = new StringBuilder();
                        String text = AppUtils.getString(R.string.get_check_data_failed);
                        builder.append(text);
                        builder.append("\n");
                        builder.append(error.message);
                        failMessage = builder.toString();
                    } else {
                        failMessage = AppUtils.getString(R.string.get_check_data_failed);
                    }

                    this.model.onError(failMessage);
                }
                break;
            default:
                // This kind ignores the error type and always uses the not-found text, e.g. in
                // debug: not-found text, newline, error.message.
                String message;
                if (DebugConfig.DEBUG) {
                    StringBuilder builder = new StringBuilder();
                    String string = AppUtils.getString(R.string.check_data_not_found);
                    builder.append(string);
                    builder.append("\n");
                    builder.append(error.message);
                    message = builder.toString();
                } else {
                    message = AppUtils.getString(R.string.check_data_not_found);
                }

                this.model.onError(message);
        }

    }


    @Override
    public final void onSuccess(Object value) {
       switch (this.kind) {
          case 0:
             SelfCheckRecord record = (SelfCheckRecord) value;
             SelfCheckViewModel recordModel = this.model;
             // waitingResult is cleared before the record reaches stateLiveData.k.
             recordModel.waitingResult = false;
             recordModel.clearEvent();
             recordModel.stateLiveData.k(record);
             break;
          default:
             DeviceCalibration result = (DeviceCalibration) value;
             SelfCheckViewModel calibrationModel = this.model;
             calibrationModel.waitingCheck = false;
             calibrationModel.caliModel = result.getCalibration();
             // Both selections must already hold values, or requireNonNull throws
             // NullPointerException after waitingCheck and caliModel were set but before caliData
             // changes.
             Integer level = (Integer) calibrationModel.levelLiveData.d();
             Objects.requireNonNull(level);
             int levelCount = level;
             Integer detail = (Integer) calibrationModel.detailLiveData.d();
             Objects.requireNonNull(detail);
             int detailIndex = detail;
             calibrationModel.caliData = CheckResultFactory.create(result, levelCount, detailIndex);
             // Moves from waiting for check data to waiting for the result; flags and caliData are
             // assigned before postEvent and sendCommand(4), so those calls read current values.
             calibrationModel.waitingResult = true;
             calibrationModel.postEvent(R.string.saving_data);
             calibrationModel.sendCommand(4);
       }

    }
}
