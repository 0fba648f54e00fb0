// Stand-in for androidx.lifecycle.LifecycleOwner under its obfuscated name: the real interface, re-exported.
package androidx.lifecycle;

public interface t_2 extends LifecycleOwner {

    /** Wraps any real LifecycleOwner as a t_2 (itself when it already is one). */
    static t_2 of(LifecycleOwner owner) {
        if (owner instanceof t_2) {
            return (t_2) owner;
        }
        return owner::getLifecycle;
    }
}
