/*
 * Closeable database contract covering transactions, lock and open checks, raw SQL, cursor queries
 * built from Query objects, and compiled statements.
 */
package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

/**
 * 数据库的Java接口，包含sql的基本操作
 */
public interface SupportDatabase extends Closeable {
    // 基本操作
    void beginTransaction();

    void beginTransactionNonExclusive();

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    // sql
    void execSQL(String sql);

    Cursor query(Query sql);

    /**
     * The CancellationSignal lets a caller cancel the query while it runs.
     */
    Cursor query(Query sql, CancellationSignal signal);

    Statement compileStatement(String sql);
}
