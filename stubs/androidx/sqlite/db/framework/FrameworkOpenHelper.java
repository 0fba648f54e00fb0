// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper: the app's OpenHelper on
// android.database.sqlite.SQLiteOpenHelper. I() is the obfuscated getWritableDatabase. The schema
// comes from the Callback (Room's generated open-helper delegate).
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.OpenHelper;
import app.db.SupportDatabase;

import java.util.function.Consumer;

public final class FrameworkOpenHelper implements OpenHelper {

    /** What Room's generated code supplies: the schema and its upgrades. */
    public interface Callback {
        void onCreate(SupportDatabase db);

        void onUpgrade(SupportDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper delegate;
    private final Consumer<String> writeListener;
    private FrameworkDatabase database;

    /** A null name gives an in-memory database. */
    public FrameworkOpenHelper(Context context, String name, int version, Callback callback, Consumer<String> writeListener) {
        this.writeListener = writeListener;
        // Only create and upgrade reach the Callback; a downgrade falls to SQLiteOpenHelper's
        // default, which throws, while the library's helper forwards downgrade, configure and open
        // to its callback.
        this.delegate = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new FrameworkDatabase(db, null));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new FrameworkDatabase(db, null), oldVersion, newVersion);
            }
        };
    }

    @Override
    public synchronized FrameworkDatabase getWritableDatabase() {
        SQLiteDatabase db = delegate.getWritableDatabase();
        if (database == null || database.getDelegate() != db) {
            database = new FrameworkDatabase(db, writeListener);
        }
        return database;
    }

    /** Obfuscated getWritableDatabase. */
    public FrameworkDatabase I() {
        return getWritableDatabase();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public synchronized void close() {
        delegate.close();
        database = null;
    }
}
