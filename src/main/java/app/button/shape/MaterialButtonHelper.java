/*
 * Builds and updates the layered background of a MaterialButton from the shape, tint, stroke,
 * ripple and inset values held in its public fields. updateBackground assembles a RippleDrawable
 * whose content is an InsetDrawable around a two-layer LayerDrawable and whose mask is a separate
 * shape, then installs it on the button. The getters reach back into that structure by fixed layer
 * positions, so setShapeAppearance and updateStrokeColors change only drawables that already
 * exist. Before updateBackground has run, those getters return null and the setters only store
 * values.
 */
package app.button.shape;

import com.mz.ssreader.R;
import compat.ViewCompat;
import drawable.DrawableCompat;
import colors.ColorStateUtils;
import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;
import shape.ShapeOutlineDrawable;
import theme.CheckResultFactory;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    public int insetBottom;
    public int insetTop;
    public int insetRight;
    public int insetLeft;
    public int dimension;
    /**
     * Used as the stroke width of both shape layers in updateBackground and updateStrokeColors.
     */
    public int cornerRadius;
    /**
     * Applied as the elevation of the layer that getShapeDrawable(false) returns, right after the
     * background is built.
     */
    public int strokeWidth;
    public ColorStateList backgroundTint;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    /**
     * Shape used as the ripple mask, rebuilt with every call to updateBackground.
     */
    public MaterialShapeDrawable rippleMask;
    public RippleDrawable rippleDrawable;
    /**
     * When true, setInsets stores the new insets and shifts the padding but keeps the current
     * background, so the InsetDrawable keeps its old insets.
     */
    public boolean backgroundSet = false;
    public boolean elevationEnabled = false;
    public boolean toggleable;
    /**
     * When true, the transparent overlay layer gets a stroke in the theme's colorSurface. When
     * false, that stroke color is 0, which is fully transparent.
     */
    public boolean useThemeRipple = false;
    public boolean autoInset = true;

    public MaterialButtonHelper(final MaterialButton button, final ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns layer 2 of the ripple when it has more than two layers, otherwise layer 1. Returns
     * null if no background has been built or the ripple has at most one layer.
     */
    public final ShapeOutlineDrawable getStrokeDrawable() {
        final LayerDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1)
            return null;
        if (this.rippleDrawable.getNumberOfLayers() > 2)
            return (ShapeOutlineDrawable) this.rippleDrawable.getDrawable(2);
        return (ShapeOutlineDrawable) this.rippleDrawable.getDrawable(1);
    }

    /**
     * false selects layer 1 of the inner LayerDrawable, which is the tinted and stroked shape.
     * true selects layer 0, the overlay with tint 0. The casts depend on the layer order that
     * updateBackground sets up.
     */
    public final MaterialShapeDrawable getShapeDrawable(final boolean toggledState) {
        final LayerDrawable ripple = this.rippleDrawable;
        if (ripple != null && ripple.getNumberOfLayers() > 0) {
            // Layer 0 of the ripple is an inset wrapping the two shape layers
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!toggledState ? 1 : 0);
        }
        return null;
    }

    /**
     * The model is stored first, so a later updateBackground uses it even when no drawables exist
     * yet.
     */
    public final void setShapeAppearance(final ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (this.getShapeDrawable(false) != null)
            this.getShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        if (this.getShapeDrawable(true) != null)
            this.getShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        if (this.getStrokeDrawable() != null)
            this.getStrokeDrawable().setShapeAppearanceModel(shapeAppearance);
    }

    /**
     * Padding is read before any field changes so that only the difference between old and new
     * insets is applied. For example, paddingTop 20 with insetTop going from 6 to 10 gives 24.
     */
    public final void setInsets(final int insetTop, final int insetBottom) {
        final WeakHashMap viewMap = ViewCompat.viewMap;
        final int paddingStart = this.button.getPaddingStart();
        final int paddingTop = this.button.getPaddingTop();
        final int paddingEnd = this.button.getPaddingEnd();
        final int paddingBottom = this.button.getPaddingBottom();
        final int insetTop2 = this.insetTop;
        final int insetBottom2 = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.backgroundSet)
            this.updateBackground();
        // Shift the padding by the change in insets
        this.button.setPaddingRelative(paddingStart, paddingTop + (-insetTop2) + insetTop, paddingEnd, paddingBottom + (-insetBottom2) + insetBottom);
    }

    public final void updateBackground() {
        final MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        shapeDrawable.initializeElevationOverlay(this.button.getContext());
        DrawableCompat.setTintList(shapeDrawable, this.backgroundTint);
        final PorterDuff.Mode backgroundTintMode = this.backgroundTintMode;
        if (backgroundTintMode != null)
            DrawableCompat.setTintMode(shapeDrawable, backgroundTintMode);
        shapeDrawable.setStrokeWidth(this.cornerRadius);
        final ColorStateList strokeColor = this.strokeColor;
        shapeDrawable.setStrokeColor(strokeColor);
        // Overlay shape placed below the tinted shape in the layer list. Its tint of 0 leaves only
        // its stroke visible.
        final MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable.setTint(0);
        final float width = this.cornerRadius;
        int color = 0;
        if (this.useThemeRipple)
            color = CheckResultFactory.resolveColor(R.attr.colorSurface, this.button);
        materialShapeDrawable.setStrokeWidth(width);
        materialShapeDrawable.setStrokeColor(ColorStateList.valueOf(color));
        // -1 as a color int is opaque white, so the mask covers the whole shape area.
        DrawableCompat.setTint(this.rippleMask = new MaterialShapeDrawable(this.shapeAppearance), -1);
        final ColorStateList rippleColors = ColorStateUtils.sanitize(this.rippleColor);
        final Drawable[] layers = {materialShapeDrawable, shapeDrawable};
        final LayerDrawable rippleDrawable = new LayerDrawable(layers);
        final int insetLeft = this.insetLeft;
        final int insetTop = this.insetTop;
        final int insetRight = this.insetRight;
        final int insetBottom = this.insetBottom;
        // Insets are fixed when this drawable is created, which is why a change to the inset
        // fields takes effect only when this method runs again.
        final InsetDrawable background = new InsetDrawable(rippleDrawable, insetLeft, insetTop, insetRight, insetBottom);
        final MaterialButton button = this.button;
        final RippleDrawable rippleDrawable2 = new RippleDrawable(rippleColors, background, this.rippleMask);
        this.rippleDrawable = rippleDrawable2;
        button.setInternalBackground(rippleDrawable2);
        // This lookup runs after the new ripple has been stored, so it returns the tinted layer
        // that was just built, never the old one.
        final MaterialShapeDrawable shapeDrawable2 = this.getShapeDrawable(false);
        if (shapeDrawable2 != null) {
            shapeDrawable2.setElevation(this.strokeWidth);
            shapeDrawable2.setState(this.button.getDrawableState());
        }
    }

    /**
     * Restyles the strokes of the existing layers without rebuilding the background. The overlay
     * is updated only when the tinted layer was found too, and nothing happens before
     * updateBackground has run.
     */
    public final void updateStrokeColors() {
        final int noColor = 0;
        final MaterialShapeDrawable shapeDrawable = this.getShapeDrawable(false);
        final MaterialShapeDrawable shapeDrawable2 = this.getShapeDrawable(true);
        if (shapeDrawable != null) {
            shapeDrawable.setStrokeWidth(this.cornerRadius);
            shapeDrawable.setStrokeColor(this.strokeColor);
            if (shapeDrawable2 != null) {
                final float width = this.cornerRadius;
                int color = noColor;
                if (this.useThemeRipple)
                    color = CheckResultFactory.resolveColor(R.attr.colorSurface, this.button);
                shapeDrawable2.setStrokeWidth(width);
                shapeDrawable2.setStrokeColor(ColorStateList.valueOf(color));
            }
        }
    }
}
