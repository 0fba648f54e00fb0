package app.crypto;

import okio.ByteString;

/**
 * Text to bytes for the HTTP layer (multipart boundaries and the like).
 */
public abstract class Encoder {

    /** The UTF-8 bytes of text, e.g. a random UUID string used as a boundary. */
    public static ByteString encode(String text) {
        return ByteString.encodeUtf8(text);
    }
}
