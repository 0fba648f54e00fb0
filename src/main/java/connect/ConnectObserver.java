package connect;

import com.mz.ssreader.ui.device.DeviceViewModel;

import app.permission.ResponseThrowable;
import app.utils.AppUtils;
import io.reactivex.rxjava3.disposables.Disposable;
import observer.ResourceAdapters;

/**
 * End of a device-table change on the device screen. kind 2: a remembered reader was removed
 * (app.curve.DialogClickListener kind 1); the remembered readers are loaded again. The
 * subscription is kept by the view model; an error is shown as a toast.
 */
public final class ConnectObserver extends ResourceAdapters {
    public final DeviceViewModel viewModel;
    public final int kind;

    public ConnectObserver(DeviceViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onCheckItem(Disposable d) {
        viewModel.addDisposable(d);
    }

    @Override
    public void onComplete() {
        viewModel.loadDevices();
    }

    @Override
    public void onDataLoaded(Object data) {
        viewModel.loadDevices();
    }

    @Override
    public void onRefresh(ResponseThrowable error) {
        AppUtils.showToast(0, error.message);
    }
}
