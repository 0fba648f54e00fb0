// Stand-in for androidx.activity.OnBackPressedDispatcher under its obfuscated name: a(dispatcher)
// runs the fallback (the activity's default back handling).
package androidx.activity;

public final class l_2 {
    public final Runnable fallback;

    public l_2(Runnable fallback) {
        this.fallback = fallback;
    }

    public static void a(l_2 dispatcher) {
        if (dispatcher.fallback != null) {
            dispatcher.fallback.run();
        }
    }
}
