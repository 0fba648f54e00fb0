// Stand-in for okio.BufferedSource/Source under the app's name: an okio.Source, so it can be handed to
// Okio and OkHttp as it is.
package app.stream;

public interface DataSource extends okio.Source {
}
