// Stand-in for androidx.core.os.LocaleListCompat.forLanguageTagCompat: a Locale from a BCP 47 tag (also accepts
// the old "en_US" form).
package app.util;

import java.util.Locale;

public final class LanguageTagParser {
    private LanguageTagParser() {
    }

    public static Locale parse(String tag) {
        if (tag.contains("_") && !tag.contains("-")) {
            tag = tag.replace('_', '-');
        }
        return Locale.forLanguageTag(tag);
    }
}
