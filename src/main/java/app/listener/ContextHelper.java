package app.listener;

import app.permission.ResponseThrowable;

import download.ScanResult;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base observer for one request: subscribes to any kind of RxJava source (Observable, Single,
 * Maybe or Completable). The subscription arrives in onStart as a ScanResult handle that can
 * cancel the request, each value in onSuccess, and any error in onFailure already turned into a
 * ResponseThrowable with a message to show.
 */
public abstract class ContextHelper implements Observer<Object>, SingleObserver<Object>, MaybeObserver<Object>, CompletableObserver {

    public ContextHelper() {
    }

    public abstract void onStart(ScanResult handle);

    @Override
    public abstract void onSuccess(Object value);

    public abstract void onFailure(ResponseThrowable error);

    @Override
    public void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        onStart(new ScanResult(d));
    }

    @Override
    public final void onNext(Object value) {
        onSuccess(value);
    }

    @Override
    public final void onError(Throwable e) {
        onFailure(ResponseThrowable.fromThrowable(e));
    }
}
