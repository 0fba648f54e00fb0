// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter under a second made-up name, as the
// generated bindings of the test-detail, upgrade and check-form layouts call it: bindTextFromHtml is setText
// (skips text already shown), getText is getTextString. Hands on to app.adapters.BindingAdapters.
package support;

import android.widget.TextView;

public final class BindingAdapters {
    private BindingAdapters() {
    }

    public static void bindTextFromHtml(TextView view, CharSequence text) {
        app.adapters.BindingAdapters.setText(view, text);
    }

    public static String getText(TextView view) {
        return app.adapters.BindingAdapters.getTextString(view);
    }
}
