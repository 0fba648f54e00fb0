/*
 * Wraps a locale list behind LocaleSource, choosing a PlatformLocaleList on API 24 and above and a
 * LegacyLocaleList below it. forLanguageTags splits a comma-separated tag string, parses each part
 * into a Locale and passes the array to forLocales. Equality, hash and text all delegate to the
 * wrapped source.
 */
package app.util;

import android.os.Build;

import java.util.Locale;

public final class LocaleListCompat {
    /**
     * Shared empty instance, built at class load from zero locales and returned for null or empty
     * tag strings.
     */
    public static final LocaleListCompat EMPTY = forLocales();

    public final LocaleSource list;

    public LocaleListCompat(LocaleSource list) {
        this.list = list;
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new LocaleListCompat(new PlatformLocaleList(LocaleListFactory.create(locales)));
        } else {
            return new LocaleListCompat(new LegacyLocaleList(locales));
        }
    }

    public static LocaleListCompat forLanguageTags(String tags) {
        if (tags != null && !tags.isEmpty()) {
            // The -1 limit keeps trailing empty parts, so "en," yields two parts and a two-entry
            // array.
            String[] parts = tags.split(",", -1);
            int length = parts.length;
            Locale[] locales = new Locale[length];

            for(int i = 0; i < length; ++i) {
                locales[i] = LanguageTagParser.parse(parts[i]);
            }

            return forLocales(locales);
        } else {
            return EMPTY;
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof LocaleListCompat)) {
            return false;
        } else {
            boolean result;
            if (this.list.equals(((LocaleListCompat)o).list)) {
                result = true;
            } else {
                result = false;
            }

            return result;
        }
    }

    public int hashCode() {
        return this.list.hashCode();
    }

    public String toString() {
        return this.list.toString();
    }
}
