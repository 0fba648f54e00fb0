package app.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedList;

/**
 * 记录应用中的 Activity，最上层的在最前。AppUtils.setApplication registers it with the Application;
 * getTopActivity reads getActivities() and skips finishing or destroyed entries.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    /** Tracked activities, the top one first. */
    public final LinkedList<Activity> activities = new LinkedList<>();

    /** When set, no Activity is offered as top and callers fall back to the Application. */
    public boolean disabled;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public LinkedList<Activity> getActivities() {
        return activities;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * The process's android.app.ActivityThread, read by reflection (currentActivityThread(), then
     * the static sCurrentActivityThread field); null when neither can be read.
     */
    public static Object getActivityThread() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            try {
                Method current = activityThread.getMethod("currentActivityThread");
                current.setAccessible(true);
                Object thread = current.invoke(null);
                if (thread != null) {
                    return thread;
                }
            } catch (Exception ignored) {
            }
            Field field = activityThread.getDeclaredField("sCurrentActivityThread");
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Moves activity to the front, adding it when not yet tracked. */
    private void setTop(Activity activity) {
        if (activities.isEmpty() || activities.getFirst() != activity) {
            activities.remove(activity);
            activities.addFirst(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        setTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        setTop(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
