// Stand-in for androidx.core.app.ActivityRecreator.LifecycleCheckCallbacks: watches the activity being recreated
// (currentlyRecreatingActivity is its token once DeferredInvoke kind 0 has run) and, when the old instance is
// stopped or saved without a matching stop, calls ActivityThread.performStopActivity for it on the main thread,
// so the old instance is stopped before it is destroyed.
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingActivity;
    public Activity activity;
    public final int recreatingHashCode;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public ActivityCallbacks(Activity activity) {
        this.activity = activity;
        this.recreatingHashCode = activity.hashCode();
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
        if (activity == a) {
            started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (destroyed && !stopQueued && !started && queueOnStop(currentlyRecreatingActivity, recreatingHashCode, a)) {
            stopQueued = true;
            currentlyRecreatingActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        if (activity == a) {
            activity = null;
            destroyed = true;
        }
    }

    private static boolean queueOnStop(Object token, int hashCode, Activity a) {
        try {
            Object current = RecreateCompat.tokenField.get(a);
            if (current != token || a.hashCode() != hashCode) {
                return false;
            }
            Object thread = RecreateCompat.mainThreadField.get(a);
            RecreateCompat.mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (RecreateCompat.stopMethod != null) {
                        RecreateCompat.stopMethod.invoke(thread, token, false, "AppCompat recreation");
                    } else {
                        RecreateCompat.stopMethodLegacy.invoke(thread, token, false);
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable ignored) {
                }
            });
            return true;
        } catch (Throwable t) {
            // Reflection failures end here with no log entry, unlike the library, which logs them
            // before returning false; stopQueued then stays false, so a later pause can try again.
            return false;
        }
    }
}
