// Stand-in for RxAndroid's io.reactivex.rxjava3.android.schedulers.AndroidSchedulers under the names the app uses:
// get() and mainThread() both hand on to AndroidSchedulers.mainThread(), the main looper's scheduler.
package mainthread;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

public final class MainSchedulers {
    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
