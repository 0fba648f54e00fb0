// Stand-in for androidx.core.app.ActivityRecreator's private statics, found by reflection once: the ActivityThread
// class, the main-thread Handler, Activity's mMainThread and mToken fields, ActivityThread's performStopActivity
// (three-argument form, then the older two-argument one) and, on API 26/27, requestRelaunchActivity. Any of them
// is null when this runtime has no such member; the app then falls back to a plain recreate().
package app.compat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class RecreateCompat {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Class<?> activityThreadClass = findClass();
    public static final Field mainThreadField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    public static final Method stopMethod = findMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method stopMethodLegacy = findMethod("performStopActivity", IBinder.class, boolean.class);
    public static final Method relaunchMethod = findRelaunch();

    private RecreateCompat() {
    }

    private static Class<?> findClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field f = Activity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... params) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method m = activityThreadClass.getDeclaredMethod(name, params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findRelaunch() {
        if (Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27) {
            return null;
        }
        return findMethod("requestRelaunchActivity", IBinder.class, List.class, List.class, int.class,
                boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);
    }
}
