package styleable;

import com.mz.ssreader.R;

/**
 * Attribute arrays of the app's own widgets. LOADING_VIEW: color at 0, size at 1
 * (QMUILoadingView). MAX_HEIGHT_SCROLL_VIEW: the maximum height at 0 (MaxHeightScrollView).
 */
public final class StyleableAttrs {
    public static final int[] LOADING_VIEW = R.styleable.QMUILoadingView;
    public static final int[] MAX_HEIGHT_SCROLL_VIEW = R.styleable.MaxHeightScrollView;

    private StyleableAttrs() {
    }
}
