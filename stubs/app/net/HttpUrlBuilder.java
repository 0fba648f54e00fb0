// Stand-in for okhttp3.HttpUrl.Builder with its internal parse(base, input) (parse$okhttp in OkHttp 4):
// hands on to the real HttpUrl.Builder.
package app.net;

public final class HttpUrlBuilder {
    private okhttp3.HttpUrl.Builder builder;

    public HttpUrlBuilder() {
    }

    /** Parses input, relative to base when base is non-null. Throws IllegalArgumentException when invalid. */
    public HttpUrlBuilder parse(HttpUrl base, String input) {
        okhttp3.HttpUrl parsed = base != null ? base.url.resolve(input) : okhttp3.HttpUrl.parse(input);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + input);
        }
        builder = parsed.newBuilder();
        return this;
    }

    public HttpUrl build() {
        if (builder == null) {
            throw new IllegalStateException("scheme == null");
        }
        return new HttpUrl(builder.build());
    }
}
