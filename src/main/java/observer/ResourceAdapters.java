package observer;

import app.permission.ResponseThrowable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base observer for one request of a view model: subscribes to any kind of RxJava source. The
 * subscription goes to onCheckItem (so the view model can keep it), each value to onDataLoaded and
 * an error, turned into a ResponseThrowable with a message to show, to onRefresh.
 *
 * Subclasses override one name of each event; the other name (onScanResult, onDataReceived,
 * onError(ResponseThrowable)) is the same event and reaches the subclass either way. An event the
 * subclass does not handle is dropped.
 */
public abstract class ResourceAdapters implements Observer<Object>, SingleObserver<Object>, MaybeObserver<Object>, CompletableObserver {

    public ResourceAdapters() {
    }

    public void onCheckItem(Disposable d) {
        onScanResult(d);
    }

    public void onScanResult(Disposable d) {
    }

    public void onDataLoaded(Object data) {
        onDataReceived(data);
    }

    public void onDataReceived(Object data) {
    }

    public void onRefresh(ResponseThrowable error) {
        onError(error);
    }

    public void onError(ResponseThrowable error) {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        onCheckItem(d);
    }

    @Override
    public final void onNext(Object value) {
        onDataLoaded(value);
    }

    @Override
    public final void onSuccess(Object value) {
        onDataLoaded(value);
    }

    @Override
    public final void onError(Throwable e) {
        onRefresh(ResponseThrowable.fromThrowable(e));
    }

    @Override
    public void onComplete() {
    }
}
