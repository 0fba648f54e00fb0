// Stand-in for RxBinding's ViewClickObservable.Listener under its obfuscated name l2.a_2: the view's click
// listener that sends each click to the observer, and the subscription whose disposal (on the main thread)
// removes the listener again.
package l2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 implements View.OnClickListener, Disposable {
    public final View view;
    public final Observer<Object> observer;
    private final AtomicBoolean unsubscribed = new AtomicBoolean();

    @SuppressWarnings("unchecked")
    public a_2(View view, Observer<?> observer) {
        this.view = view;
        this.observer = (Observer<Object>) observer;
    }

    @Override
    public void onClick(View v) {
        if (!isDisposed()) {
            observer.onNext(app.settings.CheckSettings.INSTANCE);
        }
    }

    @Override
    public void dispose() {
        if (unsubscribed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.setOnClickListener(null);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> view.setOnClickListener(null));
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return unsubscribed.get();
    }
}
