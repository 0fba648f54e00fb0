package B2;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

/**
 * Single source of a DAO query (Room's createSingle). kind 16: runs the callable (a
 * DeviceQueryTask) for each subscriber and emits its row; a query that finds no row (r0.a_2)
 * goes to the subscriber as an error, any other failure is thrown on. The same lambda is
 * app.dispatch.ActionDispatcher's default subscribe branch.
 */
public final class a_2 implements SingleOnSubscribe<Object> {
    public final int kind;
    public final Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void subscribe(SingleEmitter<Object> emitter) throws Throwable {
        switch (this.kind) {
            default:
                try {
                    emitter.onSuccess(((Callable<?>) this.target).call());
                } catch (r0.a_2 e) {
                    emitter.tryOnError(e);
                }
                return;
        }
    }
}
