/*
 * Adapts a FontCallback to a BindingAdapters for one TextAppearance. Each outcome marks the
 * appearance's font as resolved before it notifies the wrapped callback, so later getFont and
 * fetchFont calls reuse the stored typeface instead of loading again.
 */
package font;

import adapters.BindingAdapters;

import android.graphics.Typeface;

import compat.FontCallback;

public final class FontStyleCallback extends FontCallback {
    public final TextAppearance textAppearance;
    public final BindingAdapters callback;

    public FontStyleCallback(TextAppearance textAppearance, BindingAdapters bindingAdapters) {
        this.textAppearance = textAppearance;
        this.callback = bindingAdapters;
    }

    @Override // compat.FontCallback
    public final void onFontRetrievalFailed(int i) {
        this.textAppearance.fontResolved = true;
        this.callback.onFontRetrievalFailed(i);
    }

    @Override // compat.FontCallback
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.textAppearance;
        // The loaded font is restyled with the appearance's textStyle and stored on it. The stored
        // typeface, not the raw one, is passed on, with false as the second argument.
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        this.callback.onFontRetrieved(textAppearance.typeface, false);
    }
}
