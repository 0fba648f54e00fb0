// Stand-in for RxJava 3's io.reactivex.rxjava3.core.SingleEmitter as the app's single sources hand it to their
// tasks: onResult / onSuccess / deliver give the one value (then the source completes), onError fails.
// It hands on to the real emitter of the Observable the source is built on.
package app.records;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class RecordCallback {
    public final ObservableEmitter<Object> emitter;

    public RecordCallback(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void onSuccess(Object value) {
        if (emitter.isDisposed()) {
            return;
        }
        if (value == null) {
            emitter.tryOnError(new NullPointerException("onSuccess called with a null value."));
            return;
        }
        emitter.onNext(value);
        emitter.onComplete();
    }

    public void onResult(Object value) {
        onSuccess(value);
    }

    public void deliver(Object value) {
        onSuccess(value);
    }

    public void onError(Throwable error) {
        emitter.tryOnError(error);
    }

    public boolean isDisposed() {
        return emitter.isDisposed();
    }
}
