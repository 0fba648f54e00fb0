/*
 * Reads device rows for a w_2 query on the AppDatabase held by a DeviceHelper and turns each row
 * into a DeviceCalibration. The mode chooses between all rows and the first row only, and between
 * column positions and column names. The w_2 is released through K() when the task is finalized.
 */
package app.dao;

import android.database.Cursor;

import com.mz.ssreader.logic.db.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.model.DeviceCalibration;
import q0.w_2;

/**
 * device 表的查询任务。
 * <p>
 * mode 0、1 按列位置读取全部结果并返回列表；
 * mode 2 按列位置读取第一条，mode 3 按列名读取第一条，无结果时抛出异常。
 * </p>
 */
public final class DeviceQueryTask implements Callable<Object> {

    public final int mode;
    public final DeviceHelper parent;
    /**
     * K() releases it in finalize(), so its end is tied to this task being collected.
     */
    public final w_2 sql;

    public DeviceQueryTask(DeviceHelper parent, w_2 sql, int mode) {
        this.mode = mode;
        this.parent = parent;
        this.sql = sql;
    }

    @Override
    public Object call() {
        // parent must come from the AppDatabase constructor, because callback is cast here.
        AppDatabase db = (AppDatabase) parent.callback;
        switch (mode) {
            case 0:
            case 1: {
                Cursor cursor = o3.l_2.j(db, sql, false);
                ArrayList<DeviceCalibration> list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Reading by position assumes the query returns mac, update_time, data and
                        // name as columns 0 to 3.
                        String mac = cursor.isNull(0) ? null : cursor.getString(0);
                        // update_time is read without a null check, unlike the three text columns.
                        long updateTime = cursor.getLong(1);
                        String data = cursor.isNull(2) ? null : cursor.getString(2);
                        String name = cursor.isNull(3) ? null : cursor.getString(3);
                        list.add(new DeviceCalibration(mac, updateTime, data, name));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            case 2: {
                Cursor cursor = o3.l_2.j(db, sql, false);
                DeviceCalibration result = null;
                try {
                    // Only the first row is read; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        String mac = cursor.isNull(0) ? null : cursor.getString(0);
                        long updateTime = cursor.getLong(1);
                        String data = cursor.isNull(2) ? null : cursor.getString(2);
                        String name = cursor.isNull(3) ? null : cursor.getString(3);
                        result = new DeviceCalibration(mac, updateTime, data, name);
                    }
                    if (result == null) {
                        // It is thrown inside the try, so the finally still closes the cursor; the
                        // message ends with the text from sql.f().
                        throw new r0.a_2("Query returned empty result set: ".concat(sql.f()));
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
            default: {
                Cursor cursor = o3.l_2.j(db, sql, false);
                DeviceCalibration result = null;
                try {
                    // Column names are resolved before the cursor moves, so a query can list these
                    // columns in any order.
                    int macIndex = o3.j_2.j(cursor, "mac");
                    int updateTimeIndex = o3.j_2.j(cursor, "update_time");
                    int dataIndex = o3.j_2.j(cursor, "data");
                    int nameIndex = o3.j_2.j(cursor, "name");
                    if (cursor.moveToFirst()) {
                        String mac = cursor.isNull(macIndex) ? null : cursor.getString(macIndex);
                        long updateTime = cursor.getLong(updateTimeIndex);
                        String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        result = new DeviceCalibration(mac, updateTime, data, name);
                    }
                    if (result == null) {
                        throw new r0.a_2("Query returned empty result set: ".concat(sql.f()));
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        }
    }

    @Override
    public final void finalize() {
        sql.K();
    }
}
