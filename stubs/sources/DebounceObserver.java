// Stand-in for RxJava 3's ObservableDebounceTimed.DebounceTimedObserver as the app builds it directly:
// new DebounceObserver(downstream, timeout, unit, worker). Each value waits timeout on the worker and is passed
// on only if no newer value came meanwhile; completion first passes the pending value.
package sources;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

public class DebounceObserver implements Observer<Object>, Disposable {
    public final Observer<Object> downstream;
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler.Worker worker;
    Disposable upstream;
    Disposable timer;
    volatile long index;
    Object pending;
    boolean done;

    @SuppressWarnings("unchecked")
    public DebounceObserver(Observer<?> downstream, long timeout, TimeUnit unit, Scheduler.Worker worker) {
        this.downstream = (Observer<Object>) downstream;
        this.timeout = timeout;
        this.unit = unit;
        this.worker = worker;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object value) {
        if (done) {
            return;
        }
        long idx = ++index;
        Disposable old = timer;
        if (old != null) {
            old.dispose();
        }
        synchronized (this) {
            pending = value;
        }
        timer = worker.schedule(() -> emit(idx), timeout, unit);
    }

    /**
     * Unlike RxJava, which gives each value its own emitter task, this stub shares one pending
     * slot: emit passes it on only while idx is still the latest index and clears it, so
     * onComplete's emit(index) repeats nothing a timer already sent.
     */
    void emit(long idx) {
        Object value;
        synchronized (this) {
            if (idx != index || pending == null) {
                return;
            }
            value = pending;
            pending = null;
        }
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        if (timer != null) {
            timer.dispose();
        }
        downstream.onError(e);
        worker.dispose();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        done = true;
        if (timer != null) {
            timer.dispose();
        }
        emit(index);
        downstream.onComplete();
        worker.dispose();
    }

    @Override
    public void dispose() {
        upstream.dispose();
        worker.dispose();
    }

    @Override
    public boolean isDisposed() {
        return worker.isDisposed();
    }
}
