// Stand-in for okhttp3.HttpUrl as the app's code reads it (the internal field pathSegments); wraps the
// real okhttp3.HttpUrl, which `url` hands on.
package app.net;

import java.util.List;

public final class HttpUrl {
    public final okhttp3.HttpUrl url;
    /** Decoded path segments; a URL ending in "/" has an empty last segment. */
    public final List<String> pathSegments;

    public HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
        this.pathSegments = url.pathSegments();
    }

    @Override
    public String toString() {
        return url.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HttpUrl && ((HttpUrl) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
