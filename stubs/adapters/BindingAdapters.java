// Stand-in for an R8-merged Material base class (constructor takes the merged kind): it is
// com.google.android.material.resources.TextAppearanceFontCallback (onFontRetrieved / onFontRetrievalFailed,
// subclassed by font.*) and com.google.android.material.shape.CornerTreatment (the corner treatments a..d of
// shape.ShapeAppearanceModel; shape.CornerTreatment and its Rounded/Cut subclasses extend it).
package adapters;

import android.graphics.Typeface;

public class BindingAdapters {
    /** The merged kind the subclass was built with. */
    public final int kind;

    public BindingAdapters() {
        this(0);
    }

    public BindingAdapters(int kind) {
        this.kind = kind;
    }

    /** Font callback: the font could not be loaded (reason is a FontsContract / ResourcesCompat code). */
    public void onFontRetrievalFailed(int reason) {
    }

    /** Font callback: the font is there; fontResolvedSynchronously tells whether it came at once. */
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
    }
}
