// Stand-in for com.google.android.material.shape.ShapeAppearanceModel.Builder.
package shape;

import adapters.BindingAdapters;

/**
 * Unlike Material's builder, this one holds no edge treatments, so built shapes carry corners
 * only.
 */
public class ShapeAppearanceBuilder {
    BindingAdapters topLeftCorner = new RoundedCornerTreatment();
    BindingAdapters topRightCorner = new RoundedCornerTreatment();
    BindingAdapters bottomRightCorner = new RoundedCornerTreatment();
    BindingAdapters bottomLeftCorner = new RoundedCornerTreatment();
    CornerSize topLeftCornerSize = new FixedCornerSize(0);
    CornerSize topRightCornerSize = new FixedCornerSize(0);
    CornerSize bottomRightCornerSize = new FixedCornerSize(0);
    CornerSize bottomLeftCornerSize = new FixedCornerSize(0);

    public ShapeAppearanceBuilder() {
    }

    public ShapeAppearanceBuilder(ShapeAppearanceModel model) {
        topLeftCorner = model.a;
        topRightCorner = model.b;
        bottomRightCorner = model.c;
        bottomLeftCorner = model.d;
        topLeftCornerSize = model.e;
        topRightCornerSize = model.f;
        bottomRightCornerSize = model.g;
        bottomLeftCornerSize = model.h;
    }

    public ShapeAppearanceBuilder setAllCornerSizes(float size) {
        CornerSize cornerSize = new FixedCornerSize(size);
        topLeftCornerSize = cornerSize;
        topRightCornerSize = cornerSize;
        bottomRightCornerSize = cornerSize;
        bottomLeftCornerSize = cornerSize;
        return this;
    }

    public ShapeAppearanceBuilder setAllCorners(BindingAdapters treatment) {
        topLeftCorner = treatment;
        topRightCorner = treatment;
        bottomRightCorner = treatment;
        bottomLeftCorner = treatment;
        return this;
    }

    public ShapeAppearanceModel build() {
        return new ShapeAppearanceModel(this);
    }
}
