// Stand-in for com.google.android.material.shape.RoundedCornerTreatment: a quarter-circle corner.
package shape;

import android.graphics.Path;

public class RoundedCornerTreatment extends CornerTreatment {
    @Override
    public void addCorner(Path path, float x, float y, float inX, float inY, float outX, float outY, float size) {
        if (size <= 0) {
            path.lineTo(x, y);
            return;
        }
        path.lineTo(x + inX * size, y + inY * size);
        // A quadratic curve only approximates the circular arc that Material's
        // RoundedCornerTreatment draws.
        path.quadTo(x, y, x + outX * size, y + outY * size);
    }
}
