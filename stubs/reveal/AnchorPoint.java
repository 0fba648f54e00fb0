// Stand-in for com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo: the centre (x, y) and
// radius (scale; Float.MAX_VALUE = reaches every corner) of a circular reveal.
package reveal;

public class AnchorPoint {
    public static final float INVALID_RADIUS = Float.MAX_VALUE;
    public float x;
    public float y;
    public float scale;

    public AnchorPoint(float x, float y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public AnchorPoint(AnchorPoint other) {
        this(other.x, other.y, other.scale);
    }
}
