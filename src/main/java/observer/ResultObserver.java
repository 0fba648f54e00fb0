package observer;

import com.mz.ssreader.base.BaseViewModel;
import com.mz.ssreader.ui.curve.CurveViewModel;
import com.mz.ssreader.ui.records.RecordsViewModel;

import app.permission.ResponseThrowable;
import app.utils.AppUtils;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Result of the delete tasks started from the confirm dialogs (app.curve.DialogClickListener).
 * kind 9: CurveViewModel, the selected curves were deleted; the list is searched again with the
 * current keyword, which also leaves selection mode. Any other kind (14): RecordsViewModel, the
 * selected records were deleted; the list follows the result table by itself, so only selection
 * mode is left. The subscription is kept by the view model; an error is shown as a toast.
 */
public final class ResultObserver extends ResourceAdapters {
    public final int kind;
    public final BaseViewModel viewModel;

    public ResultObserver(int kind, BaseViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onCheckItem(Disposable d) {
        viewModel.addDisposable(d);
    }

    @Override
    public void onDataLoaded(Object data) {
        switch (kind) {
            case 9: {
                CurveViewModel curveViewModel = (CurveViewModel) viewModel;
                curveViewModel.search(curveViewModel.keyword);
                return;
            }
            default:
                ((RecordsViewModel) viewModel).setProcessing(false);
        }
    }

    @Override
    public void onRefresh(ResponseThrowable error) {
        AppUtils.showToast(0, error.message);
        // Rows deleted before the failure stay deleted, so the list is refreshed all the same.
        onDataLoaded(null);
    }
}
