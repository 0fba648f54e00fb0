/*
 * Builds the objects used to call an update service over HTTP, keeping them in three shared fields
 * whose contents depend on the constructor mode. The default mode creates an HTTP client with
 * timeouts, redirects and optional debug logging. It then builds a Retrofit-style instance around
 * that client with a fixed base URL, two converter factories and a call adapter, and creates an
 * UpdateService from it. Mode 1 fills the same fields with an encoded random UUID, a default
 * protocol and an empty list instead. getInstance lazily creates one shared default-mode client.
 */
package app.api;

import app.common.Callbacks;
import config.DebugConfig;
import app.converter.GsonConverterFactory;
import app.crypto.Encoder;
import app.io.ByteData;
import app.logging.HttpLoggingInterceptor;
import app.net.HttpUrl;
import app.net.HttpUrlBuilder;
import app.net.OkHttpClient;
import app.net.OkHttpClientBuilder;
import app.net.Protocol;
import app.retrofit.CallAdapterFactory;
import app.retrofit.ConverterFactory;
import app.retrofit.Retrofit;
import app.retrofit.RetrofitBuilder;
import service.UpdateService;
import app.util.TimeUnits;

import android.os.Build;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class ApiClient {
    /**
     * Volatile so the unlocked read in getInstance sees a fully constructed client published by
     * another thread.
     */
    public static volatile ApiClient instance;

    public static ApiClient fallbackInstance;

    // The fields are shared by both constructor modes and hold different values in each.
    public Object client;

    public Object retrofit;

    public Object service;

    /**
     * Every mode other than 1 takes the default branch, so getInstance's mode 0 builds the network
     * stack while mode 1 does no network setup.
     */
    public ApiClient(int mode) {
        switch (mode) {
            case 1:
                {
                    // Encoded random id, default type and an empty list.
                    String randomId = UUID.randomUUID().toString();
                    ByteData defaultData = ByteData.DEFAULT;
                    // In this mode client holds the encoded UUID rather than an HTTP client, so
                    // code reading the fields must not assume their types.
                    client = Encoder.encode(randomId);
                    retrofit = Protocol.DEFAULT;
                    service = new ArrayList<>();
                    return;
                }
            default:
                {
                    OkHttpClientBuilder builder = new OkHttpClientBuilder();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // All three timeouts come from the same millisecond conversion, so they always
                    // share one value.
                    builder.connectTimeout = TimeUnits.toTimeout(unit);
                    builder.readTimeout = TimeUnits.toTimeout(unit);
                    builder.writeTimeout = TimeUnits.toTimeout(unit);
                    builder.followRedirects = true;
                    if (DebugConfig.DEBUG) {
                        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new Callbacks(13));
                        interceptor.level = 4;
                        builder.interceptors.add(interceptor);
                    }
                    OkHttpClient okHttpClient = new OkHttpClient(builder);
                    client = okHttpClient;
                    RetrofitBuilder retrofitBuilder = new RetrofitBuilder();
                    HttpUrlBuilder urlBuilder = new HttpUrlBuilder();
                    urlBuilder.parse(null, "https://www.service.example/");
                    HttpUrl baseUrl = urlBuilder.build();
                    List pathSegments = baseUrl.pathSegments;
                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                    }
                    retrofitBuilder.baseUrl = baseUrl;
                    retrofitBuilder.client = okHttpClient;
                    // This converter factory is added to the list before the Gson factory.
                    ConverterFactory converterFactory = new ConverterFactory(2);
                    retrofitBuilder.converterFactories.add(converterFactory);
                    Gson gson = new Gson();
                    GsonConverterFactory gsonConverterFactory = new GsonConverterFactory(gson);
                    retrofitBuilder.converterFactories.add(gsonConverterFactory);
                    CallAdapterFactory callAdapterFactory = new CallAdapterFactory(1);
                    retrofitBuilder.callAdapterFactories.add(callAdapterFactory);
                    Retrofit builtRetrofit = retrofitBuilder.build();
                    retrofit = builtRetrofit;
                    // service is the UpdateService created by the Retrofit instance configured
                    // above.
                    service = builtRetrofit.create(UpdateService.class);
                    return;
                }
        }
    }

    public static ApiClient getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each building a client.
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(0);
                }
            }
        }
        return instance;
    }

    /**
     * Throws on API level 29 and above; on older levels it returns without doing anything.
     */
    public static void checkLegacyApiLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * Leaves client, retrofit and service null.
     */
    public ApiClient() {}
}
