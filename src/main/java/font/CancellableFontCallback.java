/*
 * Forwards a font-load outcome to a TypefaceConsumer unless cancelled is set. On failure it passes
 * on the typeface given at construction, and on success it passes on the retrieved one.
 */
package font;

import adapters.BindingAdapters;

import android.graphics.Typeface;

import app.view.TypefaceConsumer;

public final class CancellableFontCallback extends BindingAdapters {
    /**
     * Checked at the start of both callbacks. Once it is true, every later outcome is dropped and
     * the consumer is never called.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final TypefaceConsumer callback;

    public CancellableFontCallback(TypefaceConsumer typefaceConsumer, Typeface typeface) {
        super(0);
        this.typeface = typeface;
        this.callback = typefaceConsumer;
    }

    @Override // adapters.BindingAdapters
    public final void onFontRetrievalFailed(int i) {
        if (this.cancelled) {
            return;
        }
        this.callback.accept(this.typeface);
    }

    @Override // adapters.BindingAdapters
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        if (this.cancelled) {
            return;
        }
        this.callback.accept(typeface);
    }
}
