package rxobservers;

import app.permission.ResponseThrowable;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * Base observer for one request: subscribes to any kind of RxJava source. Subclasses get the
 * subscription in onSubscribe and each value in onNext (a Single's or Maybe's one value too); an
 * error arrives in onError already turned into a ResponseThrowable with a message to show.
 */
public abstract class ResourceAdapters implements Observer<Object>, SingleObserver<Object>, MaybeObserver<Object>, CompletableObserver {

    public ResourceAdapters() {
    }

    public abstract void onError(ResponseThrowable error);

    @Override
    public final void onSuccess(Object value) {
        onNext(value);
    }

    @Override
    public final void onError(Throwable e) {
        onError(ResponseThrowable.fromThrowable(e));
    }

    @Override
    public void onComplete() {
    }
}
