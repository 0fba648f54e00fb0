// Stand-in for RxJava 3's IoScheduler under its obfuscated name g3.j_2: a U2.l_2 (Scheduler) wrapping Schedulers.io().
package g3;

import io.reactivex.rxjava3.core.Scheduler;

public class j_2 extends U2.l_2 {
    public j_2(Scheduler delegate) {
        super(delegate);
    }
}
