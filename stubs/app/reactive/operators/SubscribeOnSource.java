// Stand-in for another R8-merged set of RxJava 3 scheduling operators (subscribeOn / unsubscribeOn / observeOn)
// built as new SubscribeOnSource(upstream, scheduler, kind), numbered 0 = subscribeOn, 1 = unsubscribeOn,
// 2 = observeOn. Hands on to RxJava's operators.
package app.reactive.operators;

import io.reactivex.rxjava3.core.Scheduler;

import app.operator.SchedulingOperator;

public class SubscribeOnSource extends SchedulingOperator {
    public SubscribeOnSource(Object source, Scheduler scheduler, int kind) {
        super(source, scheduler, kind, new int[] {SUBSCRIBE_ON, UNSUBSCRIBE_ON, OBSERVE_ON});
    }
}
