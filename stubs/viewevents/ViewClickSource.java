// Stand-in for RxBinding 4's ViewClickObservable (view.clicks()): on subscribe (main thread only) it sets a click
// listener (l2.a_2) that emits the app's Unit (CheckSettings.INSTANCE) for each click, until disposed, which removes the listener.
package viewevents;

import android.view.View;

import io.reactivex.rxjava3.core.Observer;

import app.reactive.RxStage;

public class ViewClickSource extends RxStage {
    public final View view;

    public ViewClickSource(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!U2.a_2.l(observer)) {
            return;
        }
        l2.a_2 listener = new l2.a_2(view, observer);
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }
}
