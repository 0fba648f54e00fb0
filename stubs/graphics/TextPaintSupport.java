// Stand-in for the static PaintCompat state that emoji2's glyph checker reads before hasGlyph (R8 left the
// read of its SDK-level field): the running SDK level.
package graphics;

import android.os.Build;

public final class TextPaintSupport {
    public static final int version = Build.VERSION.SDK_INT;

    private TextPaintSupport() {
    }
}
