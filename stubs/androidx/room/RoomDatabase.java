// Stand-in for androidx.room.RoomDatabase: opens the SQLite database through the app's OpenHelper
// (FrameworkOpenHelper on android.database.sqlite), gives the transaction calls under their real
// and obfuscated names (a = assertNotMainThread, b = assertNotSuspendingTransaction,
// c = beginTransaction, s = setTransactionSuccessful, n = endTransaction, j = getOpenHelper) and
// holds the invalidation tracker (also reachable as the obfuscated field e_3).
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.sqlite.db.framework.FrameworkOpenHelper;

import app.db.Query;
import app.db.SupportDatabase;

public abstract class RoomDatabase {
    public final InvalidationTracker invalidationTracker;
    public final InvalidationTracker e_3;
    private final FrameworkOpenHelper openHelper;
    private boolean allowMainThreadQueries;

    /**
     * name null opens an in-memory database. The schema comes from createAllTables and
     * migrate, which the generated database class (here the app's own) supplies.
     */
    protected RoomDatabase(Context context, String name, int version) {
        this.invalidationTracker = new InvalidationTracker(this);
        this.e_3 = this.invalidationTracker;
        this.openHelper = new FrameworkOpenHelper(context, name, version, new FrameworkOpenHelper.Callback() {
            @Override
            public void onCreate(SupportDatabase db) {
                createAllTables(db);
            }

            @Override
            public void onUpgrade(SupportDatabase db, int oldVersion, int newVersion) {
                migrate(db, oldVersion, newVersion);
            }
        }, invalidationTracker::onWrite);
    }

    protected abstract void createAllTables(SupportDatabase db);

    /** Default: drop everything and start over, like fallbackToDestructiveMigration. */
    protected abstract void migrate(SupportDatabase db, int oldVersion, int newVersion);

    public void setAllowMainThreadQueries(boolean allow) {
        this.allowMainThreadQueries = allow;
    }

    public FrameworkOpenHelper getOpenHelper() {
        return openHelper;
    }

    public FrameworkOpenHelper j() {
        return openHelper;
    }

    public InvalidationTracker getInvalidationTracker() {
        return invalidationTracker;
    }

    public void assertNotMainThread() {
        if (!allowMainThreadQueries && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public void a() {
        assertNotMainThread();
    }

    /** Room checks for a coroutine transaction here; this app has none, so only the thread check. */
    public void assertNotSuspendingTransaction() {
        assertNotMainThread();
    }

    public void assertNotSuspending() {
        assertNotSuspendingTransaction();
    }

    public void b() {
        assertNotSuspendingTransaction();
    }

    public void beginTransaction() {
        assertNotMainThread();
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public void setTransactionSuccessful() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void s() {
        setTransactionSuccessful();
    }

    /** Leaving the outermost transaction announces the tables it wrote. */
    public void endTransaction() {
        openHelper.getWritableDatabase().endTransaction();
        if (!inTransaction()) {
            invalidationTracker.refresh();
        }
    }

    public void n() {
        endTransaction();
    }

    public boolean inTransaction() {
        return openHelper.getWritableDatabase().inTransaction();
    }

    public Cursor query(Query query, CancellationSignal signal) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().query(query, signal);
    }

    public u0.f compileStatement(String sql) {
        assertNotMainThread();
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    public void close() {
        openHelper.close();
    }
}
