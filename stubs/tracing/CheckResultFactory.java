// Stand-in for androidx.tracing.Trace.isEnabled: whether system tracing is on (android.os.Trace, API 29+).
package tracing;

import android.os.Build;
import android.os.Trace;

public final class CheckResultFactory {
    private CheckResultFactory() {
    }

    public static boolean isTraceEnabled() {
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }
}
