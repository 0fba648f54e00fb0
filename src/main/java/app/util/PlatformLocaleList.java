/*
 * Adapts an android.os.LocaleList to the LocaleSource interface, passing size, lookup, tag and
 * string calls straight to it.
 */
package app.util;

import android.os.LocaleList;

import com.google.android.material.datepicker.u_2;

import java.util.Locale;

public final class PlatformLocaleList implements LocaleSource {
    public final LocaleList localeList;

    public PlatformLocaleList(Object localeList) {
        // The parameter is typed Object and cast, so anything other than a LocaleList fails here
        // with ClassCastException.
        this.localeList = (LocaleList)localeList;
    }

    public Object getLocaleList() {
        return this.localeList;
    }

    public String toLanguageTag() {
        return this.localeList.toLanguageTags();
    }

    public boolean equals(Object o) {
        // The argument must be a LocaleSource; its getLocaleList() result is passed with this list
        // to u_2.w.
        return u_2.w(((LocaleSource)o).getLocaleList(), (Object) localeList);
    }

    public Locale get(int index) {
        return this.localeList.get(index);
    }

    public int hashCode() {
        return this.localeList.hashCode();
    }

    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    public int size() {
        return this.localeList.size();
    }

    public String toString() {
        return this.localeList.toString();
    }
}
