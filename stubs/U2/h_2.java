// Stand-in for io.reactivex.rxjava3.core.Observer under its obfuscated name U2.h_2: a(d) = onSubscribe(d).
package U2;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public interface h_2 extends Observer<Object> {
    default void a(Disposable d) {
        onSubscribe(d);
    }
}
