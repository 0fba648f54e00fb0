/*
 * Bound to the main Looper at class load, so it posts to the main thread whichever thread loads
 * it.
 */
package app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler：全应用共用一个，用于 post/postDelayed 到主线程执行。
 */
public final class HandlerHolder {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private HandlerHolder() {
    }
}
