// Stand-in for RxJava 3's delay operator (ObservableDelay / SingleDelay) as the app builds it directly. R8 folded
// the amount into its outlines where only the unit is passed; those delay by one unit. The public fields are the
// ones SingleDelay's observer reads (delay, unit, scheduler, delayError). Hands on to Observable.delay.
package app.reactive.operators;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;

import app.reactive.RxStage;

public class DelayedSource extends RxStage {
    public final Object source;
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public DelayedSource(Object source, TimeUnit unit, Scheduler scheduler) {
        this(source, 1L, unit, scheduler, false);
    }

    public DelayedSource(Object source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(of(source).delay(delay, unit, scheduler, delayError));
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }
}
