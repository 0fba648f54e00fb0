// Stand-in for androidx.core.graphics.PaintCompat.hasGlyph: whether the paint's typeface draws the string
// (Paint.hasGlyph, API 23+).
package graphics;

import android.graphics.Paint;

public final class GlyphCheck {
    private GlyphCheck() {
    }

    public static boolean hasGlyph(Paint paint, String string) {
        return paint.hasGlyph(string);
    }
}
