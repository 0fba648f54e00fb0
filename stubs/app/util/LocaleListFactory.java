// Stand-in for androidx.core.os.LocaleListCompat.Api24Impl.createLocaleList: the platform android.os.LocaleList.
package app.util;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListFactory {
    private LocaleListFactory() {
    }

    public static LocaleList create(Locale... locales) {
        return new LocaleList(locales);
    }
}
