// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteDatabase: the app's SupportDatabase on
// android.database.sqlite.SQLiteDatabase. t(sql) is the obfuscated compileStatement. Every write
// (compiled statement or execSQL) is handed to the write listener with its SQL.
package androidx.sqlite.db.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import app.db.BindableStatement;
import app.db.Query;
import app.db.Statement;
import app.db.SupportDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class FrameworkDatabase implements SupportDatabase {
    private final SQLiteDatabase delegate;
    private final Consumer<String> writeListener;

    public FrameworkDatabase(SQLiteDatabase delegate, Consumer<String> writeListener) {
        this.delegate = delegate;
        this.writeListener = writeListener;
    }

    public SQLiteDatabase getDelegate() {
        return delegate;
    }

    void onWrite(String sql) {
        if (writeListener != null) {
            writeListener.accept(sql);
        }
    }

    @Override
    public void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        delegate.beginTransactionNonExclusive();
    }

    @Override
    public void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public void execSQL(String sql) {
        delegate.execSQL(sql);
        // The library's execSQL reports nothing; here the SQL reaches the listener only after
        // execSQL returns, so a statement that throws is never reported.
        onWrite(sql);
    }

    @Override
    public Cursor query(Query query) {
        return query(query, null);
    }

    /**
     * The query's arguments are collected through bindTo and passed to rawQueryWithFactory as
     * typed bindings, so numbers stay numbers (SQLite compares 7 and '7' differently).
     */
    @Override
    public Cursor query(Query query, CancellationSignal signal) {
        ArgCollector args = new ArgCollector();
        // Unlike the library, which calls bindTo inside the cursor factory on the SQLiteQuery
        // itself, this gathers the bindings once, before the query runs.
        query.bindTo(args);
        SQLiteDatabase.CursorFactory factory = (db, masterQuery, editTable, sqlQuery) -> {
            args.bindAll(sqlQuery);
            return new android.database.sqlite.SQLiteCursor(masterQuery, editTable, sqlQuery);
        };
        return delegate.rawQueryWithFactory(factory, query.getSql(), null, null, signal);
    }

    @Override
    public FrameworkStatement compileStatement(String sql) {
        return new FrameworkStatement(this, sql);
    }

    /** Obfuscated compileStatement. */
    public u0.f t(String sql) {
        return compileStatement(sql);
    }

    @Override
    public void close() {
        delegate.close();
    }

    /** Records each bind so it can be replayed on the SQLiteQuery the cursor factory gets. */
    private static final class ArgCollector implements BindableStatement {
        private final List<Object[]> binds = new ArrayList<>();

        @Override
        public void bindNull(int index) {
            binds.add(new Object[]{index, null});
        }

        @Override
        public void bindLong(int index, long value) {
            binds.add(new Object[]{index, value});
        }

        @Override
        public void bindDouble(int index, double value) {
            binds.add(new Object[]{index, value});
        }

        @Override
        public void bindString(int index, String value) {
            binds.add(new Object[]{index, value});
        }

        @Override
        public void bindBlob(int index, byte[] value) {
            binds.add(new Object[]{index, value});
        }

        void bindAll(android.database.sqlite.SQLiteQuery query) {
            for (Object[] bind : binds) {
                int index = (Integer) bind[0];
                Object value = bind[1];
                // A null string or blob is replayed here as bindNull, whereas the library passes
                // it to SQLiteProgram.bindString or bindBlob, which throw IllegalArgumentException
                // on null.
                if (value == null) {
                    query.bindNull(index);
                } else if (value instanceof Long) {
                    query.bindLong(index, (Long) value);
                } else if (value instanceof Double) {
                    query.bindDouble(index, (Double) value);
                } else if (value instanceof String) {
                    query.bindString(index, (String) value);
                } else {
                    query.bindBlob(index, (byte[]) value);
                }
            }
        }

        @Override
        public void close() {
        }
    }
}
