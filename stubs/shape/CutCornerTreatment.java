// Stand-in for com.google.android.material.shape.CutCornerTreatment: a corner cut off at 45 degrees.
package shape;

import android.graphics.Path;

public class CutCornerTreatment extends CornerTreatment {
    @Override
    public void addCorner(Path path, float x, float y, float inX, float inY, float outX, float outY, float size) {
        if (size <= 0) {
            path.lineTo(x, y);
            return;
        }
        // Material also scales the cut by an interpolation factor, which this stub lacks.
        path.lineTo(x + inX * size, y + inY * size);
        path.lineTo(x + outX * size, y + outY * size);
    }
}
