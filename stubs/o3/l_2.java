// Stand-in for androidx.room.util.DBUtil under its obfuscated name: j = query; hands on to
// support.CursorUtil.
package o3;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.db.Query;
import support.CursorUtil;

public final class l_2 {
    private l_2() {
    }

    public static Cursor j(RoomDatabase database, Query query, boolean maybeCopy) {
        return CursorUtil.query(database, query, maybeCopy);
    }
}
