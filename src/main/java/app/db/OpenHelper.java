/*
 * Closeable holder that supplies a writable SupportDatabase and switches write-ahead logging.
 */
package app.db;

import java.io.Closeable;

public interface OpenHelper extends Closeable {
    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
