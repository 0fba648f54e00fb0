/*
 * Delivers one stored result to the observer kept in a SampleQueries's insertAdapter field when a
 * scheduler runs it. The error constructor stores its Throwable as the value, and run routes kind
 * 8 to onError and every other kind to onSuccess.
 */
package tasks;

import app.dao.SampleQueries;
import support.ResultObserver;

/**
 * 延迟交付单个结果（SampleQueries 的延迟观察者形式）：由调度器在延迟后执行，把结果交给下游观察者
 * <ul>
 *   <li>kind 8：交付错误 onError</li>
 *   <li>kind 9：交付结果 onSuccess</li>
 * </ul>
 */
public final class DeferredInvoke implements Runnable {
    public final int kind;
    public final SampleQueries owner;
    public final Object value;

    public DeferredInvoke(SampleQueries owner, Throwable error, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.value = error;
    }

    public DeferredInvoke(int kind, SampleQueries owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        // insertAdapter holds the downstream observer in this form of SampleQueries.
        ResultObserver downstream = (ResultObserver) this.owner.insertAdapter;
        // Any kind other than 8 goes to onSuccess, not only 9; a kind 8 whose value is not a
        // Throwable fails the cast.
        switch (this.kind) {
            case 8:
                downstream.onError((Throwable) this.value);
                return;
            default:
                downstream.onSuccess(this.value);
                return;
        }
    }
}
