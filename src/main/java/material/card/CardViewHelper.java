/*
 * Supports a MaterialCardView by building its shape drawables, insets, padding, ripple and
 * checked-icon layer. The constructor reads style attributes into a shape appearance, and
 * setShapeAppearance pushes that model to every shape drawable that exists.
 * updateForegroundDrawable chooses between a lazily built ripple-and-check layer and the plain
 * background, depending on clickability. wrapWithInset, updatePadding and updateLayerInsets turn
 * elevation and corner insets into pixel offsets. setChecked and setCheckedIcon drive the icon's
 * alpha through checkedProgress.
 */
package material.card;

import com.mz.ssreader.R;
import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceBuilder;
import shape.ShapeAppearanceModel;

import adapters.BindingAdapters;
import adapters.ResourceAdapters;

import drawable.DrawableCompat;

import listeners.CheckUpdateListener;

import styleable.CardViewStyleable;

import motion.MotionConstants;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHelper {
    /**
     * Share of a corner's size that a rounded corner eats into the card, (1 - cos 45) ≈ 0.293. A
     * 10px rounded corner gives about 2.93px.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    /**
     * Evaluated once for all cards: null above API 28 and a single shared ColorDrawable on API 28
     * and below. It stands in for a missing checked icon.
     */
    public static final ColorDrawable COMPAT_BACKGROUND =
            (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) ? null : new ColorDrawable();
    public final MaterialCardView card;
    /**
     * updatePadding adds its computed padding to each of these four values.
     */
    public final Rect bounds = new Rect();
    public final MaterialShapeDrawable shapeDrawable;
    public final MaterialShapeDrawable backgroundDrawable;
    public Drawable foregroundDrawable;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public ColorStateList checkedIconTint;
    public ValueAnimator checkAnimator;
    public Drawable checkedIcon;
    public boolean checkable;

    /**
     * When true, updateBackgrounds leaves the card's background untouched.
     */
    public boolean backgroundSet = false;
    public ShapeAppearanceModel shapeAppearanceModel;
    public LayerDrawable foregroundLayer;
    public MaterialShapeDrawable rippleShapeDrawable;
    public RippleDrawable rippleDrawable;
    public final TimeInterpolator checkInterpolator;
    /**
     * Runs from 0 (unchecked) to 1 (checked); an animation starts from whatever value it currently
     * holds.
     */
    public float checkedProgress = 0;
    /**
     * Durations in milliseconds, resolved from the theme with a default of 300.
     */
    public final int showDuration;
    public final int hideDuration;
    /**
     * Only the END and BOTTOM bits are read, in updateLayerInsets.
     */
    public int gravity;
    public int checkedIconMargin;
    public int checkedIconSize;
    public int checkedIconPadding;

    public CardViewHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
        this.card = card;
        shapeDrawable =
                new MaterialShapeDrawable(card.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
        shapeDrawable.l(card.getContext());
        shapeDrawable.r();
        final ShapeAppearanceBuilder shapeAppearanceBuilder = shapeDrawable.a.a.g();
        final TypedArray styleAttributes =
                card.getContext()
                        .obtainStyledAttributes(
                                attrs, CardViewStyleable.MATERIAL_CARD_VIEW, defStyleAttr, R.style.CardView);
        // When the styleable's attribute at index 3 is present, its dimension replaces all four
        // corner sizes.
        if (styleAttributes.hasValue(3)) {
            shapeAppearanceBuilder.setAllCornerSizes(styleAttributes.getDimension(3, 0));
        }
        // Created before setShapeAppearance so that it already receives the model;
        // rippleShapeDrawable is still null here and gets the model when buildForegroundLayer
        // creates it.
        backgroundDrawable = new MaterialShapeDrawable();
        setShapeAppearance(shapeAppearanceBuilder.build());
        checkInterpolator =
                ResourceAdapters.resolveInterpolator(
                        card.getContext(), R.attr.motionEasingLinearInterpolator, MotionConstants.DEFAULT_INTERPOLATOR);
        showDuration = ResourceAdapters.resolveInteger(
                card.getContext(), R.attr.motionDurationShort2, 300);
        hideDuration = ResourceAdapters.resolveInteger(
                card.getContext(), R.attr.motionDurationShort1, 300);
        // All reads from the TypedArray happen above, so it can be returned to the pool here.
        styleAttributes.recycle();
    }

    /**
     * Depth a corner reaches into the card: 0.293 × size for rounded corners, half the size for
     * cut ones, 0 for any other treatment. A 16px corner gives about 4.69 when rounded and 8 when
     * cut.
     */
    public static float getCornerInset(BindingAdapters cornerTreatment, float cornerSize) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1 - COS_45) * cornerSize);
        } else if (cornerTreatment instanceof CutCornerTreatment) {
            return cornerSize / 2f;
        }
        return 0;
    }

    /**
     * Corners are compared after conversion to insets. So a cut corner of 10 (inset 5)
     * outweighs a rounded corner of 14 (inset about 4.1).
     */
    public final float getMaxCornerInset() {
        final BindingAdapters topLeftCorner =
                shapeAppearanceModel.a;
        final MaterialShapeDrawable shapeDrawable = this.shapeDrawable;
        return Math.max(
                Math.max(
                        getCornerInset(topLeftCorner, shapeDrawable.j()),
                        getCornerInset(
                                shapeAppearanceModel.b,
                                shapeDrawable.a.a.f.a(shapeDrawable.h()))),
                Math.max(
                        getCornerInset(
                                shapeAppearanceModel.c,
                                shapeDrawable.a.a.g.a(shapeDrawable.h())),
                        getCornerInset(
                                shapeAppearanceModel.d,
                                shapeDrawable.a.a.h.a(shapeDrawable.h()))));
    }

    /**
     * Built once and then reused. Later calls return the same layer, so a rippleColor change made
     * afterwards does not reach it through this method. Layers stack ripple, then background, then
     * the icon on top, and the icon sits at index 2 with an id so it can be swapped and inset
     * later.
     */
    public final LayerDrawable buildForegroundLayer() {

        if (rippleDrawable == null) {
            rippleShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShapeDrawable);
        }

        if (foregroundLayer == null) {
            Drawable[] layers = new Drawable[] {rippleDrawable, backgroundDrawable, checkedIcon};
            foregroundLayer = new LayerDrawable(layers);
            foregroundLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return foregroundLayer;
    }

    /**
     * Insets apply only with compat padding, and the vertical one uses 1.5 × elevation. With a max
     * elevation of 4 and no corner padding the result is v = 6 and h = 4. Adding a rounded 10px
     * corner gives v = ceil(8.93) = 9 and h = ceil(6.93) = 7.
     */
    public final CompatInsetDrawable wrapWithInset(@Nullable Drawable foreground) {
        int vInset = 0;
        int hInset = 0;

        if (card.getUseCompatPadding()) {
            vInset =
                    (int)
                            Math.ceil(
                                    card.getMaxCardElevation() * 1.5f
                                            + (shouldAddCornerPadding() ? getMaxCornerInset() : 0));
            hInset =
                    (int)
                            Math.ceil(
                                    card.getMaxCardElevation()
                                            + (shouldAddCornerPadding() ? getMaxCornerInset() : 0));
        }

        return new CompatInsetDrawable(foreground, hInset, vInset, hInset, vInset);
    }

    /**
     * Does nothing until the foreground layer exists. Compat padding is doubled because it lies on
     * both sides. For a width of 200, margin 8, icon 24 and elevation 4 with END set: left = 200 −
     * 8 − 24 − 8 = 160 and right = 8, which pins the icon to the right edge. BOTTOM works the same
     * way on the vertical axis.
     */
    public final void updateLayerInsets(int measuredWidth, int measuredHeight) {
        if (foregroundLayer != null) {
            int verticalCompatPadding = 0;
            int horizontalCompatPadding = 0;

            if (card.getUseCompatPadding()) {
                verticalCompatPadding =
                        (int)
                                Math.ceil(
                                        (card.getMaxCardElevation() * 1.5f
                                                + (shouldAddCornerPadding()
                                                        ? getMaxCornerInset()
                                                        : 0)) * 2);
                horizontalCompatPadding =
                        (int)
                                Math.ceil(
                                        (card.getMaxCardElevation()
                                                + (shouldAddCornerPadding()
                                                        ? getMaxCornerInset()
                                                        : 0)) * 2);
            }

            int left = (gravity & Gravity.END) == Gravity.END
                    ? measuredWidth - checkedIconMargin - checkedIconSize - horizontalCompatPadding
                    : checkedIconMargin;
            int bottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM
                    ? checkedIconMargin
                    : measuredHeight - checkedIconMargin - checkedIconSize - verticalCompatPadding;
            int right = (gravity & Gravity.END) == Gravity.END
                    ? checkedIconMargin
                    : measuredWidth - checkedIconMargin - checkedIconSize - horizontalCompatPadding;
            int top = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM
                    ? measuredHeight - checkedIconMargin - checkedIconSize - verticalCompatPadding
                    : checkedIconMargin;

            // Mirror the horizontal insets for right-to-left layouts.
            if (card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // After the swap, END places the icon against the left edge.
                int swap = right;
                right = left;
                left = swap;
            }

            foregroundLayer.setLayerInset(2, left, top, right, bottom);
        }
    }

    public final void setChecked(boolean checked, boolean animate) {
        final Drawable icon = checkedIcon;
        // Without an icon, neither the alpha nor checkedProgress changes.
        if (icon != null) {
            final float targetProgress = checked ? 1f : 0f;
            if (animate) {
                final float progressFrom;
                final ValueAnimator.AnimatorUpdateListener animatorListener =
                        new CheckUpdateListener(7, this);

                if (checked) {
                    // progressFrom is the distance still to travel. Checking from 0.25 gives 0.75,
                    // so the animation runs 300 × 0.75 = 225 ms instead of the full duration.
                    progressFrom = 1f - checkedProgress;
                } else {
                    progressFrom = checkedProgress;
                }

                if (checkAnimator != null) {
                    // Cancelling the running animator stops two animators from writing to the same
                    // icon.
                    checkAnimator.cancel();
                    checkAnimator = null;
                }

                checkAnimator = ValueAnimator.ofFloat(checkedProgress, targetProgress);
                checkAnimator.addUpdateListener(animatorListener);
                checkAnimator.setInterpolator(checkInterpolator);
                checkAnimator.setDuration(
                        (long) (checked ? showDuration * progressFrom : hideDuration * progressFrom));
                checkAnimator.start();
            } else {
                // Without animation the alpha jumps straight to 255 or 0, and progress is set to
                // match.
                icon.setAlpha(checked ? 0xFF : 0x00);
                checkedProgress = targetProgress;
            }

        }
    }

    public final void setCheckedIcon(@Nullable Drawable checkedIcon) {
        if (checkedIcon != null) {
            // mutate() keeps the tint applied below from spreading to other users of the same
            // drawable.
            this.checkedIcon = checkedIcon.mutate();
            DrawableCompat.setTintList(this.checkedIcon, checkedIconTint);
            // Runs setChecked with card.j and no animation, so the new icon's alpha is set at
            // once.
            setChecked(card.j, false);
        } else {
            // On API 29 and above this is null.
            this.checkedIcon = COMPAT_BACKGROUND;
        }

        LayerDrawable layerDrawable = foregroundLayer;
        if (layerDrawable != null) {
            // If the layer does not exist yet, buildForegroundLayer picks up checkedIcon when it
            // creates the layer.
            layerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
        }
    }

    public final void setShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearanceModel = shapeAppearance;

        shapeDrawable.setShapeAppearanceModel(shapeAppearance);
        shapeDrawable.w = !shapeDrawable.m();

        if (backgroundDrawable != null) backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        // rippleShapeDrawable stays null until buildForegroundLayer runs, which then builds it
        // from the current model.
        if (rippleShapeDrawable != null) rippleShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
    }

    public final boolean shouldAddCornerPadding() {
        // All three conditions must hold; this result feeds wrapWithInset, updateLayerInsets and
        // updatePadding.
        return card.getPreventCornerOverlap() && shapeDrawable.m() && card.getUseCompatPadding();
    }


    public final boolean isClickableInHierarchy() {
        if (card.isClickable()) return true;

        View parent = card;
        // Climbs through ancestors as long as each one duplicates its parent's state. Example: the
        // card is not clickable, duplicates its parent's state, and the parent is clickable, so
        // the result is true.
        while (parent.isDuplicateParentStateEnabled() && parent.getParent() instanceof View) {
            parent = (View) parent.getParent();
        }

        return parent.isClickable();
    }

    public final void updateForegroundDrawable() {
        Drawable previousForegroundDrawable = foregroundDrawable;
        foregroundDrawable = isClickableInHierarchy() ? buildForegroundLayer() : backgroundDrawable;

        // The foreground is replaced only when the choice changes. An existing InsetDrawable keeps
        // its insets and only gets a new inner drawable.
        if (previousForegroundDrawable != foregroundDrawable) {
            if (card.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) card.getForeground()).setDrawable(foregroundDrawable);
            } else {
                card.setForeground(wrapWithInset(foregroundDrawable));
            }
        }
    }

    public final void updatePadding() {
        final float cornerInset;

        // The corner inset counts either when overlap is prevented and m() is false, or when
        // corner padding applies.
        if ((card.getPreventCornerOverlap() && !shapeDrawable.m())
                || shouldAddCornerPadding()) {
            cornerInset = getMaxCornerInset();
        } else {
            cornerInset = 0;
        }

        float compatInset = 0;

        if (card.getPreventCornerOverlap() && card.getUseCompatPadding()) {
            compatInset = (float) ((1 - COS_45) * card.getCardViewRadius());
        }

        // The cast truncates toward zero. A rounded 16px corner gives 4.69, and with a card radius
        // of 16 under compat padding the compat inset is also 4.69, so padding = 0.
        int padding = (int) (cornerInset - compatInset);

        card.e(bounds.left + padding, bounds.top + padding, bounds.right + padding, bounds.bottom + padding);
    }

    public final void updateBackgrounds() {
        // A background set from outside (backgroundSet) is preserved, while the foreground is
        // rewrapped every time with freshly computed insets.
        if (!backgroundSet) {
            card.setBackgroundInternal(wrapWithInset(shapeDrawable));
        }

        card.setForeground(wrapWithInset(foregroundDrawable));
    }

}
