// Stand-in for okhttp3.MediaType under the app's name: wraps the real MediaType (`mediaType` hands it on).
package app.http;

import okhttp3.MediaType;

public final class ContentType {
    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Null for a null media type. */
    public static ContentType of(MediaType mediaType) {
        return mediaType == null ? null : new ContentType(mediaType);
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContentType && ((ContentType) o).mediaType.equals(mediaType);
    }

    @Override
    public int hashCode() {
        return mediaType.hashCode();
    }
}
