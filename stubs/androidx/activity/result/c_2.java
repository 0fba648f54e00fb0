// Stand-in for androidx.activity.result.ActivityResultLauncher under its obfuscated name:
// a(input) = launch(input).
package androidx.activity.result;

public abstract class c_2<I> {

    public abstract void launch(I input);

    public abstract void unregister();

    public final void a(I input) {
        launch(input);
    }
}
