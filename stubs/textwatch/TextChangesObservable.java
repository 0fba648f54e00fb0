// Stand-in for RxBinding 4's TextViewTextChangesObservable (view.textChanges(), an InitialValueObservable): on
// subscribe (main thread only) it emits the current text, then each change as a CharSequence, until disposed,
// which removes its TextWatcher. subscribeActual is public because the app calls it directly.
package textwatch;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reactive.RxStage;

/**
 * Each subscription registers its own Listener, which is both the TextWatcher and the observer's
 * Disposable; disposing it from another thread posts the watcher's removal to the main looper, as
 * RxBinding's MainThreadDisposable does.
 */
public class TextChangesObservable extends RxStage {
    public final TextView view;

    public TextChangesObservable(TextView view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!U2.a_2.l(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
        observer.onNext(view.getText());
    }

    static final class Listener implements TextWatcher, Disposable {
        final TextView view;
        final Observer<? super Object> observer;
        final AtomicBoolean disposed = new AtomicBoolean();

        Listener(TextView view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override public void afterTextChanged(Editable s) { }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    view.removeTextChangedListener(this);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> view.removeTextChangedListener(this));
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
