// Stand-in for androidx.lifecycle.LiveData under its obfuscated name: a real LiveData with the
// obfuscated members d = getValue, e = observe.
package androidx.lifecycle;

public abstract class z_2<T> extends LiveData<T> {

    public z_2() {
        super();
    }

    public z_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
