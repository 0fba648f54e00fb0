// Helper of the Material stand-ins (not a Material class): reads one app-namespace (res-auto) attribute of a layout
// tag through the app's declared attr resource, so that literal dimensions and colours resolve as well as references.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Each getter gives its default, or null, when the tag omits the attribute or the app declares no
 * attr of that name. getText reads the tag directly instead.
 */
public final class AppAttrs {
    public static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private AppAttrs() {
    }

    private static TypedArray obtain(Context context, AttributeSet attrs, String name) {
        if (attrs == null || attrs.getAttributeValue(APP_NS, name) == null) return null;
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return null;
        return context.obtainStyledAttributes(attrs, new int[] {id});
    }

    public static boolean has(AttributeSet attrs, String name) {
        return attrs != null && attrs.getAttributeValue(APP_NS, name) != null;
    }

    public static float getDimension(Context context, AttributeSet attrs, String name, float defValue) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) return defValue;
        try {
            return a.getDimension(0, defValue);
        } catch (RuntimeException e) {
            return defValue;
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, AttributeSet attrs, String name) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) return null;
        try {
            return a.getColorStateList(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            a.recycle();
        }
    }

    public static boolean getBoolean(Context context, AttributeSet attrs, String name, boolean defValue) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) return defValue;
        try {
            return a.getBoolean(0, defValue);
        } finally {
            a.recycle();
        }
    }

    public static int getInt(Context context, AttributeSet attrs, String name, int defValue) {
        TypedArray a = obtain(context, attrs, name);
        if (a == null) return defValue;
        try {
            return a.getInt(0, defValue);
        } catch (RuntimeException e) {
            return defValue;
        } finally {
            a.recycle();
        }
    }

    public static CharSequence getText(Context context, AttributeSet attrs, String name) {
        if (attrs == null) return null;
        int res = attrs.getAttributeResourceValue(APP_NS, name, 0);
        if (res != 0) return context.getText(res);
        return attrs.getAttributeValue(APP_NS, name);
    }
}
