// Stand-in for androidx.databinding.ViewDataBinding (g_2 is the same class under its obfuscated
// name). Obfuscated members as the generated bindings call them: o0 = mapBindings, m0 = inflate
// through DataBindingUtil, r0 = requestRebind, t0 = setRootTag, w0 = updateLiveDataRegistration,
// s0 = setLifecycleOwner, v0 = unbind, L = notifyPropertyChanged, l = the root view, t = SDK_INT;
// j0/executeBindings and l0/hasPendingBindings are one method under two names each (a binding
// overrides one of them), u0/setVariable likewise, p0 = onFieldChange. (The variable type is the
// app's BaseViewModel, as the generated bindings declare it.) Rebinds run on the next main-loop turn, and only
// while the lifecycle owner (if any) is at least STARTED.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class ViewDataBinding {
    public static final int t = Build.VERSION.SDK_INT;
    /** The view tag key under which a root view keeps its binding (R.id.dataBinding). */
    public static final int BINDING_TAG_ID = 0x7f0900b9;
    private static final String BINDING_TAG_PREFIX = "binding_";

    public final Object bindingComponent;
    public final View l;
    private final LiveDataListener[] localFieldObservers;
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    private boolean rebindHalted;
    private boolean isExecutingPendingBindings;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            if (!l.isAttachedToWindow()) {
                // Like the library: wait until the root is attached, then bind.
                l.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        executePendingBindings();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                return;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.l = root;
        this.localFieldObservers = new LiveDataListener[localFieldCount];
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
    }

    // ---- bindings ----

    /** executeBindings: applies the pending changes to the views (generated code). */
    public void executeBindings() {
        j0();
    }

    public void j0() {
    }

    public boolean hasPendingBindings() {
        return l0();
    }

    public boolean l0() {
        return false;
    }

    /**
     * setVariable: gives the binding its variable (id 1 = the screen's view model); false when the
     * layout has no variable with that id. A binding overrides one of the two names.
     */
    public boolean setVariable(int variableId, com.mz.ssreader.base.BaseViewModel value) {
        return u0(variableId, value);
    }

    public boolean u0(int variableId, com.mz.ssreader.base.BaseViewModel value) {
        return false;
    }

    /** onFieldChange: a LiveData at localFieldId changed; true when the views need rebinding. */
    public boolean p0(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public void invalidateAll() {
        requestRebind();
    }

    public View getRoot() {
        return l;
    }

    public void executePendingBindings() {
        if (isExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        isExecutingPendingBindings = true;
        rebindHalted = false;
        try {
            executeBindings();
        } finally {
            isExecutingPendingBindings = false;
        }
    }

    public final void L() {
        // notifyPropertyChanged(BR.viewModel): nobody registers property callbacks on these
        // bindings, so there is nothing to notify.
    }

    public final void r0() {
        requestRebind();
    }

    protected void requestRebind() {
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Resumed by the lifecycle observer when the owner starts.
            rebindHalted = true;
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        uiHandler.post(rebindRunnable);
    }

    public final void t0(View root) {
        setRootTag(root);
    }

    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_ID, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            view.setTag(BINDING_TAG_ID, this);
        }
    }

    public static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(BINDING_TAG_ID);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    // ---- lifecycle and LiveData ----

    public final void s0(LifecycleOwner owner) {
        setLifecycleOwner(owner);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner == owner) {
            return;
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(new OnStartListener(this));
        }
        for (LiveDataListener listener : localFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public final boolean w0(int localFieldId, LiveData<?> observable) {
        return updateLiveDataRegistration(localFieldId, observable);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        LiveDataListener listener = localFieldObservers[localFieldId];
        if (observable == null) {
            if (listener != null) {
                listener.unregister();
                localFieldObservers[localFieldId] = null;
                return true;
            }
            return false;
        }
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.unregister();
        }
        listener = new LiveDataListener(this, localFieldId);
        localFieldObservers[localFieldId] = listener;
        listener.setLifecycleOwner(lifecycleOwner);
        listener.setTarget(observable);
        return true;
    }

    void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (p0(localFieldId, fieldId, object)) {
            requestRebind();
        }
    }

    /** unbind: stops observing every LiveData. */
    public final void v0() {
        unbind();
    }

    public void unbind() {
        for (int i = 0; i < localFieldObservers.length; i++) {
            if (localFieldObservers[i] != null) {
                localFieldObservers[i].unregister();
                localFieldObservers[i] = null;
            }
        }
    }

    // ---- inflating and view lookup ----

    /** inflateInternal(inflater, layoutId, parent, attachToParent = false). */
    public static ViewDataBinding m0(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        return c_2.inflate(inflater, layoutId, parent, false);
    }

    /**
     * mapBindings: fills a numBindings slot array from the layout under root: the root (tag
     * "layout/<name>_0" or "layout-land/<name>_0") goes to slot 0, views tagged "binding_N" to slot N,
     * and views whose id viewsWithIds maps to a slot go there.
     */
    public static Object[] o0(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (!isRoot && getBinding(view) != null) {
            // Another binding's root (an included layout bound on its own).
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = parseTagInt(tag, underscoreIndex + 1);
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static boolean isNumeric(String tag, int start) {
        int length = tag.length();
        if (length == start) {
            return false;
        }
        for (int i = start; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String str, int startIndex) {
        int val = 0;
        for (int i = startIndex; i < str.length(); i++) {
            val = val * 10 + (str.charAt(i) - '0');
        }
        return val;
    }

    // ---- helpers ----

    private static final class LiveDataListener implements Observer<Object> {
        final ViewDataBinding binding;
        final int localFieldId;
        LiveData<?> target;
        LifecycleOwner owner;

        LiveDataListener(ViewDataBinding binding, int localFieldId) {
            this.binding = binding;
            this.localFieldId = localFieldId;
        }

        @SuppressWarnings("unchecked")
        void setTarget(LiveData<?> target) {
            this.target = target;
            if (owner != null) {
                ((LiveData<Object>) target).observe(owner, this);
            }
        }

        @SuppressWarnings("unchecked")
        void setLifecycleOwner(LifecycleOwner newOwner) {
            if (target != null && owner != null) {
                target.removeObserver(this);
            }
            owner = newOwner;
            if (target != null && newOwner != null) {
                ((LiveData<Object>) target).observe(newOwner, this);
            }
        }

        void unregister() {
            if (target != null) {
                target.removeObserver(this);
            }
            target = null;
        }

        @Override
        public void onChanged(Object value) {
            if (target != null) {
                binding.handleFieldChange(localFieldId, target, 0);
            }
        }
    }

    private static final class OnStartListener implements androidx.lifecycle.DefaultLifecycleObserver {
        final java.lang.ref.WeakReference<ViewDataBinding> binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = new java.lang.ref.WeakReference<>(binding);
        }

        @Override
        public void onStart(LifecycleOwner owner) {
            ViewDataBinding b = binding.get();
            if (b != null) {
                if (b.rebindHalted) {
                    b.rebindHalted = false;
                    b.requestRebind();
                } else {
                    b.executePendingBindings();
                }
            }
        }
    }
}
