// Stand-in for RxJava 3's Single source classes under the obfuscated name d3.M_2 (see operators.CallableSingle);
// b(unit) = delay(1, unit) on the computation scheduler.
package d3;

import java.util.concurrent.TimeUnit;

import operators.CallableSingle;

public class M_2 extends CallableSingle {
    public M_2(int kind, Object task) {
        super(kind, task);
    }

    public final e3.b_2 b(TimeUnit unit) {
        return new e3.b_2(this, 1L, unit, schedulers.Schedulers.computation, false);
    }
}
