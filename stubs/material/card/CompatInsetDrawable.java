// Stand-in for MaterialCardViewHelper's inset wrapper (an InsetDrawable that reports no minimum size, so the
// card's compat-padding insets never grow the card).
package material.card;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class CompatInsetDrawable extends InsetDrawable {
    public CompatInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
        super(drawable, insetLeft, insetTop, insetRight, insetBottom);
    }

    @Override
    public int getMinimumWidth() {
        return -1;
    }

    @Override
    public int getMinimumHeight() {
        return -1;
    }

    @Override
    public boolean getPadding(android.graphics.Rect padding) {
        return false;
    }
}
