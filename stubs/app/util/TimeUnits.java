// Stand-in for OkHttp's Util.checkDuration as R8 left it in the app: the app's timeout (its duration
// constant inlined here: 10 000 of the given unit, OkHttp's default 10 s in milliseconds) checked and
// turned into the millisecond int the builder keeps.
package app.util;

import java.util.concurrent.TimeUnit;

public final class TimeUnits {
    public static final long TIMEOUT = 10_000L;

    private TimeUnits() {
    }

    public static int toTimeout(TimeUnit unit) {
        return checkDuration("timeout", TIMEOUT, unit);
    }

    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalStateException(name + " < 0");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }
}
