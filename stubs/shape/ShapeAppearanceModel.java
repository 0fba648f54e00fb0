// Stand-in for com.google.android.material.shape.ShapeAppearanceModel under R8's field names: corner treatments
// a (top left), b (top right), c (bottom right), d (bottom left); corner sizes e, f, g, h in the same order;
// g() is toBuilder().
package shape;

import adapters.BindingAdapters;

public class ShapeAppearanceModel {
    public final BindingAdapters a;
    public final BindingAdapters b;
    public final BindingAdapters c;
    public final BindingAdapters d;
    public final CornerSize e;
    public final CornerSize f;
    public final CornerSize g;
    public final CornerSize h;

    public ShapeAppearanceModel() {
        this(new ShapeAppearanceBuilder());
    }

    ShapeAppearanceModel(ShapeAppearanceBuilder builder) {
        a = builder.topLeftCorner;
        b = builder.topRightCorner;
        c = builder.bottomRightCorner;
        d = builder.bottomLeftCorner;
        e = builder.topLeftCornerSize;
        f = builder.topRightCornerSize;
        g = builder.bottomRightCornerSize;
        h = builder.bottomLeftCornerSize;
    }

    /** toBuilder(): a builder holding this model's corners. */
    public ShapeAppearanceBuilder g() {
        return new ShapeAppearanceBuilder(this);
    }

    public static ShapeAppearanceBuilder builder() {
        return new ShapeAppearanceBuilder();
    }

    /** True when all four corners are rounded with one size (the shape is a round rect). */
    public boolean isRoundRect(android.graphics.RectF bounds) {
        float size = e.a(bounds);
        return a instanceof RoundedCornerTreatment && b instanceof RoundedCornerTreatment
                && c instanceof RoundedCornerTreatment && d instanceof RoundedCornerTreatment
                && f.a(bounds) == size && g.a(bounds) == size && h.a(bounds) == size;
    }
}
