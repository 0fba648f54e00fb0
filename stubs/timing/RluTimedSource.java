// Stand-in for RxJava 3's throttleFirst operator (ObservableThrottleFirstTimed) as the app builds it directly:
// new RluTimedSource(upstream, window, unit, scheduler): the first value of each window passes, the rest are
// dropped. Hands on to Observable.throttleFirst.
package timing;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;

import app.reactive.RxStage;

public class RluTimedSource extends RxStage {
    public RluTimedSource(Object source, long window, TimeUnit unit, Scheduler scheduler) {
        super(of(source).throttleFirst(window, unit, scheduler));
    }
}
