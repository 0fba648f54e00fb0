// Stand-in for androidx.core.os.LocaleListCompatWrapper: a locale list below API 24 (no duplicates, no nulls).
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class LegacyLocaleList implements LocaleSource {
    private final Locale[] list;
    private final String tags;

    public LegacyLocaleList(Locale[] locales) {
        LinkedHashSet<Locale> set = new LinkedHashSet<>();
        for (int i = 0; i < locales.length; i++) {
            Locale l = locales[i];
            if (l == null) {
                throw new NullPointerException("list[" + i + "] is null");
            }
            set.add(l);
        }
        list = set.toArray(new Locale[0]);
        ArrayList<String> t = new ArrayList<>();
        for (Locale l : list) {
            t.add(l.toLanguageTag());
        }
        tags = String.join(",", t);
    }

    @Override
    public Object getLocaleList() {
        return null;
    }

    @Override
    public String toLanguageTag() {
        return tags;
    }

    @Override
    public Locale get(int index) {
        return index >= 0 && index < list.length ? list[index] : null;
    }

    @Override
    public boolean isEmpty() {
        return list.length == 0;
    }

    @Override
    public int size() {
        return list.length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LegacyLocaleList && Arrays.equals(list, ((LegacyLocaleList) o).list);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(list);
    }

    /**
     * This stub prints language tags, such as [en-US,fr-FR], whereas LocaleListCompat's legacy
     * wrapper prints each Locale's toString, as in [en_US,fr_FR].
     */
    @Override
    public String toString() {
        return "[" + tags + "]";
    }
}
