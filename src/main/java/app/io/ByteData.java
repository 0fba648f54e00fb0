/*
 * Wraps one okio ByteString in a final field; DEFAULT wraps ByteString.EMPTY.
 */
package app.io;

import okio.ByteString;

/**
 * Immutable bytes; DEFAULT holds none.
 */
public final class ByteData {
    public static final ByteData DEFAULT = new ByteData(ByteString.EMPTY);

    public final ByteString bytes;

    public ByteData(ByteString bytes) {
        this.bytes = bytes;
    }
}
