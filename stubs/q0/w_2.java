// Stand-in for androidx.room.RoomSQLiteQuery under its obfuscated name: a SQL text with its bound
// arguments (the app's Query and BindableStatement). Obfuscated members: G = acquire,
// B = bindNull, m = bindString, n = bindLong, f = getSql, K = release. Instances come from
// room.RoomSqlQuery, the same class under its real-named face.
package q0;

import app.db.BindableStatement;
import app.db.Query;

import java.util.Arrays;

import room.RoomSqlQuery;

/**
 * Each acquire builds a new query, whereas Room's acquire may hand back a pooled query whose
 * capacity is at least argCount.
 */
public abstract class w_2 implements Query, BindableStatement {
    private static final int NULL = 1;
    private static final int LONG = 2;
    private static final int DOUBLE = 3;
    private static final int STRING = 4;
    private static final int BLOB = 5;

    private String sql;
    private int argCount;
    private int[] bindingTypes;
    private long[] longBindings;
    private double[] doubleBindings;
    private String[] stringBindings;
    private byte[][] blobBindings;

    protected w_2(int argCount, String sql) {
        init(argCount, sql);
    }

    protected final void init(int argCount, String sql) {
        this.sql = sql;
        this.argCount = argCount;
        int capacity = argCount + 1;
        bindingTypes = new int[capacity];
        longBindings = new long[capacity];
        doubleBindings = new double[capacity];
        stringBindings = new String[capacity];
        blobBindings = new byte[capacity][];
    }

    /** acquire(argCount, sql) */
    public static w_2 G(int argCount, String sql) {
        return RoomSqlQuery.acquire(argCount, sql);
    }

    public int getArgCount() {
        return argCount;
    }

    @Override
    public String getSql() {
        return sql;
    }

    public String f() {
        return getSql();
    }

    @Override
    public void bindTo(BindableStatement statement) {
        for (int index = 1; index <= argCount; index++) {
            switch (bindingTypes[index]) {
                case LONG:
                    statement.bindLong(index, longBindings[index]);
                    break;
                case DOUBLE:
                    statement.bindDouble(index, doubleBindings[index]);
                    break;
                case STRING:
                    statement.bindString(index, stringBindings[index]);
                    break;
                case BLOB:
                    statement.bindBlob(index, blobBindings[index]);
                    break;
                default:
                    // NULL, and any slot never bound, binds SQL NULL.
                    statement.bindNull(index);
                    break;
            }
        }
    }

    @Override
    public void bindNull(int index) {
        bindingTypes[index] = NULL;
    }

    @Override
    public void bindLong(int index, long value) {
        bindingTypes[index] = LONG;
        longBindings[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        bindingTypes[index] = DOUBLE;
        doubleBindings[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        bindingTypes[index] = STRING;
        stringBindings[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        bindingTypes[index] = BLOB;
        blobBindings[index] = value;
    }

    public void B(int index) {
        bindNull(index);
    }

    public void m(int index, String value) {
        bindString(index, value);
    }

    public void n(int index, long value) {
        bindLong(index, value);
    }

    public void clearBindings() {
        Arrays.fill(bindingTypes, NULL);
        Arrays.fill(stringBindings, null);
        Arrays.fill(blobBindings, null);
    }

    /** Room pools released queries; here the bindings are just dropped. */
    public void release() {
        clearBindings();
    }

    public void K() {
        release();
    }

    @Override
    public void close() {
    }
}
