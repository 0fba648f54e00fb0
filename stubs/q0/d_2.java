// Stand-in for Room's EntityInsertionAdapter and EntityDeletionOrUpdateAdapter, merged under one
// obfuscated name as in the app (kind 1 = insertion, 0 = deletion/update): k() is createQuery,
// p(statement, entity) binds one entity. Subclasses override p for either statement type.
package q0;

import androidx.room.RoomDatabase;

import app.db.Statement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class d_2 {
    protected final RoomDatabase database;
    public final int kind;
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private volatile u0.f stmt;

    public d_2(RoomDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    /** createQuery */
    public abstract String k();

    /** bind, for subclasses written against the app's Statement. */
    public void p(Statement statement, Object entity) {
        if (statement instanceof u0.f) {
            p((u0.f) statement, entity);
        } else {
            throw new IllegalStateException("no binding for " + getClass().getName());
        }
    }

    /** bind, for subclasses written against u0.f. */
    public void p(u0.f statement, Object entity) {
        p((Statement) statement, entity);
    }

    public void bind(Statement statement, Object entity) {
        p(statement, entity);
    }

    public Statement createStatement() {
        return acquire();
    }

    public u0.f acquire() {
        database.assertNotMainThread();
        if (lock.compareAndSet(false, true)) {
            if (stmt == null) {
                stmt = database.compileStatement(k());
            }
            return stmt;
        }
        return database.compileStatement(k());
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

    /** Inserts one entity. */
    public void insert(Object entity) {
        u0.f statement = acquire();
        try {
            p(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public void insert(Iterable<?> entities) {
        u0.f statement = acquire();
        try {
            for (Object entity : entities) {
                p(statement, entity);
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }

    /** Inserts one entity and returns its row id. */
    public long insertAndReturnId(Object entity) {
        u0.f statement = acquire();
        try {
            p(statement, entity);
            return statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    /** Deletes or updates one entity; returns the number of rows changed. */
    public int handle(Object entity) {
        u0.f statement = acquire();
        try {
            p(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }

    public int handleMultiple(Iterable<?> entities) {
        u0.f statement = acquire();
        int total = 0;
        try {
            for (Object entity : entities) {
                p(statement, entity);
                total += statement.executeUpdateDelete();
            }
            return total;
        } finally {
            release(statement);
        }
    }
}
