// Stand-in for com.google.android.material.shape.AbsoluteCornerSize: a corner size in pixels, whatever the bounds.
package shape;

import android.graphics.RectF;

public class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float a(RectF bounds) {
        return size;
    }
}
