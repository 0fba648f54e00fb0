// Stand-in for okhttp3.MediaType under the app's name: wraps the real MediaType (`mediaType` hands it on).
package app.http;

import java.nio.charset.Charset;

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

    /** Parses "type/subtype; param=value"; null when it is not a media type. */
    public static ContentType parse(String value) {
        return of(MediaType.parse(value));
    }

    public String type() {
        return mediaType.type();
    }

    public String subtype() {
        return mediaType.subtype();
    }

    public Charset charset(Charset defaultValue) {
        return mediaType.charset(defaultValue);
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
