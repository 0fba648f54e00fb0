package res;

import com.mz.ssreader.R;

/**
 * Attribute arrays read by the text appearance copy in font/TextAppearance. TEXT_APPEARANCE is
 * the TextAppearance styleable (textSize 0, typeface 1, textStyle 2, textColor 3, textColorHint 4,
 * textColorLink 5, shadowColor 6, shadowDx 7, shadowDy 8, shadowRadius 9, android:fontFamily 10,
 * textFontWeight 11, fontFamily 12, fontVariationSettings 13, textAllCaps 14, textLocale 15);
 * LETTER_SPACING holds android:letterSpacing alone.
 */
public final class Styleable {
    public static final int[] TEXT_APPEARANCE = R.styleable.TextAppearance;
    public static final int[] LETTER_SPACING = {android.R.attr.letterSpacing};

    private Styleable() {
    }
}
