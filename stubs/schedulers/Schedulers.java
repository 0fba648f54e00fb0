// Stand-in for io.reactivex.rxjava3.schedulers.Schedulers as the app reads it: R8 inlined Schedulers.io() /
// computation() into reads of the static scheduler fields, so the fields are kept here under the names the
// callers read. Every field hands on to RxJava 3's own schedulers.
package schedulers;

import io.reactivex.rxjava3.core.Scheduler;

import static io.reactivex.rxjava3.schedulers.Schedulers.computation;
import static io.reactivex.rxjava3.schedulers.Schedulers.io;

public final class Schedulers {
    /** Schedulers.io(): the cached thread pool for blocking work (database, files, network). */
    public static final Scheduler io = io();
    public static final Scheduler IO = io;
    /** The app's background work runs on the io pool as well. */
    public static final Scheduler background = io;
    public static final Scheduler BACKGROUND = io;
    /** The obfuscated field read by the splash screen's subscribeOn: the io pool. */
    public static final Scheduler b = io;
    /** Schedulers.computation(): the fixed pool for timers and short CPU work. */
    public static final Scheduler computation = computation();
    public static final Scheduler COMPUTATION = computation;

    private Schedulers() {
    }
}
