// Stand-in for androidx.core.view.ContentInfoCompat.BuilderCompat (obfuscated P.e_2): h() = build,
// m(extras) = setExtras, n(linkUri) = setLinkUri.
package P;

import android.net.Uri;
import android.os.Bundle;

public interface e_2 {
    h_2 h();

    void m(Bundle extras);

    void n(Uri linkUri);
}
