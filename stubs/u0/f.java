// Stand-in for androidx.sqlite.db.SupportSQLiteStatement under its obfuscated name: the app's
// app.db.Statement with the obfuscated members B = bindNull, m = bindString, n = bindLong,
// D = bindDouble, s = executeUpdateDelete, t = executeInsert.
package u0;

import app.db.Statement;

public interface f extends Statement {

    default void B(int index) {
        bindNull(index);
    }

    default void m(int index, String value) {
        bindString(index, value);
    }

    default void n(int index, long value) {
        bindLong(index, value);
    }

    default void D(int index, double value) {
        bindDouble(index, value);
    }

    default int s() {
        return executeUpdateDelete();
    }

    default long t() {
        return executeInsert();
    }

    void clearBindings();

    @Override
    void close();
}
