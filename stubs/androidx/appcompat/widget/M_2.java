// Stand-in for the font callback of androidx.appcompat.widget.AppCompatTextHelper (obfuscated M_2): a
// ResourcesCompat.FontCallback (compat.FontCallback) that TintTypedArray.getFont hands to the font loader.
package androidx.appcompat.widget;

import compat.FontCallback;

public abstract class M_2 extends FontCallback {
    public M_2() {
    }
}
