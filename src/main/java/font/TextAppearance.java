/*
 * Loads a text-appearance style into fields and applies its font, size, colors, shadow and letter
 * spacing to a TextPaint. getFont loads the font resource synchronously, resolveTypeface falls
 * back to a named or generic family, and fetchFont loads asynchronously and reports through a
 * BindingAdapters. typeface and fontResolved are shared state: once fontResolved is true, getFont
 * returns the cached typeface and fetchFont reports it at once. applyToPaint drives the whole
 * path, drawing with a fallback first and replacing it when an asynchronous load finishes.
 */
package font;

import adapters.BindingAdapters;
import adapters.ResourceAdapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import compat.FontCallback;
import compat.ResourceFonts;

import helpers.ContextHelper;

import res.Styleable;

public final class TextAppearance {
    public Typeface typeface;
    /**
     * Set once a load has finished or been given up, so later calls reuse typeface instead of
     * loading again.
     */
    public boolean fontResolved = false;
    public float textSize;
    public ColorStateList textColor;
    /**
     * Holds Typeface style bits, where 1 is bold and 2 is italic.
     */
    public final int textStyle;
    public final int fontFamilyType;
    public final int fontResId;
    public final String fontFamilyName;
    public final ColorStateList linkTextColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public TextAppearance(Context context, int styleResId) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleable.TEXT_APPEARANCE);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = ResourceAdapters.getColorStateList(context, obtainStyledAttributes, 3);
        ResourceAdapters.getColorStateList(context, obtainStyledAttributes, 4);
        ResourceAdapters.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        this.fontFamilyType = obtainStyledAttributes.getInt(1, 1);
        // Prefer index 12 for the font, fall back to index 10
        int fontIndex = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            fontIndex = 10;
        }
        // One index yields both the font resource id, which is 0 when there is none, and a string
        // value that resolveTypeface uses as a family name.
        this.fontResId = obtainStyledAttributes.getResourceId(fontIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.linkTextColor = ResourceAdapters.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        obtainStyledAttributes.recycle();
        TypedArray typedArray = context.obtainStyledAttributes(styleResId, Styleable.LETTER_SPACING);
        // Checked separately so that an absent letter spacing can be told apart from an explicit
        // 0.
        this.hasLetterSpacing = typedArray.hasValue(0);
        this.letterSpacing = typedArray.getFloat(0, 0.0f);
        typedArray.recycle();
    }

    /**
     * Fills typeface only while it is null: first by fontFamilyName, then by the generic family
     * from fontFamilyType, each time with textStyle. A typeface that is already set is kept as it
     * is.
     */
    public final void resolveTypeface() {
        Typeface typeface = this.typeface;
        int style = this.textStyle;
        if (typeface == null) {
            String str = this.fontFamilyName;
            if (str != null) {
                this.typeface = Typeface.create(str, style);
            }
        }
        if (this.typeface == null) {
            int familyType = this.fontFamilyType;
            // For example, fontFamilyType 3 with textStyle 1 gives bold monospace, while a
            // fontFamilyType of 0 or 4 falls to Typeface.DEFAULT.
            if (familyType == 1) {
                this.typeface = Typeface.SANS_SERIF;
            } else if (familyType == 2) {
                this.typeface = Typeface.SERIF;
            } else if (familyType != 3) {
                this.typeface = Typeface.DEFAULT;
            } else {
                this.typeface = Typeface.MONOSPACE;
            }
            this.typeface = Typeface.create(this.typeface, style);
        }
    }

    /**
     * Returns the cached typeface once the font is resolved. Otherwise it tries the font resource
     * unless the context is restricted, ignores any exception, falls back to resolveTypeface and
     * marks the font resolved, so a failed load is not retried.
     */
    public final Typeface getFont(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                Typeface font = ResourceFonts.getFont(context, this.fontResId);
                this.typeface = font;
                if (font != null) {
                    this.typeface = Typeface.create(font, this.textStyle);
                }
            } catch (Exception unused) {
            }
        }
        resolveTypeface();
        this.fontResolved = true;
        return this.typeface;
    }

    /**
     * Reports through bindingAdapters either at once, with true as the second argument, or later
     * through FontStyleCallback. With fontResId 0 the current typeface is reported immediately.
     */
    public final void fetchFont(Context context, BindingAdapters bindingAdapters) {
        // A font that is available without waiting goes through getFont, which always leaves
        // fontResolved true and so leads to the immediate report below.
        if (hasFontResource(context)) {
            getFont(context);
        } else {
            resolveTypeface();
        }
        int resId = this.fontResId;
        if (resId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            bindingAdapters.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            FontCallback fontCallback = new FontStyleCallback(this, bindingAdapters);
            ThreadLocal typedValueCache = ResourceFonts.typedValueCache;
            if (context.isRestricted()) {
                fontCallback.notifyFailure(-4);
            } else {
                ResourceFonts.loadFont(context, resId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException unused) {
            this.fontResolved = true;
            bindingAdapters.onFontRetrievalFailed(1);
        } catch (Exception unused2) {
            this.fontResolved = true;
            bindingAdapters.onFontRetrievalFailed(-3);
        }
    }

    /**
     * Probes the font resource with no callback. It returns true only when a typeface comes back
     * at once, and a zero id or a restricted context gives false.
     */
    public final boolean hasFontResource(Context context) {
        Typeface font = null;
        int resId = this.fontResId;
        if (resId != 0) {
            ThreadLocal typedValueCache = ResourceFonts.typedValueCache;
            if (!context.isRestricted()) {
                font = ResourceFonts.loadFont(context, resId, new TypedValue(), 0, null, false, true);
            }
        }
        return font != null;
    }

    /**
     * Colors are chosen for the paint's drawableState, falling back to each list's default color.
     * The shadow takes its color from linkTextColor, or 0 when that list is absent.
     */
    public final void applyToPaint(Context context, TextPaint textPaint, BindingAdapters bindingAdapters) {
        applyFontToPaint(context, textPaint, bindingAdapters);
        int defaultColor = -16777216;
        if (this.textColor != null) {
            defaultColor = this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor());
        }
        textPaint.setColor(defaultColor);
        int shadowColor = 0;
        if (this.linkTextColor != null) {
            shadowColor = this.linkTextColor.getColorForState(textPaint.drawableState, this.linkTextColor.getDefaultColor());
        }
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    /**
     * A font that is available at once is set a single time from getFont. Otherwise the fallback
     * typeface is drawn now, and PaintFontCallback reapplies the fetched font before notifying
     * bindingAdapters.
     */
    public final void applyFontToPaint(Context context, TextPaint textPaint, BindingAdapters bindingAdapters) {
        if (hasFontResource(context)) {
            applyTypefaceToPaint(context, textPaint, getFont(context));
            return;
        }
        resolveTypeface();
        applyTypefaceToPaint(context, textPaint, this.typeface);
        fetchFont(context, new PaintFontCallback(this, context, textPaint, bindingAdapters));
    }

    public final void applyTypefaceToPaint(Context context, TextPaint textPaint, Typeface typeface) {
        Typeface adjustForConfiguration = ContextHelper.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
        if (adjustForConfiguration != null) {
            typeface = adjustForConfiguration;
        }
        textPaint.setTypeface(typeface);
        // Styles the typeface lacks are faked on the paint
        int style = (~typeface.getStyle()) & this.textStyle;
        // For example, textStyle 3 on a typeface of style 1 gives ~1 & 3 = 2, so only italic is
        // faked, as a -0.25 skew, and bold is left to the typeface.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // When the style has no letter spacing, the paint keeps whatever spacing it already had.
        if (!this.hasLetterSpacing) {
            return;
        }
        textPaint.setLetterSpacing(this.letterSpacing);
    }
}
