// Stand-in for androidx.room.util.CursorUtil under its obfuscated name: j = getColumnIndexOrThrow;
// hands on to support.CheckResultFactory.
package o3;

import android.database.Cursor;

import support.CheckResultFactory;

public final class j_2 {
    private j_2() {
    }

    public static int j(Cursor cursor, String name) {
        return CheckResultFactory.getColumnIndexOrThrow(cursor, name);
    }
}
