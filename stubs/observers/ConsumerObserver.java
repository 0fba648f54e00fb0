// Stand-in for RxJava 3's LambdaObserver (io.reactivex.rxjava3.internal.observers.LambdaObserver), built as
// new ConsumerObserver(callback): values go to the callback's Consumer.accept (an Action callback runs on
// completion), errors go to RxJavaPlugins.onError. It is the subscription too (dispose / isDisposed), and an
// AtomicReference<Disposable> so DisposableHelper.dispose(observer) works.
package observers;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Unlike LambdaObserver, which takes separate onNext, onError, onComplete and onSubscribe
 * callbacks, one callback serves here: a Consumer gets values, an Action gets completion, an
 * Observer gets errors; other errors go to RxJavaPlugins.onError, and onSubscribe runs no
 * callback.
 */
public class ConsumerObserver extends AtomicReference<Disposable> implements Observer<Object>, Disposable {
    public final Object callback;

    public ConsumerObserver(Object callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object value) {
        if (isDisposed()) {
            return;
        }
        if (callback instanceof Consumer) {
            try {
                ((Consumer<Object>) callback).accept(value);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isDisposed()) {
            RxJavaPlugins.onError(e);
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        if (callback instanceof Observer) {
            ((Observer<?>) callback).onError(e);
            return;
        }
        RxJavaPlugins.onError(e);
    }

    @Override
    public void onComplete() {
        if (isDisposed()) {
            return;
        }
        lazySet(DisposableHelper.DISPOSED);
        if (callback instanceof Action) {
            try {
                ((Action) callback).run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposableHelper.DISPOSED;
    }
}
