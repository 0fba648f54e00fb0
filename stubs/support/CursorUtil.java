// Stand-in for androidx.room.util.DBUtil.query: runs a query on the Room database and returns its
// cursor. maybeCopy (Room copies small result sets into a window when in a transaction) is not
// needed here: the cursor is read at once by every caller.
package support;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.db.Query;

public final class CursorUtil {
    private CursorUtil() {
    }

    public static Cursor query(RoomDatabase database, Query query, boolean maybeCopy) {
        return database.query(query, null);
    }
}
