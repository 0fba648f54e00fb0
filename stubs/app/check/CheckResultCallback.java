// Stand-in for RxJava 3's io.reactivex.rxjava3.core.CompletableEmitter as the app's completable sources hand it
// to their tasks: onComplete / complete end the source, onError fails it. Hands on to the real emitter.
package app.check;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class CheckResultCallback {
    public final ObservableEmitter<Object> emitter;

    public CheckResultCallback(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void onComplete() {
        emitter.onComplete();
    }

    public void complete() {
        emitter.onComplete();
    }

    public void onError(Throwable error) {
        emitter.tryOnError(error);
    }

    public boolean isDisposed() {
        return emitter.isDisposed();
    }
}
