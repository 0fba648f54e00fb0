// Stand-in for androidx.core.os.HandlerCompat.createAsync: a Handler whose messages are asynchronous (API 28+).
package compat;

import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {
    private HandlerCompat() {
    }

    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}
