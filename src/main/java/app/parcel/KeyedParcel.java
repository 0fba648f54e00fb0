/*
 * Stores fields in a Parcel as records of length, id and payload. writeField opens a record and
 * backfills the previous record's length once the next one begins. seekField walks records forward
 * until it meets the requested id. createSubParcel nests a reader over the same parcel and maps,
 * ending where the current record ends.
 */
package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class KeyedParcel extends ParcelBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public int position;
    public final String indent;
    public final SparseIntArray offsets = new SparseIntArray();
    public int lastWrittenId = -1;
    public int readFieldId = -1;

    public KeyedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new q.b_2(), new q.b_2(), new q.b_2());
    }

    public KeyedParcel(Parcel parcel, int startPosition, int endPosition, String indent,
                        q.b_2 readMap, q.b_2 writeMap, q.b_2 nestedMap) {
        super(readMap, writeMap, nestedMap);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.position = startPosition;
        this.indent = indent;
    }

    @Override
    public KeyedParcel createSubParcel() {
        Parcel p = parcel;
        int newStart = p.dataPosition();
        int newEnd = position == startPosition ? endPosition : position;
        String newIndent = indent + "  ";
        return new KeyedParcel(p, newStart, newEnd, newIndent, readMap, writeMap, nestedMap);
    }

    @Override
    public boolean seekField(int targetId) {
        while (position < endPosition) {
            if (readFieldId == targetId) return true;
            // Ids are compared as decimal strings, so the write order must match string order.
            // Seeking 9 while at id 10 keeps scanning, because "10" sorts before "9".
            if (String.valueOf(readFieldId).compareTo(String.valueOf(targetId)) > 0) return false;
            int savedPos = position;
            parcel.setDataPosition(savedPos);
            int length = parcel.readInt();
            readFieldId = parcel.readInt();
            // The stored length covers the whole record, including both ints. A record at 100 with
            // an 8-byte payload has length 16, so the next record starts at 116, while the parcel
            // itself is left at 108, the start of the payload.
            position += length;
        }
        return readFieldId == targetId;
    }

    @Override
    public void writeField(int targetId) {
        int lastId = lastWrittenId;
        SparseIntArray offs = offsets;
        Parcel p = parcel;
        if (lastId >= 0) {
            int lastFieldOffset = offs.get(lastId);
            int currentOffset = p.dataPosition();
            p.setDataPosition(lastFieldOffset);
            // The length is the distance from this record's start to the next record's start,
            // written into the placeholder slot; the write position is then restored.
            p.writeInt(currentOffset - lastFieldOffset);
            p.setDataPosition(currentOffset);
        }
        lastWrittenId = targetId;
        offs.put(targetId, p.dataPosition());
        p.writeInt(0); // placeholder
        p.writeInt(targetId);
    }
}
