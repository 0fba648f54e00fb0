// Stand-in for androidx.core.content.res.ResourcesCompat's font loading: getFont(context, id) and its private
// loadFont(context, id, typedValue, style, callback, isRequestFromLayoutInflator, isCachedOnly), handed on to
// Resources.getFont (API 26+) and kept in a cache; typedValueCache is its sTempTypedValue. The callback is a
// compat.FontCallback (or any subclass; null for none).
package compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;

public final class ResourceFonts {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    private static final SparseArray<Typeface> cache = new SparseArray<>();

    private ResourceFonts() {
    }

    /** The font resource id, or null when the context is restricted. Throws NotFoundException when absent. */
    public static Typeface getFont(Context context, int id) {
        if (context.isRestricted()) {
            return null;
        }
        return loadFont(context, id, new TypedValue(), Typeface.NORMAL, null, false, false);
    }

    public static Typeface loadFont(Context context, int id, TypedValue value, int style, Object callback,
                                    boolean isRequestFromLayoutInflator, boolean isCachedOnly) {
        FontCallback fontCallback = callback instanceof FontCallback ? (FontCallback) callback : null;
        Resources resources = context.getResources();
        resources.getValue(id, value, true);
        if (value.string == null) {
            throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(id) + "\" ("
                    + Integer.toHexString(id) + ") is not a Font: " + value);
        }
        Typeface typeface;
        synchronized (cache) {
            typeface = cache.get(id);
        }
        if (typeface == null && !isCachedOnly) {
            try {
                typeface = resources.getFont(id);
            } catch (RuntimeException e) {
                typeface = null;
            }
            if (typeface != null) {
                synchronized (cache) {
                    cache.put(id, typeface);
                }
            }
        }
        if (typeface != null && style != Typeface.NORMAL) {
            typeface = Typeface.create(typeface, style);
        }
        if (fontCallback != null) {
            if (typeface != null) {
                fontCallback.notifySuccess(typeface);
            } else {
                fontCallback.notifyFailure(-3);
            }
        } else if (typeface == null && !isCachedOnly && isRequestFromLayoutInflator) {
            throw new Resources.NotFoundException("Font resource ID #0x" + Integer.toHexString(id)
                    + " could not be retrieved.");
        }
        return typeface;
    }
}
