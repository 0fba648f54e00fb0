// Stand-in for io.reactivex.rxjava3.schedulers.Schedulers under its obfuscated name l3.e_2, whose static fields
// R8 reads directly: a = computation(), b = io().
package l3;

import g3.j_2;
import U2.l_2;

public final class e_2 {
    public static final l_2 a = new l_2(io.reactivex.rxjava3.schedulers.Schedulers.computation());
    public static final j_2 b = new j_2(io.reactivex.rxjava3.schedulers.Schedulers.io());

    private e_2() {
    }
}
