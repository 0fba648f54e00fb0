/*
 * Delivers the results of four requests back to their view models: a calibration read for the
 * check screen, curve results, a home-screen update check and an about-screen update check.
 * onCheckItem hands each subscription's Disposable to the view model, onRefresh handles failure
 * and onDataLoaded handles success, each switching on the same kind. The two update-check paths
 * share build to parse the build string and offer the VersionData only when it is strictly above
 * the view model's versionCode. The about path also explains every outcome that is not an update
 * with a toast.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.text.TextUtils;

import app.model.DeviceCalibration;
import app.model.FileEntry;
import app.permission.ResponseThrowable;
import app.utils.AppUtils;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.bean.UpdateBean;
import com.mz.ssreader.bean.VersionData;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.curve.CurveViewModel;
import com.mz.ssreader.ui.main.MainViewModel;
import com.mz.ssreader.ui.setting.AboutViewModel;
import config.DebugConfig;
import observer.ResourceAdapters;
import storage.CheckResultFactory;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * One observer serves four view models, and kind chooses which: 0 is CheckViewModel, 1 is
 * CurveViewModel, 3 is MainViewModel, any other value is AboutViewModel. The viewModel passed in
 * must match kind, or every callback throws ClassCastException.
 */
public final class ViewModelObserver extends ResourceAdapters {
    public final int kind;
    public final BaseViewModel viewModel;

    public ViewModelObserver(int kind, BaseViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onCheckItem(Disposable scanResult) {
        switch (kind) {
            case 0:
                ((CheckViewModel) viewModel).addDisposable(scanResult);
                return;
            case 1:
                ((CurveViewModel) viewModel).addDisposable(scanResult);
                return;
            // Kind 3 calls addDisposable without a cast, so any BaseViewModel is accepted here.
            case 3:
                viewModel.addDisposable(scanResult);
                return;
            default:
                ((AboutViewModel) viewModel).addDisposable(scanResult);
        }
    }

    @Override
    public void onRefresh(ResponseThrowable responseThrowable) {
        switch (kind) {
            case 0: {
                String errMsg = AppUtils.getString(R.string.read_failed);
                // The raw error message is appended only when DebugConfig.enabled is set;
                // otherwise the user sees just the read-failed text.
                if (DebugConfig.enabled) {
                    errMsg += "\n" + responseThrowable.message;
                }
                CheckViewModel cv = (CheckViewModel) viewModel;
                cv.onFailure(errMsg);
                return;
            }
            case 1:
                ((CurveViewModel) viewModel).results.k(null);
                return;
            case 3:
                // Home's check at start shows nothing when it fails.
                return;
            default:
                AboutViewModel av = (AboutViewModel) viewModel;
                av.clearEvent();
                AppUtils.showToast(0, responseThrowable.message);
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        switch (kind) {
            case 0: {
                DeviceCalibration caliData = (DeviceCalibration) data;
                CheckViewModel cv = (CheckViewModel) viewModel;
                cv.awaitingCalibration = false;
                cv.caliModel = caliData.getCalibration();
                FileEntry info = cv.checkInfo;
                int mode = info.readCount;
                // Mode is normally readCount, but this one author with readCount 1 is forced to
                // mode 3. For example, readCount 1 gives mode 3 and readCount 2 gives mode 2.
                if (TextUtils.equals(info.author, "FOOD-1133-02") && info.readCount == 1) {
                    mode = 3;
                }
                // The factory result built from the calibration, book id and chosen mode replaces
                // caliData.
                cv.caliData = CheckResultFactory.create(caliData, info.bookId, mode);
                // The calibration fields and the flags are all set before the event is published
                // and command 4 is sent.
                cv.awaitingUpload = true;
                cv.postEvent(R.string.sending_calibration);
                cv.nextStepDelayed(4);
                return;
            }
            case 1:
                ((CurveViewModel) viewModel).results.k((List) data);
                return;
            case 3: {
                // Home offers only a strictly newer build; any other reply shows nothing.
                UpdateBean update = (UpdateBean) data;
                MainViewModel mv = (MainViewModel) viewModel;
                // getData is checked for null before build runs. Build 120 against versionCode 118
                // is offered and build 118 is not; an unparseable build gives -1, which never
                // beats a non-negative versionCode.
                if (update.getCode() == 1 && update.getData() != null && build(update.getData()) > mv.versionCode) {
                    mv.versionLiveData.k(update.getData());
                }
                return;
            }
            default: {
                UpdateBean updateData = (UpdateBean) data;
                AboutViewModel av = (AboutViewModel) viewModel;
                av.clearEvent();
                // Any code other than 1 is a refusal. Four known server messages map to localized
                // strings, a null or empty message maps to the unknown-error string, and any other
                // text is shown as received.
                if (updateData.getCode() != 1) {
                    String msg = updateData.getMessage();
                    if (TextUtils.equals(msg, "您的版本已经是最新版本，不需要更新")) {
                        AppUtils.showToastResId(R.string.already_latest, 0);
                    } else if (TextUtils.equals(msg, "您输入的账号有误，请确认后重试")) {
                        AppUtils.showToastResId(R.string.account_error, 0);
                    } else if (TextUtils.equals(msg, "请输入正确的账号和密码！")) {
                        AppUtils.showToastResId(R.string.account_password_error, 0);
                    } else if (TextUtils.equals(msg, "设备信息与应用信息不匹配，请确认后重试")) {
                        AppUtils.showToastResId(R.string.device_app_mismatch, 0);
                    } else if (TextUtils.isEmpty(msg)) {
                        AppUtils.showToastResId(R.string.unknown_error, 0);
                    } else {
                        AppUtils.showToast(0, msg);
                    }
                    return;
                }
                VersionData versionData = updateData.getData();
                if (versionData == null) {
                    AppUtils.showToastResId(R.string.no_version_data, 0);
                    return;
                }
                long build = build(versionData);
                // An equal build counts as up to date, so build 118 with versionCode 118 reports
                // already latest; an unparseable build gives -1 and lands here too whenever
                // versionCode is at least -1.
                if (build <= av.versionCode) {
                    AppUtils.showToastResId(R.string.already_latest, 0);
                    return;
                }
                av.updateLiveData.k(versionData);
            }
        }
    }

    /**
     * Returns -1 for any build string that Long.parseLong rejects, null included, so callers can
     * compare the result like any other number.
     */
    private static long build(VersionData versionData) {
        try {
            return Long.parseLong(versionData.getBuild());
        } catch (Exception ignored) {
            return -1;
        }
    }
}
