// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback: told when a font resource has loaded or
// failed; notifySuccess/notifyFailure (callbackSuccessAsync/callbackFailAsync) call it on the main thread.
package compat;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public abstract class FontCallback {
    public FontCallback() {
    }

    public abstract void onFontRetrieved(Typeface typeface);

    /** reason: a FontsContractCompat result code (e.g. -3 unexpected, -4 restricted context, 1 not found). */
    public abstract void onFontRetrievalFailed(int reason);

    public final void notifySuccess(Typeface typeface) {
        post(() -> onFontRetrieved(typeface));
    }

    public final void notifyFailure(int reason) {
        post(() -> onFontRetrievalFailed(reason));
    }

    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
