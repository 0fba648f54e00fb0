/*
 * Applies an asynchronously retrieved typeface to a TextPaint through the owning TextAppearance,
 * then forwards the outcome to another BindingAdapters. A failure leaves the paint unchanged and
 * only forwards the code.
 */
package font;

import adapters.BindingAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends BindingAdapters {
    public final TextAppearance textAppearance;
    public final Context context;
    public final TextPaint paint;
    public final BindingAdapters callback;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, BindingAdapters bindingAdapters) {
        super(0);
        this.textAppearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = bindingAdapters;
    }

    @Override // adapters.BindingAdapters
    public final void onFontRetrievalFailed(int i) {
        this.callback.onFontRetrievalFailed(i);
    }

    @Override // adapters.BindingAdapters
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        TextPaint textPaint = this.paint;
        // The paint is updated before the wrapped callback runs. That callback therefore sees the
        // paint already carrying the new typeface, the text size and any faked bold or italic.
        this.textAppearance.applyTypefaceToPaint(this.context, textPaint, typeface);
        this.callback.onFontRetrieved(typeface, z);
    }
}
