// Stand-in for androidx.core.view.ContentInfoCompat (obfuscated P.h_2): content (a clip, its source, flags, link
// URI and extras) offered to a view; on API 31+ it wraps the platform android.view.ContentInfo.
package P;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class h_2 {
    public final ClipData clip;
    public final int source;
    public final int flags;
    public final Uri linkUri;
    public final Bundle extras;
    private final Object platform;

    public h_2(ClipData clip, int source, int flags, Uri linkUri, Bundle extras) {
        this.clip = clip;
        this.source = source;
        this.flags = flags;
        this.linkUri = linkUri;
        this.extras = extras;
        this.platform = null;
    }

    public h_2(ContentInfo info) {
        this.clip = info.getClip();
        this.source = info.getSource();
        this.flags = info.getFlags();
        this.linkUri = info.getLinkUri();
        this.extras = info.getExtras();
        this.platform = info;
    }

    /** The platform form (API 31+). */
    public ContentInfo toContentInfo() {
        if (platform != null) {
            return (ContentInfo) platform;
        }
        return new ContentInfo.Builder(clip, source).setFlags(flags).setLinkUri(linkUri).setExtras(extras).build();
    }

    @Override
    public String toString() {
        return "ContentInfoCompat{clip=" + clip.getDescription() + ", source=" + source + ", flags=" + flags
                + (linkUri == null ? "" : ", hasLinkUri(true)") + (extras == null ? "" : ", hasExtras") + "}";
    }
}
