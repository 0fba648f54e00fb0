// Stand-in for com.google.android.material.shape.CornerTreatment: how a corner is drawn; adds the corner to a path
// given the corner's size (the base treatment draws a square corner).
package shape;

import android.graphics.Path;

import adapters.BindingAdapters;

public class CornerTreatment extends BindingAdapters {
    public CornerTreatment() {
        super(0);
    }

    /**
     * Adds the corner whose vertex is (x, y) to the path: (inX, inY) is the unit direction from the vertex back
     * along the edge the path arrives on, (outX, outY) the one along the edge it leaves on.
     */
    public void addCorner(Path path, float x, float y, float inX, float inY, float outX, float outY, float size) {
        path.lineTo(x, y);
    }
}
