// Stand-in for okhttp3.ResponseBody under the app's name (content type as app.http.ContentType, source as
// app.stream.DataSource). of(...) wraps a real ResponseBody, toResponseBody() hands this one on to OkHttp,
// byteStream() reads it like ResponseBody.byteStream().
package app.http;

import java.io.Closeable;
import java.io.InputStream;

import app.stream.BufferedDataSource;
import app.stream.DataSource;
import okhttp3.ResponseBody;
import okio.Okio;

public abstract class HttpBody implements Closeable {
    public HttpBody() {
    }

    public abstract ContentType contentType();

    /** The length in bytes, or -1 when unknown. */
    public abstract long contentLength();

    public abstract DataSource source();

    /** Closes the source, as ResponseBody.close() does. */
    @Override
    public void close() {
        try {
            source().close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }

    public final InputStream byteStream() {
        DataSource s = source();
        if (s instanceof BufferedDataSource) {
            return ((BufferedDataSource) s).inputStream();
        }
        return Okio.buffer(s).inputStream();
    }

    /** The real OkHttp body reading this one. */
    public final ResponseBody toResponseBody() {
        ContentType type = contentType();
        return ResponseBody.create(Okio.buffer(source()), type == null ? null : type.mediaType, contentLength());
    }

    /** This body as seen through the app's name. */
    public static HttpBody of(ResponseBody body) {
        return new HttpBody() {
            private BufferedDataSource source;

            @Override
            public ContentType contentType() {
                return ContentType.of(body.contentType());
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public DataSource source() {
                if (source == null) {
                    source = new BufferedDataSource(body.source());
                }
                return source;
            }

            @Override
            public void close() {
                body.close();
            }
        };
    }
}
