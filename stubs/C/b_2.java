// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat31Impl (obfuscated C.b_2): builds on the platform
// ContentInfo.Builder, kept in b.
package C;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import P.e_2;
import P.h_2;

/**
 * The androidx builder also sets clip, source and flags; this stub cannot.
 */
public final class b_2 implements e_2 {
    public final Object b;

    public b_2(ClipData clip, int source) {
        this.b = new ContentInfo.Builder(clip, source);
    }

    @Override
    public h_2 h() {
        return new h_2(((ContentInfo.Builder) b).build());
    }

    @Override
    public void m(Bundle extras) {
        ((ContentInfo.Builder) b).setExtras(extras);
    }

    @Override
    public void n(Uri linkUri) {
        ((ContentInfo.Builder) b).setLinkUri(linkUri);
    }
}
