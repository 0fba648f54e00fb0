// Stand-in for androidx.collection.ArraySet (obfuscated q.e_2): a set (on java.util.HashSet).
package q;

import java.util.HashSet;

public class e_2<E> extends HashSet<E> {
    public e_2() {
    }
}
