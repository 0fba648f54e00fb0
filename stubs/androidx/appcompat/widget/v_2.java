// Stand-in for androidx.appcompat.widget.AppCompatDrawableManager (obfuscated v_2): a() = get(), the shared
// instance; its field a is the ResourceManagerInternal, whose g(context, id, failIfNotKnown) = getDrawable
// loads the drawable resource through the context (and keeps its constant state for later lookups).
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public final class v_2 {
    private static v_2 instance;

    public final ResourceManager a = new ResourceManager();

    private v_2() {
    }

    public static synchronized v_2 a() {
        if (instance == null) {
            instance = new v_2();
        }
        return instance;
    }

    /** ResourceManagerInternal: drawables by resource id, from a cache of constant states or the context. */
    public static final class ResourceManager {
        private final SparseArray<Drawable.ConstantState> cache = new SparseArray<>();

        public synchronized Drawable g(Context context, int resId, boolean failIfNotKnown) {
            Drawable.ConstantState state = cache.get(resId);
            if (state != null) {
                return state.newDrawable(context.getResources());
            }
            Drawable drawable = context.getDrawable(resId);
            if (drawable != null && drawable.getConstantState() != null) {
                cache.put(resId, drawable.getConstantState());
            }
            return drawable;
        }
    }
}
