// Stand-in for androidx.core.graphics.TypefaceCompat (sTypefaceCompatImpl as `impl`): createFromFonts builds a
// Typeface from font-provider results, choosing the one closest to the style (API 26+ Typeface.Builder on the
// file the URI opens).
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import app.font.FontResult;

public final class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    private TypefaceHelper() {
    }

    /** null when no font opens. */
    public Typeface createFromFonts(Context context, FontResult[] fonts, int style) {
        FontResult best = null;
        int wantWeight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean wantItalic = (style & Typeface.ITALIC) != 0;
        int bestScore = Integer.MAX_VALUE;
        for (FontResult f : fonts) {
            if (f == null || f.resultCode != 0) {
                continue;
            }
            int score = Math.abs(f.weight - wantWeight) * 2 + (f.italic == wantItalic ? 0 : 1);
            if (score < bestScore) {
                bestScore = score;
                best = f;
            }
        }
        if (best == null) {
            return null;
        }
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(best.uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            return new Typeface.Builder(pfd.getFileDescriptor())
                    .setWeight(best.weight).setItalic(best.italic).setTtcIndex(best.ttcIndex).build();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
