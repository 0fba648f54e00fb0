// Stand-in for okhttp3.Headers' header checks (Headers.Companion checkName/checkValue, private in OkHttp 4):
// a name must be non-empty printable ASCII without spaces, a value tab or printable ASCII.
package helpers;

public final class ResourceAdapters {
    private ResourceAdapters() {
    }

    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < '\u0021' || c > '\u007e') {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in header name: %s",
                        (int) c, i, name));
            }
        }
    }

    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < '\u0020' || c > '\u007e')) {
                throw new IllegalArgumentException(String.format("Unexpected char %#04x at %d in %s value: %s",
                        (int) c, i, name, value));
            }
        }
    }
}
