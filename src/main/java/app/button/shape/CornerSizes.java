/*
 * Immutable set of four corner treatments for a shape, plus a shared zero-size corner constant.
 */
package app.button.shape;

import shape.CornerTreatment;
import shape.FixedCornerSize;

public final class CornerSizes {
    public static final FixedCornerSize ZERO_CORNER = new FixedCornerSize(0.0f);
    public final CornerTreatment bottomLeftCorner;
    public final CornerTreatment bottomRightCorner;
    public final CornerTreatment topLeftCorner;
    public final CornerTreatment topRightCorner;

    /**
     * Arguments come in the order top-left, bottom-right, top-right, bottom-left, not clockwise,
     * and callers must match it.
     */
    public CornerSizes(final CornerTreatment topLeftCorner, final CornerTreatment bottomRightCorner, final CornerTreatment topRightCorner, final CornerTreatment bottomLeftCorner) {
        this.topLeftCorner = topLeftCorner;
        this.topRightCorner = topRightCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;
    }
}
