// Stand-in for androidx.emoji2.text.TypefaceEmojiRasterizer: one emoji of a metadata repo. c = cache flags (low two
// bits: glyph check 0 unknown / 1 no glyph / 2 has glyph; bit 4: excluded from emoji style); c() = its metadata item.
package androidx.emoji2.text;

import flatbuffer.MetadataEntry;
import metadata.EmojiMetadataRepo;

public class v_2 {
    public final EmojiMetadataRepo repo;
    public final int index;
    public volatile int c;

    public v_2(EmojiMetadataRepo repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    public MetadataEntry c() {
        return repo.metadataList.list(index);
    }

    public int getCodepointAt(int i) {
        return c().codepoints(i);
    }

    public int getCodepointsLength() {
        return c().codepointsLength();
    }

    public boolean isDefaultEmoji() {
        return c().emojiStyle();
    }
}
