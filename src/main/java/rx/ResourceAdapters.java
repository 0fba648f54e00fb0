package rx;

import app.permission.ResponseThrowable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base observer for one request: subscribes to any kind of RxJava source. The subscription goes to
 * onStateUpdate (so the view model can keep it), each value to onSuccess and an error, turned into
 * a ResponseThrowable with a message to show, to onError.
 */
public abstract class ResourceAdapters implements Observer<Object>, SingleObserver<Object>, MaybeObserver<Object>, CompletableObserver {

    public ResourceAdapters() {
    }

    public abstract void onStateUpdate(Disposable d);

    @Override
    public abstract void onSuccess(Object value);

    public abstract void onError(ResponseThrowable error);

    @Override
    public final void onSubscribe(Disposable d) {
        onStateUpdate(d);
    }

    @Override
    public final void onNext(Object value) {
        onSuccess(value);
    }

    @Override
    public final void onError(Throwable e) {
        onError(ResponseThrowable.fromThrowable(e));
    }

    @Override
    public void onComplete() {
    }
}
