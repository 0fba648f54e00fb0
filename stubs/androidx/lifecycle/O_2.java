// Stand-in for androidx.lifecycle.Transformations under its obfuscated name: h = map, built on the
// MediatorLiveData stand-in B_2.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public final class O_2 {
    private O_2() {
    }

    public static <X, Y> B_2<Y> h(LiveData<X> source, Function<X, Y> mapper) {
        B_2<Y> result = new B_2<>(0);
        result.l(source, new W_2<X, Y>(result, mapper));
        return result;
    }
}
