package app.trace;

import android.os.Build;

/**
 * android.os.Trace helpers; apiLevel is the running platform's API level.
 */
public abstract class TraceUtil {
    public static final int apiLevel = Build.VERSION.SDK_INT;
}
