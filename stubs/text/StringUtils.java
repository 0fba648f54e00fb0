// Stand-in for R8-synthesized string outlines (StringBuilder append chains and Kotlin StringsKt-style substring
// helpers) that the app calls under the name text.StringUtils. Only the call shapes the app uses.
package text;

public final class StringUtils {
    private StringUtils() {
    }

    /** prefix + width + suffix, e.g. concat(3, "%0", "d") = "%03d". */
    public static String concat(int width, String prefix, String suffix) {
        return prefix + width + suffix;
    }

    /** a + b + c, e.g. concat("SSR960_", versionName, ".apk"). */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Same call shape as concat(int, String, String): a format pattern "%0<width>d". */
    public static String formatPattern(int width, String prefix, String suffix) {
        return prefix + width + suffix;
    }

    /** text without its first `head` and last `tail` characters (e.g. the brackets of a list's toString). */
    public static String cut(int head, int tail, String text) {
        return text.substring(head, text.length() - tail);
    }

    /** text from `start` up to its last `drop` characters (drops a trailing run of `drop` chars). */
    public static String substringHead(int drop, int start, String text) {
        return text.substring(start, text.length() - drop);
    }

    /** Appends value and suffix to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /**
     * The default ViewModelProvider.Factory.create(Class, CreationExtras) as R8 outlined it: the
     * extras are not needed, the factory's create(Class) builds the model.
     */
    public static androidx.lifecycle.ViewModel createWithExtras(androidx.lifecycle.ViewModelProvider.Factory factory,
            Class modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return factory.create(modelClass);
    }
}
