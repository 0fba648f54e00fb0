// Stand-in for okhttp3.OkHttpClient built from the app's builder (internal constructor OkHttpClient(Builder)):
// it is the real client, made from the values the app wrote into OkHttpClientBuilder.
package app.net;

public class OkHttpClient extends okhttp3.OkHttpClient {
    public OkHttpClient(OkHttpClientBuilder builder) {
        super(builder.toReal());
    }
}
