// Stand-in for retrofit2.Retrofit as built by the app's builder: wraps the real retrofit2.Retrofit and hands
// create(...) on to it.
package app.retrofit;

public final class Retrofit {
    public final retrofit2.Retrofit retrofit;

    public Retrofit(retrofit2.Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
