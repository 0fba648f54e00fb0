// Stand-in for androidx.emoji2.text.flatbuffer.MetadataList: the root table of the emoji font's metadata, listing
// one MetadataEntry per emoji.
package flatbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MetadataList extends MetadataEntry {
    public MetadataList(int position, ByteBuffer buffer) {
        super(position, buffer);
    }

    public static MetadataList getRootAsMetadataList(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return new MetadataList(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }

    public int version() {
        int o = fieldOffset(4);
        return o != 0 ? buffer.getInt(o + position) : 0;
    }

    public MetadataEntry list(int j) {
        int o = fieldOffset(6);
        return o != 0 ? new MetadataEntry(indirect(vectorStart(o) + j * 4), buffer) : null;
    }

    public int listLength() {
        int o = fieldOffset(6);
        return o != 0 ? vectorLength(o) : 0;
    }
}
