package support;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of a single result (RxJava's SingleObserver): onResult gets the subscription, then
 * onSuccess the value or onError the failure.
 */
public interface ResultObserver extends SingleObserver<Object> {

    void onResult(Disposable d);

    @Override
    default void onSubscribe(Disposable d) {
        onResult(d);
    }
}
