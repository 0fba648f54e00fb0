// Stand-in for androidx.emoji2.text.MetadataRepo: the emoji typeface, its metadata and the trie (rootNode) of every
// emoji's code points.
package metadata;

import android.graphics.Typeface;

import androidx.emoji2.text.s_2;
import androidx.emoji2.text.v_2;

import flatbuffer.MetadataList;

public class EmojiMetadataRepo {
    public final Typeface typeface;
    public final MetadataList metadataList;
    public final s_2 rootNode = new s_2(1024);

    public EmojiMetadataRepo(Typeface typeface, MetadataList metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
        int count = metadataList == null ? 0 : metadataList.listLength();
        for (int i = 0; i < count; i++) {
            v_2 rasterizer = new v_2(this, i);
            if (rasterizer.getCodepointsLength() > 0) rootNode.put(rasterizer, 0, rasterizer.getCodepointsLength());
        }
    }
}
