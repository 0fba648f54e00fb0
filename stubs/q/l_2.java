// Stand-in for androidx.collection.SimpleArrayMap (obfuscated q.l_2): a key/value map (on java.util.HashMap).
package q;

import java.util.HashMap;

public class l_2<K, V> extends HashMap<K, V> {
    public l_2() {
    }
}
