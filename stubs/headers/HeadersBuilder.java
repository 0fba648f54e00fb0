// Stand-in for okhttp3.Headers.Builder as the app's code uses it (new X(capacity), addLenient, removeAll):
// keeps the name/value pairs and builds the real okhttp3.Headers.
package headers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public final class HeadersBuilder {
    public final List<String> namesAndValues;

    public HeadersBuilder(int capacity) {
        namesAndValues = new ArrayList<>(capacity);
    }

    /** Adds a header without checking name or value (as addLenient does). */
    public HeadersBuilder addLenient(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    public HeadersBuilder removeAll(String name) {
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i);
                namesAndValues.remove(i);
                i -= 2;
            }
        }
        return this;
    }

    public Headers build() {
        Headers.Builder b = new Headers.Builder();
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            b.addUnsafeNonAscii(namesAndValues.get(i), namesAndValues.get(i + 1));
        }
        return b.build();
    }
}
