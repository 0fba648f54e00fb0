// Stand-in for androidx.lifecycle.ProcessLifecycleOwner under its obfuscated name: counts started
// (a) and resumed (b) activities, c = pause sent, d = stop sent, f = the process lifecycle
// (e = handleLifecycleEvent). Pause and stop are dispatched 700 ms after the last activity pauses.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public final class I_2 implements LifecycleOwner {
    public static final long TIMEOUT_MS = 700;
    private static I_2 instance;

    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final Registry f = new Registry(this);
    private Handler handler;
    private final Runnable delayedPause = this::dispatchPauseAndStop;

    /**
     * Sends ON_CREATE on first use but registers no activity lifecycle callbacks, so the counts
     * change only through direct calls to the activity methods. The library's owner is attached at
     * app start and follows each activity by itself.
     */
    public static synchronized I_2 get() {
        if (instance == null) {
            instance = new I_2();
            instance.f.e(Lifecycle.Event.ON_CREATE);
        }
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }

    public void activityStarted() {
        a++;
        if (a == 1 && d) {
            f.e(Lifecycle.Event.ON_START);
            d = false;
        }
    }

    public void activityResumed() {
        b++;
        if (b == 1) {
            if (c) {
                f.e(Lifecycle.Event.ON_RESUME);
                c = false;
            } else {
                handler().removeCallbacks(delayedPause);
            }
        }
    }

    public void activityPaused() {
        b--;
        if (b == 0) {
            handler().postDelayed(delayedPause, TIMEOUT_MS);
        }
    }

    public void activityStopped() {
        a--;
        if (a == 0 && c) {
            f.e(Lifecycle.Event.ON_STOP);
            d = true;
        }
    }

    private void dispatchPauseAndStop() {
        if (b == 0) {
            c = true;
            f.e(Lifecycle.Event.ON_PAUSE);
        }
        if (a == 0 && c) {
            f.e(Lifecycle.Event.ON_STOP);
            d = true;
        }
    }

    private Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** The process LifecycleRegistry: e = handleLifecycleEvent. */
    public static final class Registry extends LifecycleRegistry {
        public Registry(LifecycleOwner owner) {
            super(owner);
        }

        public void e(Lifecycle.Event event) {
            handleLifecycleEvent(event);
        }
    }
}
