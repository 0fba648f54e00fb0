// Stand-in for RxJava 3's Single subscribeOn / observeOn operators under the obfuscated name e3.d_2
// (1 = subscribeOn, 2 = unsubscribeOn, 0 = observeOn; see app.operator.SchedulingOperator).
package e3;

import io.reactivex.rxjava3.core.Scheduler;

import app.operator.SchedulingOperator;

public class d_2 extends SchedulingOperator {
    public d_2(Object source, Scheduler scheduler, int kind) {
        super(source, scheduler, kind);
    }
}
