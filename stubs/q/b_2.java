// Stand-in for androidx.collection.ArrayMap (obfuscated q.b_2): a SimpleArrayMap that is a java.util.Map.
package q;

public class b_2<K, V> extends l_2<K, V> {
    public b_2() {
    }
}
