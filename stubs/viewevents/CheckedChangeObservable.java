// Stand-in for RxBinding 4's CompoundButtonCheckedChangeObservable (button.checkedChanges(), an
// InitialValueObservable): on subscribe (main thread only) it emits the current checked state, then each change
// as a Boolean, until disposed, which removes its listener.
package viewevents;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reactive.RxStage;

/**
 * Each subscription installs its own Listener in the button's single checked-change slot,
 * replacing any earlier one; disposing clears that slot, posting the clearing to the main looper
 * when called off the main thread.
 */
public class CheckedChangeObservable extends RxStage {
    public final CompoundButton view;

    public CheckedChangeObservable(CompoundButton view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!U2.a_2.l(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        view.setOnCheckedChangeListener(listener);
        observer.onNext(view.isChecked());
    }

    static final class Listener implements CompoundButton.OnCheckedChangeListener, Disposable {
        final CompoundButton view;
        final Observer<? super Object> observer;
        final AtomicBoolean disposed = new AtomicBoolean();

        Listener(CompoundButton view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!isDisposed()) {
                observer.onNext(isChecked);
            }
        }

        @Override
        public void dispose() {
            if (disposed.compareAndSet(false, true)) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    view.setOnCheckedChangeListener(null);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> view.setOnCheckedChangeListener(null));
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed.get();
        }
    }
}
