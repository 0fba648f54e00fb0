// Stand-in for RxJava 3's SingleDelay under the obfuscated name e3.b_2 (see app.reactive.operators.DelayedSource).
package e3;

import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;

import app.reactive.operators.DelayedSource;

public class b_2 extends DelayedSource {
    public b_2(Object source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source, delay, unit, scheduler, delayError);
    }
}
