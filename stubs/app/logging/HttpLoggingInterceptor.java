// Stand-in for okhttp3.logging.HttpLoggingInterceptor (the logging-interceptor artifact is not on the class
// path): an okhttp3.Interceptor that logs requests and responses through its Logger. The level is the
// internal int field the app writes: 1 NONE, 2 BASIC, 3 HEADERS, 4 BODY.
package app.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and response at the int level in the level field: 1 logs nothing, 2 the start
 * lines, 3 adds headers, and 4 adds bodies. OkHttp's interceptor instead takes a Level enum
 * through setLevel.
 */
public final class HttpLoggingInterceptor implements Interceptor {
    public static final int NONE = 1;
    public static final int BASIC = 2;
    public static final int HEADERS = 3;
    public static final int BODY = 4;

    /** Receives each log line. */
    public interface Logger {
        void log(String message);
    }

    public final Logger logger;
    public volatile int level = NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int lvl = level;
        Request request = chain.request();
        if (lvl <= NONE) {
            return chain.proceed(request);
        }
        boolean logBody = lvl >= BODY;
        boolean logHeaders = lvl >= HEADERS;
        RequestBody requestBody = request.body();
        String start = "--> " + request.method() + ' ' + request.url();
        if (!logHeaders && requestBody != null) {
            start += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(start);
        if (logHeaders) {
            logHeaders(request.headers());
            if (!logBody || requestBody == null) {
                logger.log("--> END " + request.method());
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log("");
                if (isText(requestBody.contentType())) {
                    logger.log(buffer.readString(charset(requestBody.contentType())));
                    logger.log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
                } else {
                    logger.log("--> END " + request.method() + " (binary " + requestBody.contentLength() + "-byte body omitted)");
                }
            }
        }
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody body = response.body();
        long contentLength = body != null ? body.contentLength() : -1L;
        String size = contentLength != -1L ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + ' ' + response.request().url() + " (" + tookMs + "ms" + (logHeaders ? "" : ", " + size + " body") + ')');
        if (logHeaders) {
            logHeaders(response.headers());
            if (!logBody || body == null) {
                logger.log("<-- END HTTP");
            } else if (!isText(body.contentType())) {
                logger.log("<-- END HTTP (binary body omitted)");
            } else {
                BufferedSource source = body.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                if (contentLength != 0) {
                    logger.log("");
                    logger.log(buffer.clone().readString(charset(body.contentType())));
                }
                logger.log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }
        return response;
    }

    /**
     * Every header value is written out as it is. OkHttp's interceptor can redact named headers,
     * which this stub has no way to do.
     */
    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Text is judged here by media type alone: a missing type counts as text. OkHttp's interceptor
     * instead checks whether the body bytes look like UTF-8 text, and it also decodes gzip
     * response bodies, which this stub logs unchanged.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String t = type.type() + "/" + type.subtype();
        return type.type().equals("text") || t.contains("json") || t.contains("xml") || t.contains("form");
    }

    private static Charset charset(MediaType type) {
        Charset c = type != null ? type.charset(StandardCharsets.UTF_8) : null;
        return c != null ? c : StandardCharsets.UTF_8;
    }
}
