// Stand-in for RxJava 3's error helpers under the name the app uses: throwIfFatal is Exceptions.throwIfFatal;
// onError / reportError / logError hand the error to RxJavaPlugins.onError (undeliverable errors).
package errors;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class ResourceAdapters {
    private ResourceAdapters() {
    }

    public static void throwIfFatal(Throwable t) {
        Exceptions.throwIfFatal(t);
    }

    public static void onError(Throwable t) {
        RxJavaPlugins.onError(t);
    }

    public static void reportError(Throwable t) {
        RxJavaPlugins.onError(t);
    }

    public static void logError(Throwable t) {
        RxJavaPlugins.onError(t);
    }
}
