// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompatImpl (obfuscated P.f; below API 31): the clip in
// b, the source in c, set directly.
package P;

import android.net.Uri;
import android.os.Bundle;

public final class f implements e_2 {
    public android.content.ClipData b;
    public int c;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    public f() {
    }

    @Override
    public h_2 h() {
        return new h_2(b, c, flags, linkUri, extras);
    }

    @Override
    public void m(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void n(Uri linkUri) {
        this.linkUri = linkUri;
    }
}
