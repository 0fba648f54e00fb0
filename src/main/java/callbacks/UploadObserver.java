package callbacks;

import com.mz.ssreader.R;
import app.permission.ResponseThrowable;
import app.utils.AppUtils;

import com.mz.ssreader.ui.check.CheckViewModel;

import config.DebugConfig;
import io.reactivex.rxjava3.disposables.Disposable;
import observer.ResourceAdapters;

/**
 * Kind 6 waits for a CheckViewModel's result to be computed from the raw scan and stored. On
 * completion the upload step ends and the filled checkInfo and checkItems are published; a failure
 * goes through onFailure like any other device step.
 */
public final class UploadObserver extends ResourceAdapters {
    public final int kind;
    public final Object target;

    public UploadObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckItem(Disposable disposable) {
        switch (kind) {
            default:
                ((CheckViewModel) target).addDisposable(disposable);
        }
    }

    @Override
    public void onRefresh(ResponseThrowable throwable) {
        switch (kind) {
            default:
                // The processor's own message is shown when it has one; the raw text is added
                // only in debug builds.
                String message = AppUtils.getString(R.string.read_failed);
                if (throwable.message != null && !throwable.message.isEmpty()) {
                    message = throwable.message;
                } else if (DebugConfig.debug) {
                    message += "\n" + throwable;
                }
                ((CheckViewModel) target).onFailure(message);
        }
    }

    @Override
    public void onComplete() {
        switch (kind) {
            default:
                CheckViewModel viewModel = (CheckViewModel) target;
                viewModel.awaitingUpload = false;
                viewModel.clearEvent();
                viewModel.publishResult();
        }
    }
}
