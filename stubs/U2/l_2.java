// Stand-in for io.reactivex.rxjava3.core.Scheduler under its obfuscated name U2.l_2 (a() = createWorker()).
// It hands every call on to the real scheduler it wraps.
package U2;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class l_2 extends Scheduler {
    public final Scheduler delegate;

    public l_2(Scheduler delegate) {
        this.delegate = delegate;
    }

    /** createWorker(). */
    public final Scheduler.Worker a() {
        return createWorker();
    }

    @Override
    public Scheduler.Worker createWorker() {
        return delegate.createWorker();
    }

    @Override
    public long now(TimeUnit unit) {
        return delegate.now(unit);
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        return delegate.scheduleDirect(run);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return delegate.scheduleDirect(run, delay, unit);
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        return delegate.schedulePeriodicallyDirect(run, initialDelay, period, unit);
    }
}
