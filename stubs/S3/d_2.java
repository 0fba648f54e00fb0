// Stand-in for two error helpers R8 merged into S3.d_2: D0(t) is RxJava 3's Exceptions.throwIfFatal, j0(t) is
// RxJavaPlugins.onError.
package S3;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class d_2 {
    private d_2() {
    }

    public static void D0(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    public static void j0(Throwable t) {
        RxJavaPlugins.onError(t);
    }
}
