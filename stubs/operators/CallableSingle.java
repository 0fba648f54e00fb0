// Stand-in for RxJava 3's Single.create / fromCallable / just sources as the app builds them directly:
// new CallableSingle(kind, task). The task decides the variant (see RxStage.fromCallback); app tasks implementing
// several OnSubscribe interfaces are run as SingleOnSubscribe (ResultCallback.execute) first.
// toSingle / timed (and d3.M_2's b) are R8's outlines of delay(1, unit, computation()).
package operators;

import java.util.concurrent.TimeUnit;

import app.reactive.RxStage;
import app.reactive.operators.DelayedSource;

public class CallableSingle extends RxStage {
    public final int kind;
    public final Object task;

    public CallableSingle(int kind, Object task) {
        super(fromCallback(task, SINGLE));
        this.kind = kind;
        this.task = task;
    }

    /** delay(1, unit) on the computation scheduler. */
    public final DelayedSource toSingle(TimeUnit unit) {
        return new DelayedSource(this, unit, schedulers.Schedulers.computation);
    }

    /** delay(1, unit) on the computation scheduler. */
    public final DelayedSource timed(TimeUnit unit) {
        return new DelayedSource(this, unit, schedulers.Schedulers.computation);
    }
}
