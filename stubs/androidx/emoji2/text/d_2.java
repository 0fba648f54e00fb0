// Stand-in for androidx.emoji2.text.DefaultGlyphChecker: asks a TextPaint (a) whether the system font has a glyph
// for the sequence; b = the per-thread StringBuilder it reuses.
package androidx.emoji2.text;

import android.text.TextPaint;

public class d_2 implements h_2 {
    public static final ThreadLocal<StringBuilder> b = new ThreadLocal<>();
    public final TextPaint a = new TextPaint();

    public d_2() {
        a.setTextSize(10);
    }

    @Override
    public boolean hasGlyph(CharSequence charSequence, int start, int end, int sdkAdded) {
        if (b.get() == null) b.set(new StringBuilder());
        StringBuilder builder = b.get();
        builder.setLength(0);
        while (start < end) {
            builder.append(charSequence.charAt(start));
            start++;
        }
        return a.hasGlyph(builder.toString());
    }
}
