// Stand-in for androidx.room.SharedSQLiteStatement under its obfuscated name: one compiled
// statement for the SQL from k(), lent out by acquire()/a() and returned with release()/m().
// A second borrower while it is lent out gets a fresh statement, as in Room.
package q;

import androidx.room.RoomDatabase;

import app.db.Statement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class k_2 {
    private final RoomDatabase database;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private volatile u0.f stmt;

    public k_2(RoomDatabase database) {
        this.database = database;
    }

    /** createQuery: the SQL of this statement. */
    public abstract String k();

    private u0.f createNewStatement() {
        return database.compileStatement(k());
    }

    public u0.f acquire() {
        database.assertNotMainThread();
        if (lock.compareAndSet(false, true)) {
            if (stmt == null) {
                stmt = createNewStatement();
            }
            return stmt;
        }
        return createNewStatement();
    }

    public u0.f a() {
        return acquire();
    }

    public void release(Statement statement) {
        if (statement == stmt) {
            stmt.clearBindings();
            lock.set(false);
        } else if (statement != null) {
            try {
                statement.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    public void m(u0.f statement) {
        release(statement);
    }
}
