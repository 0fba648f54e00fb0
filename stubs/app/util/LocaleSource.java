// Stand-in for androidx.core.os.LocaleListInterface: what LocaleListCompat asks of its platform or legacy list.
package app.util;

import java.util.Locale;

public interface LocaleSource {
    Object getLocaleList();

    String toLanguageTag();

    Locale get(int index);

    boolean isEmpty();

    int size();
}
