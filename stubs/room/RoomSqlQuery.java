// Stand-in for androidx.room.RoomSQLiteQuery with its real member names (acquire/obtain take
// (argCount, sql) in this app's order); the obfuscated face is q0.w_2, which this extends.
package room;

import q0.w_2;

public class RoomSqlQuery extends w_2 {

    protected RoomSqlQuery(int argCount, String sql) {
        super(argCount, sql);
    }

    public static RoomSqlQuery acquire(int argCount, String sql) {
        return new RoomSqlQuery(argCount, sql);
    }

    public static RoomSqlQuery obtain(int argCount, String sql) {
        return acquire(argCount, sql);
    }
}
