/*
 * For kind 0, drives the check model through loading a stored calibration. onCheckItem gives the
 * subscription to the model, and onRefresh turns an error into either a "no calibration" result or
 * a toast. onDataLoaded then either starts fetching calibration from the device or builds caliData
 * and moves on to sending it. Any other kind uses only onDataLoaded, to copy serialNumber into the
 * check info's progressText and publish the check info.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.text.TextUtils;
import android.widget.Toast;

import com.mz.ssreader.ui.check.CheckViewModel;

import app.model.DeviceCalibration;
import app.model.FileEntry;
import app.permission.ResponseThrowable;
import app.utils.AppUtils;
import storage.CheckResultFactory;
import observer.ResourceAdapters;
import io.reactivex.rxjava3.disposables.Disposable;

public final class CheckViewModelObserver extends ResourceAdapters {
    public final int kind;
    public final CheckViewModel model;
    /**
     * For kind 0 this is compared with the stored calibration's version; for other kinds it
     * becomes the check info's progress text.
     */
    public final String serialNumber;

    public CheckViewModelObserver(CheckViewModel model, String serialNumber, int kind) {
        super();
        this.kind = kind;
        this.model = model;
        this.serialNumber = serialNumber;
    }

    private final void onSuspendIdle(ResponseThrowable throwable) {}

    private final void onStateIdle(ResponseThrowable throwable) {}

    private final void onResultIdle(Disposable result) {}

    @Override
    public final void onCheckItem(Disposable result) {
        switch (kind) {
            case 0:
                model.addDisposable(result);
                return;
            default:
                return;
        }
    }

    /**
     * Other kinds ignore errors entirely. For kind 0, any error other than the empty-result one is
     * shown as a short toast of its message.
     */
    @Override
    public final void onRefresh(ResponseThrowable throwable) {
        // No stored row for this MAC (Room's empty-result error) is the "no calibration" case.
        if (kind == 0 && throwable.getCause() instanceof r0.a_2) onDataLoaded(null);
        else if (kind == 0) AppUtils.showToast(Toast.LENGTH_SHORT, throwable.message);
    }

    @Override
    public final void onDataLoaded(Object o) {
        switch (kind) {
            case 0:
                {
                    DeviceCalibration calibration = (DeviceCalibration) o;
                    CheckViewModel model = this.model;
                    // No stored calibration, or one whose version differs from serialNumber, sends
                    // the flow to fetching calibration with a delay of 2. TextUtils.equals treats
                    // two nulls as matching.
                    if (calibration == null) {
                        // 获取校准数据
                        model.awaitingCalibration = true;
                        model.postEvent(R.string.reading_calibration);
                        model.nextStepDelayed(2);
                    } else {
                        String deviceSerial = calibration.getCalibration().getVersion();
                        if (!TextUtils.equals(serialNumber, deviceSerial)) {
                            // 版本不一致，重新获取校准数据
                            model.awaitingCalibration = true;
                            model.postEvent(R.string.reading_calibration);
                            model.nextStepDelayed(2);
                        } else {
                            model.caliModel = calibration.getCalibration();
                            FileEntry book = model.checkInfo;
                            int readCount = book.readCount;
                            // Example: author "FOOD-1133-02" with readCount 1 gives mode 3; the
                            // same author with readCount 2, or any other author, keeps readCount.
                            int mode = TextUtils.equals(book.author, "FOOD-1133-02") && book.readCount == 1 ? 3 : readCount;
                            // caliData is built from the whole stored calibration, the bookId and
                            // the mode. awaitingUpload then marks the sending stage, which makes a
                            // disconnect call showError.
                            model.caliData = CheckResultFactory.create(calibration, book.bookId, mode);
                            // 等待发送校准
                            model.awaitingUpload = true;
                            model.postEvent(R.string.sending_calibration);
                            // The sending path waits 4 before the next step, against 2 on the
                            // fetch path.
                            model.nextStepDelayed(4);
                        }
                    }
                    return;
                }
            default:
                {
                    CheckViewModel model = this.model;
                    FileEntry book = model.checkInfo;
                    // Other kinds overwrite progressText with serialNumber and hand the same
                    // FileEntry object to checkInfoLiveData.k.
                    book.progressText = serialNumber;
                    model.checkInfoLiveData.k(book);
                    return;
                }
        }
    }
}
