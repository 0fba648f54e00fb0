// Stand-in for androidx.core.view.WindowInsetsCompat (obfuscated P.I0) on the platform WindowInsets: a is its
// impl, whose f(typeMask) is getInsets(typeMask) (Type bits: 1 status bars, 2 navigation bars, 4 caption bar,
// 8 ime, 16 system gestures, 32 mandatory gestures, 64 tappable element, 128 display cutout), answering
// Insets with a = left, b = top, c = right, d = bottom.
package P;

import android.view.WindowInsets;

public final class I0 {
    public final Impl a;

    public I0(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public Insets f(int typeMask) {
            if (insets == null) {
                return Insets.NONE;
            }
            android.graphics.Insets i = insets.getInsets(typeMask & 0xff);
            return new Insets(i.left, i.top, i.right, i.bottom);
        }
    }

    public static final class Insets {
        public static final Insets NONE = new Insets(0, 0, 0, 0);
        public final int a;
        public final int b;
        public final int c;
        public final int d;

        public Insets(int left, int top, int right, int bottom) {
            this.a = left;
            this.b = top;
            this.c = right;
            this.d = bottom;
        }
    }
}
