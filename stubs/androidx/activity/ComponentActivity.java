// Stand-in for androidx.activity.ComponentActivity: an Activity that is a real LifecycleOwner (a
// LifecycleRegistry driven from the activity's own callbacks, as ReportFragment does on API 29+),
// a ViewModelStoreOwner (the store survives configuration changes) with a default factory that
// hands the intent extras to a SavedStateHandle (M_2) constructor, and the activity-result
// registry: registerForActivityResult gives a launcher that calls startActivityForResult or
// requestPermissions; onActivityResult / onRequestPermissionsResult route the answer back to the
// registered callback.
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.M_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.t_2;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComponentActivity extends Activity
        implements t_2, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    /** Request codes of the result launchers start here (lower 16 bits, as the library keeps them). */
    static final int FIRST_REQUEST_CODE = 0x1000;
    private static final String KEY_REQUEST_CODES = "androidx.activity.result.registry.request_codes";

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ViewModelStore viewModelStore;
    private ViewModelProvider.Factory defaultFactory;
    private final ArrayList<Launcher> launchers = new ArrayList<>();
    private final Map<Integer, Launcher> pending = new HashMap<>();
    public final k_2 reportFullyDrawnExecutor = new k_2();

    public ComponentActivity() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPostStarted(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPrePaused(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityPreStopped(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPreDestroyed(Activity activity) {
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // There is no check that the activity is attached to its Application; androidx throws
        // IllegalStateException when this is called before onCreate.
        if (viewModelStore == null) {
            Object retained = getLastNonConfigurationInstance();
            if (retained instanceof ViewModelStore) {
                viewModelStore = (ViewModelStore) retained;
            } else {
                viewModelStore = new ViewModelStore();
            }
        }
        return viewModelStore;
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        if (defaultFactory == null) {
            defaultFactory = new SavedStateFactory();
        }
        return defaultFactory;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelStore != null && !isChangingConfigurations()) {
            viewModelStore.clear();
        }
    }

    /** Creates view models the way SavedStateViewModelFactory does: (SavedStateHandle), (Application) or (). */
    private final class SavedStateFactory implements ViewModelProvider.Factory {
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                for (Constructor<?> c : modelClass.getConstructors()) {
                    Class<?>[] types = c.getParameterTypes();
                    if (types.length == 1 && types[0] == M_2.class) {
                        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
                        return (T) c.newInstance(new M_2(extras));
                    }
                    if (types.length == 1 && types[0].isAssignableFrom(Application.class)) {
                        return (T) c.newInstance(getApplication());
                    }
                }
                return modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    // ---- activity results ----

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Codes count up from FIRST_REQUEST_CODE in registration order, and a registration after
        // the activity has started is not refused; androidx picks random request codes and throws
        // IllegalStateException for a registration once the lifecycle is STARTED.
        Launcher<I, O> launcher = new Launcher<>(FIRST_REQUEST_CODE + launchers.size(), contract, callback);
        launchers.add(launcher);
        return launcher;
    }

    /** The registry's saved state: the request codes of the launchers waiting for an answer. */
    public static Bundle f(ComponentActivity activity) {
        // Nothing reads this bundle back, so launches still waiting when the activity is recreated
        // lose their callback; androidx saves and restores its whole registry.
        Bundle bundle = new Bundle();
        ArrayList<Integer> codes = new ArrayList<>(activity.pending.keySet());
        bundle.putIntegerArrayList(KEY_REQUEST_CODES, codes);
        return bundle;
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent()
                .putExtra(ActivityResultContracts.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Launcher launcher = pending.remove(requestCode);
        if (launcher == null) {
            return false;
        }
        // The callback runs at once, even while the activity is stopped; androidx holds results
        // until the lifecycle reaches STARTED.
        launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        return true;
    }

    private final class Launcher<I, O> extends ActivityResultLauncher<I> {
        final int requestCode;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;
        boolean registered = true;

        Launcher(int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.requestCode = requestCode;
            this.contract = contract;
            this.callback = callback;
        }

        @Override
        public void launch(I input) {
            if (!registered) {
                throw new IllegalStateException("launch on an unregistered launcher");
            }
            O synchronous = contract.getSynchronousResult(ComponentActivity.this, input);
            if (synchronous != null) {
                // The callback runs inside launch; androidx posts a synchronous result to a
                // main-thread Handler instead.
                callback.onActivityResult(synchronous);
                return;
            }
            Intent intent = contract.createIntent(ComponentActivity.this, input);
            pending.put(requestCode, this);
            if (ActivityResultContracts.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] permissions = intent.getStringArrayExtra(ActivityResultContracts.EXTRA_PERMISSIONS);
                requestPermissions(permissions == null ? new String[0] : permissions, requestCode);
            } else {
                try {
                    // Every intent other than a permission request goes to startActivityForResult,
                    // including intent-sender requests, which androidx starts with
                    // startIntentSenderForResult.
                    startActivityForResult(intent, requestCode);
                } catch (RuntimeException e) {
                    pending.remove(requestCode);
                    throw e;
                }
            }
        }

        @Override
        public void unregister() {
            registered = false;
            pending.remove(requestCode);
        }
    }
}
