// Stand-in for the Runnables ActivityRecreator posts around a recreate (R8-merged): kind 0 marks the token of the
// activity being recreated on the callbacks; kind 1 unregisters the callbacks from the application afterwards.
package app.compat;

import android.app.Application;

public final class DeferredInvoke implements Runnable {
    public final int kind;
    public final ActivityCallbacks callbacks;
    public final Object token;
    public final Application application;

    public DeferredInvoke(int kind, ActivityCallbacks callbacks, Object token) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.token = token;
        this.application = null;
    }

    public DeferredInvoke(Application application, ActivityCallbacks callbacks, int kind, boolean unused) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.token = null;
        this.application = application;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                callbacks.currentlyRecreatingActivity = token;
                return;
            default:
                application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
