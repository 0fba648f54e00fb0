// Stand-in for com.google.android.material.shape.Shapeable as Material's buttons use it: the stroke layer of a
// button background, a shape drawable whose shape follows the button's shape appearance.
package shape;

public class ShapeOutlineDrawable extends MaterialShapeDrawable {
    public ShapeOutlineDrawable(ShapeAppearanceModel model) {
        super(model);
    }
}
