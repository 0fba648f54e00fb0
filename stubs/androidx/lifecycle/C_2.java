// Stand-in for androidx.lifecycle.MutableLiveData under its obfuscated name: a real LiveData with
// public setValue/postValue and the obfuscated k = setValue, i = postValue (d/e from z_2).
package androidx.lifecycle;

public class C_2<T> extends z_2<T> {

    public C_2() {
        super();
    }

    public C_2(T value) {
        super(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public final void k(T value) {
        setValue(value);
    }

    public final void i(T value) {
        postValue(value);
    }
}
