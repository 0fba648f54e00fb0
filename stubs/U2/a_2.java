// Stand-in for two static helpers R8 merged into U2.a_2: l(observer) is RxBinding's Preconditions.checkMainThread
// (on another thread the observer gets an empty subscription and an IllegalStateException, and false is
// returned); m(context, permission) is ContextCompat.checkSelfPermission.
package U2;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class a_2 {
    private a_2() {
    }

    public static boolean l(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposable.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    public static int m(Context context, String permission) {
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
