// Stand-in for androidx.databinding.InverseBindingListener under its obfuscated name: a() = onChange().
package androidx.databinding;

public interface d_2 extends InverseBindingListener {
    void a();

    @Override
    default void onChange() {
        a();
    }
}
