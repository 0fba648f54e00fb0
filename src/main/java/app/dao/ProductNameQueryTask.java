/*
 * Runs a w_2 query on the AppDatabase in a ProductQueries target and collects column 0 of every
 * row as strings, keeping NULL values as null entries. K() releases the query when the task is
 * finalized.
 */
package app.dao;

import android.database.Cursor;

import com.mz.ssreader.logic.db.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import q0.w_2;

/**
 * 读取查询结果第一列，返回可为空的字符串列表。
 * 各 mode 的读取方式相同。
 */
public final class ProductNameQueryTask implements Callable<Object> {

    public final int mode;
    public final ProductQueries parent;
    public final w_2 sql;

    public ProductNameQueryTask(ProductQueries parent, w_2 sql, int mode) {
        this.mode = mode;
        this.parent = parent;
        this.sql = sql;
    }

    @Override
    public Object call() {
        AppDatabase db = (AppDatabase) parent.target;
        Cursor cursor = o3.l_2.j(db, sql, false);
        ArrayList<String> list;
        try {
            // An empty result gives an empty list, and the cursor is closed in finally either way.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public final void finalize() {
        sql.K();
    }
}
