// Stand-in for androidx.room.util.CursorUtil: column lookups by name (the app's name for it).
// getColumnIndex also finds a column written as `name` (backquoted), as Room's does.
package support;

import android.database.Cursor;

public final class CheckResultFactory {
    private CheckResultFactory() {
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index >= 0) {
            return index;
        }
        return cursor.getColumnIndex("`" + name + "`");
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = getColumnIndex(cursor, name);
        if (index >= 0) {
            return index;
        }
        String available;
        try {
            available = java.util.Arrays.toString(cursor.getColumnNames());
        } catch (Exception e) {
            available = "";
        }
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + available);
    }
}
