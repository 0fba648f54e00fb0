// Stand-in for RxJava 3's ObservableThrottleFirstTimed observer under its obfuscated name d3.O_2: passes the first
// value, then drops values until the window has passed on the worker. new O_2(downstream, window, unit, worker).
package d3;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import U2.h_2;

public class O_2 extends AtomicReference<Disposable> implements h_2, Disposable, Runnable {
    public final Observer<Object> downstream;
    public final long timeout;
    public final TimeUnit unit;
    public final Scheduler.Worker worker;
    Disposable upstream;
    volatile boolean gate;
    boolean done;

    @SuppressWarnings("unchecked")
    public O_2(Observer<?> downstream, long timeout, TimeUnit unit, Scheduler.Worker worker) {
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
        if (!gate && !done) {
            gate = true;
            downstream.onNext(value);
            Disposable old = get();
            if (old != null) {
                old.dispose();
            }
            DisposableHelper.replace(this, worker.schedule(this, timeout, unit));
        }
    }

    @Override
    public void run() {
        gate = false;
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
            return;
        }
        done = true;
        downstream.onError(e);
        worker.dispose();
    }

    @Override
    public void onComplete() {
        if (!done) {
            done = true;
            downstream.onComplete();
            worker.dispose();
        }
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
