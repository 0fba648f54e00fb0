/*
 * For kind 0, target is a DownloadListener: onStart, onFailure and onSuccess forward to it, with
 * the success value cast to File. For every other kind, onSuccess casts the value to String and
 * shows it as a toast, while starts and failures are ignored. Only kind 1 reacts to onComplete, by
 * calling publishResult on a CheckViewModel target.
 */
package app.dispatch;

import download.ScanResult;
import app.listener.ContextHelper;
import app.permission.ResponseThrowable;
import app.utils.AppUtils;

import com.mz.ssreader.ui.check.CheckViewModel;

import java.io.File;

public final class ResultDispatcher extends ContextHelper {
    public final int kind;
    public final Object target;

    public ResultDispatcher(int type, Object obj) {
        this.kind = type;
        this.target = obj;
    }

    @Override
    public final void onFailure(ResponseThrowable err) {
        switch (kind) {
            case 0:
                // Only the message text reaches the listener; the throwable itself is dropped.
                String m = err.message;
                ((DownloadListener) target).onError(m);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSuccess(Object msg) {
        Object wrapped = msg;
        switch (kind) {
            case 0:
                File result = (File) wrapped;
                ((DownloadListener) target).onFinished(result);
                break;
            default: {
                String text = (String) wrapped;
                AppUtils.showToast(0, text);
                break;
            }
        }
    }

    @Override
    public final void onStart(ScanResult handle) {
        switch (kind) {
            case 0:
                ((DownloadListener) target).onStart(handle);
                break;
            default:
                break;
        }
    }

    private final void onErrorDispatched(ResponseThrowable err) {}
    private final void onResultDispatched(ScanResult handle) {}

    @Override
    public void onComplete() {
        switch (kind) {
            case 1:
                ((CheckViewModel) target).publishResult();
                break;
            default:
                break;
        }
    }
}
