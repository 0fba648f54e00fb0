// Stand-in for androidx.core.view.inputmethod.InputContentInfoCompat (obfuscated U.g_2) on the platform
// InputContentInfo (API 25+): a = requestPermission, c = getLinkUri, d = getDescription, e = unwrap,
// f = getContentUri.
package U;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class g_2 {
    public final InputContentInfo info;

    public g_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }

    public g_2(Object inputContentInfo) {
        this.info = (InputContentInfo) inputContentInfo;
    }

    public void a() {
        info.requestPermission();
    }

    public Uri c() {
        return info.getLinkUri();
    }

    public ClipDescription d() {
        return info.getDescription();
    }

    public Object e() {
        return info;
    }

    public Uri f() {
        return info.getContentUri();
    }
}
