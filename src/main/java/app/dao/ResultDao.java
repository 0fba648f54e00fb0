package app.dao;

import com.mz.ssreader.logic.db.AppDatabase;

/**
 * DAO of result_detail: insertAdapter inserts a BookmarkInfo row and deleteAdapter deletes one by
 * did. ResultRepository runs both inside its own transaction brackets.
 */
public final class ResultDao {
    public final Object database;
    public final Object insertAdapter;
    public final Object deleteAdapter;

    public ResultDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        // Type 4 (any value past 3) is the result_detail insert.
        this.insertAdapter = new DeviceEntityInsertAdapter(appDatabase, 4);
        // Variant 1 deletes from result_detail by did.
        this.deleteAdapter = new ResultDeleteAdapter(appDatabase, 1);
    }
}
