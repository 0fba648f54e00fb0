// Stand-in for retrofit2.Retrofit.Builder as the app's code fills it (its private fields baseUrl,
// client = callFactory, converterFactories and callAdapterFactories written directly); build() hands the
// values on to the real retrofit2.Retrofit.Builder.
package app.retrofit;

import java.util.ArrayList;
import java.util.List;

import app.net.HttpUrl;
import app.net.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;

public final class RetrofitBuilder {
    public HttpUrl baseUrl;
    public OkHttpClient client;
    public final List<Converter.Factory> converterFactories = new ArrayList<>();
    public final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

    public RetrofitBuilder() {
    }

    public Retrofit build() {
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        retrofit2.Retrofit.Builder b = new retrofit2.Retrofit.Builder().baseUrl(baseUrl.url);
        if (client != null) {
            b.client(client);
        }
        for (Converter.Factory f : converterFactories) {
            b.addConverterFactory(f);
        }
        for (CallAdapter.Factory f : callAdapterFactories) {
            b.addCallAdapterFactory(f);
        }
        return new Retrofit(b.build());
    }
}
