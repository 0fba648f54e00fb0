// Stand-in for androidx.lifecycle.DefaultLifecycleObserver under its obfuscated names: the real
// observer callbacks hand on to b=onCreate, c=onStart, a=onResume, e=onPause, g=onStop, f=onDestroy.
package androidx.lifecycle;

public interface e_2 extends DefaultLifecycleObserver {
    void a(t_2 owner);

    void b(t_2 owner);

    void c(t_2 owner);

    void e(t_2 owner);

    void f(t_2 owner);

    void g(t_2 owner);

    @Override
    default void onCreate(LifecycleOwner owner) {
        b(t_2.of(owner));
    }

    @Override
    default void onStart(LifecycleOwner owner) {
        c(t_2.of(owner));
    }

    @Override
    default void onResume(LifecycleOwner owner) {
        a(t_2.of(owner));
    }

    @Override
    default void onPause(LifecycleOwner owner) {
        e(t_2.of(owner));
    }

    @Override
    default void onStop(LifecycleOwner owner) {
        g(t_2.of(owner));
    }

    @Override
    default void onDestroy(LifecycleOwner owner) {
        f(t_2.of(owner));
    }
}
