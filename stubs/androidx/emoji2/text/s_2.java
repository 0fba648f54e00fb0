// Stand-in for androidx.emoji2.text.MetadataRepo.Node: a node of the emoji trie; a = children by code point,
// b = the emoji that ends here (or null).
package androidx.emoji2.text;

import android.util.SparseArray;

public class s_2 {
    public final SparseArray<s_2> a;
    public v_2 b;

    public s_2() {
        this(1);
    }

    public s_2(int size) {
        a = new SparseArray<>(size);
    }

    /** Adds the emoji below this node along its code points from index start on. */
    public void put(v_2 rasterizer, int start, int end) {
        int codepoint = rasterizer.getCodepointAt(start);
        s_2 node = a.get(codepoint);
        if (node == null) {
            node = new s_2();
            a.put(codepoint, node);
        }
        if (end > start + 1) {
            node.put(rasterizer, start + 1, end);
        } else {
            node.b = rasterizer;
        }
    }
}
