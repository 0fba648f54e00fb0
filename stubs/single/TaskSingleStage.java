// Stand-in for another R8-merged set of RxJava 3 scheduling operators (Single / Completable subscribeOn,
// observeOn, unsubscribeOn) built as new TaskSingleStage(upstream, scheduler, kind), numbered
// 2 = subscribeOn, 1 = observeOn, 0 = unsubscribeOn. Hands on to RxJava's operators.
package single;

import io.reactivex.rxjava3.core.Scheduler;

import app.operator.SchedulingOperator;

public class TaskSingleStage extends SchedulingOperator {
    public TaskSingleStage(Object source, Scheduler scheduler, int kind) {
        super(source, scheduler, kind, new int[] {UNSUBSCRIBE_ON, OBSERVE_ON, SUBSCRIBE_ON});
    }
}
