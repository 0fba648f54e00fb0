/*
 * Closeable statement whose parameters are set by an int index, with one binder for each value
 * kind.
 */
package app.db;

import java.io.Closeable;

public interface BindableStatement extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
