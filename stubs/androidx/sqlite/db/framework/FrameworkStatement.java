// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteStatement: a compiled
// android.database.sqlite.SQLiteStatement behind the app's Statement (u0.f). After each write it
// reports its SQL to the database's write listener, which tells Room's invalidation tracker.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteStatement;

public final class FrameworkStatement implements u0.f {
    private final SQLiteStatement delegate;
    private final FrameworkDatabase database;
    private final String sql;

    FrameworkStatement(FrameworkDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
        this.delegate = database.getDelegate().compileStatement(sql);
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public int executeUpdateDelete() {
        int rows = delegate.executeUpdateDelete();
        database.onWrite(sql);
        return rows;
    }

    @Override
    public long executeInsert() {
        long id = delegate.executeInsert();
        // The library's statement reports nothing; this one passes its SQL on even when
        // executeInsert returns -1 because no row went in, but not when the write throws.
        database.onWrite(sql);
        return id;
    }

    public String getSql() {
        return sql;
    }

    @Override
    public void close() {
        delegate.close();
    }
}
