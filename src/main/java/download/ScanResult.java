package download;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Handle of a running app-update download. cancel() stops the download by disposing the
 * subscription that drives it; calling it again, or after the download ended, does nothing.
 */
public final class ScanResult implements Disposable {
    public final Disposable upstream;

    public ScanResult(Disposable upstream) {
        this.upstream = upstream;
    }

    public final void cancel() {
        dispose();
    }

    @Override
    public final void dispose() {
        upstream.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }
}
