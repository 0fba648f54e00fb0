// Stand-in for Material's resource helpers that R8 merged into one class: MaterialResources.getColorStateList,
// MaterialAttributes.resolveInteger and MotionUtils.resolveThemeInterpolator.
package adapters;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

public class ResourceAdapters {

    /** The colour list at index in attributes: a colour resource (list or plain colour) or a literal colour. */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = context.getColorStateList(resourceId);
                if (value != null) return value;
            }
        }
        return attributes.getColorStateList(index);
    }

    /** The integer theme attribute attrId, or defaultValue when the theme does not set it. */
    public static int resolveInteger(Context context, int attrId, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrId, value, true)
                && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    /**
     * The interpolator the theme attribute attrId names: an interpolator resource, or a string
     * "cubic-bezier(x1, y1, x2, y2)"; defaultInterpolator when the theme does not set it.
     */
    public static TimeInterpolator resolveInterpolator(Context context, int attrId, TimeInterpolator defaultInterpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrId, value, true)) return defaultInterpolator;
        if (value.type == TypedValue.TYPE_STRING && value.string != null) {
            String text = value.string.toString().trim();
            if (text.startsWith("cubic-bezier(") && text.endsWith(")")) {
                String[] parts = text.substring(13, text.length() - 1).split(",");
                if (parts.length == 4) {
                    try {
                        return new PathInterpolator(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()),
                                Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[3].trim()));
                    } catch (NumberFormatException ignored) {
                        return defaultInterpolator;
                    }
                }
            }
            if (value.resourceId == 0) return defaultInterpolator;
        }
        if (value.resourceId != 0) {
            try {
                return AnimationUtils.loadInterpolator(context, value.resourceId);
            } catch (RuntimeException e) {
                return defaultInterpolator;
            }
        }
        return defaultInterpolator;
    }
}
