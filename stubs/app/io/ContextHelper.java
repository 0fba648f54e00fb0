// Stand-in for emoji2's file helpers: TypefaceCompatUtil.mmap (mapFile: maps a font file given by content Uri) and
// MetadataListReader.read (readMetadata: finds the "Emji" entry of the font's OpenType meta table and reads it as the
// emoji metadata list).
package app.io;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import flatbuffer.MetadataList;

/**
 * Maps a font file given by content Uri read-only, giving null when it cannot be opened, and finds
 * the "Emji" entry of the font's meta table, returning it as the emoji metadata list or throwing
 * IOException when either table is absent.
 */
public final class ContextHelper {
    private static final int META_TAG = 0x6D657461; // "meta"
    private static final int EMJI_TAG = 0x456D6A69; // "Emji"

    private ContextHelper() {
    }

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
            if (pfd == null) return null;
            try (FileInputStream input = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static MetadataList readMetadata(ByteBuffer buffer) throws IOException {
        ByteBuffer font = buffer.duplicate();
        font.order(ByteOrder.BIG_ENDIAN);
        font.position(4);
        int numTables = font.getShort() & 0xFFFF;
        font.position(font.position() + 6);
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = font.getInt();
            font.getInt();
            long offset = font.getInt() & 0xFFFFFFFFL;
            font.getInt();
            if (tag == META_TAG) {
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset == -1) throw new IOException("Cannot read metadata.");
        font.position((int) metaOffset + 12);
        long mapsCount = font.getInt() & 0xFFFFFFFFL;
        for (long i = 0; i < mapsCount; i++) {
            int tag = font.getInt();
            long dataOffset = font.getInt() & 0xFFFFFFFFL;
            font.getInt();
            if (tag == EMJI_TAG) {
                ByteBuffer metadata = buffer.duplicate();
                metadata.position((int) (metaOffset + dataOffset));
                return MetadataList.getRootAsMetadataList(metadata);
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
