/*
 * Reports the outcome of a file job back to one of four view models, chosen by kind: 0 Check, 1
 * Records, 2 TestDetail, and any other value Rlu. onCheckItem hands the subscription's Disposable
 * to the view model, onRefresh handles failure and onDataLoaded handles success, and both of the
 * latter call clearEvent on the view model first. openFile picks both wording and action: true
 * shares the produced file, false reports the path it was saved to. The viewModel passed in must
 * match kind, or every callback throws ClassCastException.
 */
package app.check.callback;

import com.mz.ssreader.R;
import app.permission.ResponseThrowable;
import app.utils.AppUtils;
import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.records.RecordsViewModel;
import com.mz.ssreader.ui.records.TestDetailViewModel;
import com.mz.ssreader.ui.rlu.RluViewModel;
import observer.ResourceAdapters;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;

public final class FileResultObserver extends ResourceAdapters {
    public final int kind;
    public final BaseViewModel viewModel;
    /**
     * True means share the file on success and show the open-failure text on error; false means
     * show the saved path or the export-failure text.
     */
    public final boolean openFile;

    public FileResultObserver(BaseViewModel viewModel, boolean openFile, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.openFile = openFile;
    }

    @Override
    public void onCheckItem(Disposable scanResult) {
        // Each branch casts to its own view model type before calling addDisposable; a default
        // kind with a non-Rlu view model fails on the cast.
        switch (kind) {
            case 0:
                ((CheckViewModel) viewModel).addDisposable(scanResult);
                return;
            case 1:
                ((RecordsViewModel) viewModel).addDisposable(scanResult);
                return;
            case 2:
                ((TestDetailViewModel) viewModel).addDisposable(scanResult);
                return;
            default:
                ((RluViewModel) viewModel).addDisposable(scanResult);
        }
    }

    @Override
    public void onRefresh(ResponseThrowable responseThrowable) {
        switch (kind) {
            case 0:
                ((CheckViewModel) viewModel).clearEvent();
                // The toast joins the failure text and the error's cause with a newline between;
                // string concatenation turns a missing cause into the text null.
                AppUtils.showToast(1, AppUtils.getString(openFile
                        ? R.string.open_file_failed
                        : R.string.export_failed) + "\n" + responseThrowable.getCause());
                return;
            case 1:
                ((RecordsViewModel) viewModel).clearEvent();
                AppUtils.showToast(1, AppUtils.getString(openFile
                        ? R.string.open_file_failed
                        : R.string.export_failed) + "\n" + responseThrowable.getCause());
                return;
            case 2:
                ((TestDetailViewModel) viewModel).clearEvent();
                AppUtils.showToast(1, AppUtils.getString(openFile
                        ? R.string.open_file_failed
                        : R.string.export_failed) + "\n" + responseThrowable.getCause());
                return;
            default:
                ((RluViewModel) viewModel).clearEvent();
                // The Rlu branch shows only the resource text and leaves out the cause.
                AppUtils.showToastResId(openFile
                        ? R.string.open_file_failed
                        : R.string.export_failed, 1);
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        switch (kind) {
            case 0: {
                File file = (File) data;
                CheckViewModel cv = (CheckViewModel) viewModel;
                cv.clearEvent();
                if (openFile) {
                    AppUtils.shareFile(file);
                } else {
                    // The saved-to format string takes the file's absolute path as its single
                    // argument.
                    AppUtils.showToast(1, String.format(AppUtils.getString(R.string.export_saved_to), file.getAbsoluteFile()));
                }
                return;
            }
            case 1: {
                File file = (File) data;
                RecordsViewModel rv = (RecordsViewModel) viewModel;
                rv.clearEvent();
                if (openFile) {
                    AppUtils.shareFile(file);
                } else {
                    AppUtils.showToast(1, String.format(AppUtils.getString(R.string.export_saved_to), file.getAbsoluteFile()));
                }
                return;
            }
            case 2: {
                File file = (File) data;
                TestDetailViewModel tv = (TestDetailViewModel) viewModel;
                tv.clearEvent();
                if (openFile) {
                    AppUtils.shareFile(file);
                } else {
                    AppUtils.showToast(1, String.format(AppUtils.getString(R.string.export_saved_to), file.getAbsoluteFile()));
                }
                return;
            }
            default: {
                // Rlu is the only kind that also resets its records on success.
                File file = (File) data;
                RluViewModel rv = (RluViewModel) viewModel;
                rv.clearEvent();
                // The Rlu batch is cleared and the empty list posted before sharing or reporting,
                // so it refreshes on both paths.
                rv.records.clear();
                rv.clearBatch();
                if (openFile) {
                    AppUtils.shareFile(file);
                } else {
                    AppUtils.showToast(1, String.format(AppUtils.getString(R.string.export_saved_to), file.getAbsoluteFile()));
                }
            }
        }
    }
}
