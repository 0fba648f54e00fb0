// Stand-in for androidx.emoji2.text.EmojiCompat.GlyphChecker: whether the system font can draw a character sequence.
package androidx.emoji2.text;

public interface h_2 {
    boolean hasGlyph(CharSequence charSequence, int start, int end, int sdkAdded);
}
