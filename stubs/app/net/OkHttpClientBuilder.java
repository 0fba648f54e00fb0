// Stand-in for okhttp3.OkHttpClient.Builder as the app's code sets it: its internal fields are written
// directly (timeouts in milliseconds, followRedirects, interceptors). OkHttpClient hands them on to the
// real okhttp3.OkHttpClient.Builder.
package app.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;

public final class OkHttpClientBuilder {
    /** Timeouts in milliseconds, as OkHttp keeps them (0 = none); OkHttp's defaults are 10 s. */
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public int writeTimeout = 10_000;
    public boolean followRedirects = true;
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();

    public OkHttpClientBuilder() {
    }

    /** The real builder with the values set here. */
    public okhttp3.OkHttpClient.Builder toReal() {
        okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(followRedirects);
        for (Interceptor i : interceptors) {
            b.addInterceptor(i);
        }
        for (Interceptor i : networkInterceptors) {
            b.addNetworkInterceptor(i);
        }
        return b;
    }
}
