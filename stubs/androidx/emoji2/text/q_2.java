// Stand-in for androidx.emoji2.text.FontRequestEmojiCompatConfig.FontRequestMetadataLoader under its obfuscated
// name, with the members CallbackTask (kind 14) reads: a = context, c = FontProviderHelper (app.provider.FontFetcher),
// d = lock, h = the loader callback; d() = retrieveFontInfo (the font the request points at, result 0 when it is
// there, 1 when not), b() = cleanUp (drops the callback).
package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import app.callback.ResourceAdapters;
import app.font.FontResult;
import app.provider.FontFetcher;

public final class q_2 {
    public final Context a;
    public final Uri fontUri;
    public final FontFetcher c;
    public final Object d = new Object();
    public ResourceAdapters h;

    public q_2(Context context, Uri fontUri, FontFetcher fetcher, ResourceAdapters callback) {
        this.a = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.fontUri = fontUri;
        this.c = fetcher;
        this.h = callback;
    }

    /** The font of the request; result code 1 (not found) when no font URI was given. */
    public FontResult d() {
        return new FontResult(fontUri, 0, 400, false, fontUri == null ? 1 : 0);
    }

    /** Drops the callback once loading has ended. */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
