/*
 * Callbacks that ignore the subscription and any failure; onDataLoaded only casts its data to
 * Integer, so another type throws ClassCastException.
 */
package app.check.callback;

import app.permission.ResponseThrowable;
import observer.ResourceAdapters;
import io.reactivex.rxjava3.disposables.Disposable;

public final class NoOpObserver extends ResourceAdapters {
    @Override
    public void onCheckItem(Disposable scanResult) {}

    @Override
    public void onRefresh(ResponseThrowable responseThrowable) {}

    @Override
    public void onDataLoaded(Object data) {
        Integer state = (Integer) data;
    }
}
