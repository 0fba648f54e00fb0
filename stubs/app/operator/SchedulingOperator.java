// Stand-in for RxJava 3's subscribeOn / observeOn / unsubscribeOn operators (ObservableSubscribeOn,
// ObservableObserveOn, ObservableUnsubscribeOn and their Single / Completable / Flowable twins) as the app builds
// them directly: new SchedulingOperator(upstream, scheduler, kind), R8-merged so the kind picks the operator:
// 1 = subscribeOn, 2 = unsubscribeOn, 0 = observeOn. Hands on to RxJava's operators.
package app.operator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import app.reactive.RxStage;

public class SchedulingOperator extends RxStage {
    public static final int SUBSCRIBE_ON = 0;
    public static final int OBSERVE_ON = 1;
    public static final int UNSUBSCRIBE_ON = 2;

    public final Object source;
    public final Scheduler scheduler;
    public final int kind;

    public SchedulingOperator(Object source, Scheduler scheduler, int kind) {
        this(source, scheduler, kind, new int[] {OBSERVE_ON, SUBSCRIBE_ON, UNSUBSCRIBE_ON});
    }

    /** For the merged classes whose kinds are numbered differently: operators[kind] is the operator. */
    protected SchedulingOperator(Object source, Scheduler scheduler, int kind, int[] operators) {
        super(apply(of(source), scheduler, operators[kind]));
        this.source = source;
        this.scheduler = scheduler;
        this.kind = kind;
    }

    static Observable<Object> apply(Observable<Object> source, Scheduler scheduler, int operator) {
        switch (operator) {
            case SUBSCRIBE_ON:
                return source.subscribeOn(scheduler);
            case UNSUBSCRIBE_ON:
                return source.unsubscribeOn(scheduler);
            default:
                return source.observeOn(scheduler);
        }
    }
}
