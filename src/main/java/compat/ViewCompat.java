package compat;

import java.util.WeakHashMap;

/**
 * View helpers; viewMap keeps per-view state without holding the views.
 */
public abstract class ViewCompat {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
