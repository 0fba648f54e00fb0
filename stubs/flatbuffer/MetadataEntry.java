// Stand-in for androidx.emoji2.text.flatbuffer.MetadataItem (a FlatBuffers table): one emoji of the emoji font's
// metadata. buffer / position = the table's ByteBuffer and offset; fieldOffset = Table.__offset.
package flatbuffer;

import java.nio.ByteBuffer;

public class MetadataEntry {
    public ByteBuffer buffer;
    public int position;

    public MetadataEntry() {
    }

    public MetadataEntry(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
    }

    /** Offset of the field at vtableOffset from the table start, 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    protected int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    protected int vectorStart(int fieldOffset) {
        int offset = fieldOffset + position;
        return offset + buffer.getInt(offset) + 4;
    }

    protected int vectorLength(int fieldOffset) {
        int offset = fieldOffset + position;
        return buffer.getInt(offset + buffer.getInt(offset));
    }

    public int id() {
        int o = fieldOffset(4);
        return o != 0 ? buffer.getInt(o + position) : 0;
    }

    public boolean emojiStyle() {
        int o = fieldOffset(6);
        return o != 0 && buffer.get(o + position) != 0;
    }

    public short sdkAdded() {
        int o = fieldOffset(8);
        return o != 0 ? buffer.getShort(o + position) : 0;
    }

    /**
     * No accessor for vtable slot 10 sits between sdkAdded and width here, unlike emoji2's
     * MetadataItem, whose compatAdded() reads that slot.
     */
    public short width() {
        int o = fieldOffset(12);
        return o != 0 ? buffer.getShort(o + position) : 0;
    }

    public short height() {
        int o = fieldOffset(14);
        return o != 0 ? buffer.getShort(o + position) : 0;
    }

    public int codepoints(int j) {
        int o = fieldOffset(16);
        return o != 0 ? buffer.getInt(vectorStart(o) + j * 4) : 0;
    }

    public int codepointsLength() {
        int o = fieldOffset(16);
        return o != 0 ? vectorLength(o) : 0;
    }
}
