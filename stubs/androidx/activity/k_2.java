// Stand-in for ComponentActivity's report-fully-drawn executor under its obfuscated name: b = the
// runnable waiting to run on the next frame.
package androidx.activity;

public final class k_2 {
    public Runnable b;

    public void execute(Runnable runnable) {
        b = runnable;
    }
}
