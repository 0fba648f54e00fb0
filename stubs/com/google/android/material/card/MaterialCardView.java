// Stand-in for com.google.android.material.card.MaterialCardView: a FrameLayout card with a rounded background
// (app:cardBackgroundColor, app:cardCornerRadius, app:strokeColor / app:strokeWidth, app:cardElevation) and content
// padding (app:contentPadding*). R8 names: e(...) = setAncestorContentPadding, j = isChecked.
package com.google.android.material.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.google.android.material.internal.AppAttrs;

import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;

/**
 * Builds its rounded background as a MaterialShapeDrawable and applies content padding straight to
 * the view's padding, whereas the library card extends the androidx CardView.
 */
public class MaterialCardView extends FrameLayout implements Checkable {
    /** Whether the card is checked. */
    public boolean j;
    private final MaterialShapeDrawable background;
    private float radius;
    private float maxElevation;
    private boolean useCompatPadding;
    private boolean preventCornerOverlap = true;
    private boolean checkable;

    public MaterialCardView(Context context) {
        this(context, null);
    }

    public MaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = AppAttrs.getDimension(context, attrs, "cardCornerRadius", 0);
        float elevation = AppAttrs.getDimension(context, attrs, "cardElevation", 0);
        maxElevation = AppAttrs.getDimension(context, attrs, "cardMaxElevation", elevation);
        // cardUseCompatPadding is only stored for its getter here, while CardView adds shadow
        // space to the padding when it is set.
        useCompatPadding = AppAttrs.getBoolean(context, attrs, "cardUseCompatPadding", false);
        preventCornerOverlap = AppAttrs.getBoolean(context, attrs, "cardPreventCornerOverlap", true);
        checkable = (attrs != null && attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checkable", false));
        background = new MaterialShapeDrawable(ShapeAppearanceModel.builder().setAllCornerSizes(radius).build());
        ColorStateList fill = AppAttrs.getColorStateList(context, attrs, "cardBackgroundColor");
        background.setFillColor(fill != null ? fill : ColorStateList.valueOf(Color.WHITE));
        ColorStateList stroke = AppAttrs.getColorStateList(context, attrs, "strokeColor");
        if (stroke != null) background.setStrokeColor(stroke);
        background.setStrokeWidth(AppAttrs.getDimension(context, attrs, "strokeWidth", 0));
        setBackground(background);
        setElevation(elevation);
        setClipToOutline(radius > 0);
        float padding = AppAttrs.getDimension(context, attrs, "contentPadding", 0);
        int left = (int) AppAttrs.getDimension(context, attrs, "contentPaddingLeft", padding);
        int top = (int) AppAttrs.getDimension(context, attrs, "contentPaddingTop", padding);
        int right = (int) AppAttrs.getDimension(context, attrs, "contentPaddingRight", padding);
        int bottom = (int) AppAttrs.getDimension(context, attrs, "contentPaddingBottom", padding);
        if (left != 0 || top != 0 || right != 0 || bottom != 0) setPadding(left, top, right, bottom);
    }

    /** setAncestorContentPadding: the padding of the card's content. */
    public void e(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setBackgroundInternal(Drawable drawable) {
        super.setBackground(drawable);
    }

    public void setCardBackgroundColor(int color) {
        background.setFillColor(ColorStateList.valueOf(color));
    }

    public float getCardViewRadius() {
        return radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        background.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(radius).build());
        setClipToOutline(radius > 0);
    }

    public float getMaxCardElevation() {
        return maxElevation;
    }

    public boolean getUseCompatPadding() {
        return useCompatPadding;
    }

    public boolean getPreventCornerOverlap() {
        return preventCornerOverlap;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isCheckable() {
        return checkable;
    }

    @Override
    public boolean isChecked() {
        return j;
    }

    @Override
    public void setChecked(boolean checked) {
        // Sets the state even when the card is not checkable or is disabled, while the library's
        // setChecked goes through toggle, which skips both cases.
        if (j != checked) {
            j = checked;
            refreshDrawableState();
            setActivated(checked);
        }
    }

    @Override
    public void toggle() {
        if (checkable && isEnabled()) setChecked(!j);
    }
}
