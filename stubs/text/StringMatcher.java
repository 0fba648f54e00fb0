// Stand-in for an R8 outline of kotlin.text.StringsKt.startsWith(String, String, boolean ignoreCase) (kotlin-stdlib,
// on the class path) under the name text.StringMatcher; hands on to the real one.
package text;

import kotlin.text.StringsKt;

public final class StringMatcher {
    private StringMatcher() {
    }

    /** Whether text starts with prefix; ignoreCase compares without case, e.g. ("WS://h", "ws:", true) is true. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
