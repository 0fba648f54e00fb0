// Stand-in for com.google.android.material.shape.CornerSize: the size of one corner, resolved against the shape's
// bounds by a(bounds) (Material's getCornerSize).
package shape;

import android.graphics.RectF;

public interface CornerSize {
    float a(RectF bounds);
}
