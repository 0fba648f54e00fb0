// Stand-in for io.reactivex.rxjava3.observers.SerializedObserver under its obfuscated name i3.a_2: hands every
// call on to a real SerializedObserver around the given observer.
package i3;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.SerializedObserver;

public class a_2 implements Observer<Object>, Disposable {
    public final SerializedObserver<Object> serialized;

    @SuppressWarnings("unchecked")
    public a_2(Observer<?> downstream) {
        this.serialized = new SerializedObserver<>((Observer<Object>) downstream);
    }

    @Override public void onSubscribe(Disposable d) { serialized.onSubscribe(d); }
    @Override public void onNext(Object value) { serialized.onNext(value); }
    @Override public void onError(Throwable e) { serialized.onError(e); }
    @Override public void onComplete() { serialized.onComplete(); }
    @Override public void dispose() { serialized.dispose(); }
    @Override public boolean isDisposed() { return serialized.isDisposed(); }
}
