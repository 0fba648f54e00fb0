// Stand-in for RxJava 3's io.reactivex.rxjava3.core.ObservableEmitter as the app's create()-style sources hand it
// to their tasks. The renamer gave its methods several names: onMessage / onProgress / onRejectedInput / onNext
// emit a value, onComplete / onFinish / onSuccess() complete, onError fails, isCancelled tells whether the
// subscriber has gone. Everything hands on to the real emitter.
package app.signal;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class CheckStartCallback {
    public final ObservableEmitter<Object> emitter;

    public CheckStartCallback(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    public void onNext(Object value) {
        emitter.onNext(value);
    }

    public void onMessage(Object message) {
        emitter.onNext(message);
    }

    public void onProgress(Object progress) {
        emitter.onNext(progress);
    }

    public void onRejectedInput(Object value) {
        emitter.onNext(value);
    }

    public void onComplete() {
        emitter.onComplete();
    }

    public void onFinish() {
        emitter.onComplete();
    }

    public void onSuccess() {
        emitter.onComplete();
    }

    public void onError(Throwable error) {
        emitter.tryOnError(error);
    }

    public boolean isCancelled() {
        return emitter.isDisposed();
    }

    public boolean isDisposed() {
        return emitter.isDisposed();
    }
}
