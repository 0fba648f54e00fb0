// Stand-in for the observer that androidx.lifecycle.Transformations.map creates: each source value
// is mapped and set on the result LiveData.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public final class W_2<X, Y> implements Observer<X> {
    public final C_2<Y> result;
    public final Function<X, Y> mapper;

    public W_2(C_2<Y> result, Function<X, Y> mapper) {
        this.result = result;
        this.mapper = mapper;
    }

    @Override
    public void onChanged(X value) {
        result.setValue(mapper.apply(value));
    }
}
