// Stand-in for RxJava 3's debounce operator (ObservableDebounceTimed) as the app builds it directly:
// new TimedSource(upstream, unit, scheduler). R8 folded the timeout into the call; it is taken as 500 units
// (the About screen's quick-click window in milliseconds). Hands on to Observable.debounce.
package operators;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;

import app.reactive.RxStage;

public class TimedSource extends RxStage {
    public static final long TIMEOUT = 500L;

    public TimedSource(Object source, TimeUnit unit, Scheduler scheduler) {
        super(of(source).debounce(TIMEOUT, unit, scheduler));
    }
}
