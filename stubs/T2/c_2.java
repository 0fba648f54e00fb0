// Stand-in for RxAndroid's AndroidSchedulers under its obfuscated name T2.c_2: a() = mainThread().
package T2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import U2.l_2;

public final class c_2 {
    private static l_2 main;

    private c_2() {
    }

    public static synchronized l_2 a() {
        if (main == null) {
            main = new l_2(AndroidSchedulers.mainThread());
        }
        return main;
    }
}
