// Stand-in for okhttp3.HttpUrl.Builder with its internal parse(base, input) (parse$okhttp in OkHttp 4);
// build() returns the real okhttp3.HttpUrl.
package http;

import okhttp3.HttpUrl;

public final class UrlBuilder {
    private HttpUrl.Builder builder;

    public UrlBuilder() {
    }

    /** Parses input, relative to base when base is non-null. Throws IllegalArgumentException when invalid. */
    public UrlBuilder parse(HttpUrl base, String input) {
        HttpUrl parsed = base != null ? base.resolve(input) : HttpUrl.parse(input);
        if (parsed == null) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was: " + input);
        }
        builder = parsed.newBuilder();
        return this;
    }

    public HttpUrl build() {
        if (builder == null) {
            throw new IllegalStateException("scheme == null");
        }
        return builder.build();
    }
}
