/*
 * Reads and writes products through the AppDatabase held by ProductQueries. searchProducts treats
 * owner as a CurveViewModel: it finds one row per pid whose name, code or batch contains the
 * keyword. It then loads every row sharing each pid, wraps them in a FileNode and hands the list
 * to the callback. saveProducts instead treats owner as the list of records to store and writes it
 * in one transaction, so calling the method that doesn't match the owner's type throws
 * ClassCastException.
 */
package app.curve;

import android.database.Cursor;

import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.curve.CurveViewModel;

import app.check.CheckResultCallback;
import app.dao.ProductQueries;
import app.records.RecordCallback;
import app.model.FileNode;
import app.model.ProductRecord;
import room.RoomSqlQuery;
import app.di.ServiceLocator;
import task.CompletableTask;
import app.task.ResultCallback;
import storage.CheckResultFactory;
import support.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches products by keyword and groups every product with its stored versions,
 * or stores a list of records in one transaction.
 */
public final class ProductSearchTask implements ResultCallback, CompletableTask {

    /**
     * Holds a CurveViewModel or a List, depending on which of the two methods will be called.
     */
    public final Object owner;

    public ProductSearchTask(Object owner) {
        this.owner = owner;
    }

    @Override
    public void searchProducts(RecordCallback cb) {
        CurveViewModel vm = (CurveViewModel) owner;
        ArrayList<FileNode> nodes = new ArrayList<>();
        ProductQueries queries = (ProductQueries) ServiceLocator.getInstance().productQueries;
        String keyword = vm.keyword;
        // The keyword fills all three placeholders, so a row matches if any of the three columns
        // contains it, e.g. keyword "ab" matches a batch "xab1". GROUP BY pid collapses rows
        // sharing a pid into one.
        RoomSqlQuery query = RoomSqlQuery.acquire(3,
                "SELECT * FROM product WHERE (product_name LIKE '%'||?||'%' OR product_code LIKE '%'||?||'%' OR batch LIKE '%'||?||'%') GROUP BY pid");
        // A null keyword is bound as NULL, and concatenating NULL yields NULL in SQLite, so LIKE
        // matches no row and the result is empty.
        if (keyword == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, keyword);
        }
        if (keyword == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, keyword);
        }
        if (keyword == null) {
            query.bindNull(3);
        } else {
            query.bindString(3, keyword);
        }
        AppDatabase database = (AppDatabase) queries.target;
        database.assertNotSuspending();
        Cursor cursor = CursorUtil.query(database, query, false);
        ArrayList<ProductRecord> products;
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws rather than reading the wrong field.
            int pidIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "pid");
            int tidIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "tid");
            int codeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_code");
            int nameIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_name");
            int typeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_type");
            int batchIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "batch");
            int tNumIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "t_num");
            int cLocIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "c_loc");
            int ctSpaceIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "ct_space");
            int itemNameIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "item_name");
            int dingLiangIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "ding_liang");
            int updateTimeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "update_time");
            products = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int pid = cursor.getInt(pidIndex);
                int tid = cursor.getInt(tidIndex);
                // Text columns keep SQL NULL as Java null rather than an empty string.
                String code = cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int type = cursor.getInt(typeIndex);
                String batch = cursor.isNull(batchIndex) ? null : cursor.getString(batchIndex);
                int tNum = cursor.getInt(tNumIndex);
                int cLoc = cursor.getInt(cLocIndex);
                int ctSpace = cursor.getInt(ctSpaceIndex);
                String itemName = cursor.isNull(itemNameIndex) ? null : cursor.getString(itemNameIndex);
                int dingLiang = cursor.getInt(dingLiangIndex);
                long updateTime = cursor.getLong(updateTimeIndex);
                products.add(new ProductRecord(pid, tid, code, name, type, batch, tNum, cLoc, ctSpace,
                        itemName, dingLiang, updateTime));
            }
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            cursor.close();
            query.release();
        }
        if (!products.isEmpty()) {
            // Issues one extra query per matched product to load every row stored under its pid.
            for (ProductRecord product : products) {
                RoomSqlQuery versionQuery = RoomSqlQuery.acquire(1,
                        "SELECT * FROM product WHERE pid = ? ORDER BY update_time DESC");
                versionQuery.bindLong(1, product.pid);
                database.assertNotSuspending();
                Cursor versionCursor = CursorUtil.query(database, versionQuery, false);
                ArrayList<ProductRecord> versions;
                try {
                    int pidIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "pid");
                    int tidIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "tid");
                    int codeIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "product_code");
                    int nameIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "product_name");
                    int typeIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "product_type");
                    int batchIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "batch");
                    int tNumIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "t_num");
                    int cLocIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "c_loc");
                    int ctSpaceIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "ct_space");
                    int itemNameIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "item_name");
                    int dingLiangIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "ding_liang");
                    int updateTimeIndex = CheckResultFactory.getColumnIndexOrThrow(versionCursor, "update_time");
                    versions = new ArrayList<>(versionCursor.getCount());
                    while (versionCursor.moveToNext()) {
                        int pid = versionCursor.getInt(pidIndex);
                        int tid = versionCursor.getInt(tidIndex);
                        String code = versionCursor.isNull(codeIndex) ? null : versionCursor.getString(codeIndex);
                        String name = versionCursor.isNull(nameIndex) ? null : versionCursor.getString(nameIndex);
                        int type = versionCursor.getInt(typeIndex);
                        String batch = versionCursor.isNull(batchIndex) ? null : versionCursor.getString(batchIndex);
                        int tNum = versionCursor.getInt(tNumIndex);
                        int cLoc = versionCursor.getInt(cLocIndex);
                        int ctSpace = versionCursor.getInt(ctSpaceIndex);
                        String itemName = versionCursor.isNull(itemNameIndex) ? null : versionCursor.getString(itemNameIndex);
                        int dingLiang = versionCursor.getInt(dingLiangIndex);
                        long updateTime = versionCursor.getLong(updateTimeIndex);
                        versions.add(new ProductRecord(pid, tid, code, name, type, batch, tNum, cLoc, ctSpace,
                                itemName, dingLiang, updateTime));
                    }
                } finally {
                    versionCursor.close();
                    versionQuery.release();
                }
                // newest version first, so index 0 holds the latest update time
                long mtime = versions.get(0).updateTime;
                // After the newest time has been taken, versions are re-sorted by tid ascending,
                // so a node lists its rows in tid order, not time order.
                Collections.sort(versions, new CurveComparator(0));
                // Descriptive fields come from the grouped row and the time from the newest
                // version; versions is non-empty because the grouped row itself was read from the
                // same table with this pid.
                nodes.add(new FileNode(product.pid, product.productCode, product.productName,
                        product.productType, product.batch, product.tNum, mtime, versions));
            }
            // Nodes are ordered by their modified field, newest first; the sort is skipped for an
            // empty result.
            Collections.sort(nodes, new CurveComparator(1));
        }
        // The callback is called even when no product matched, with an empty list.
        cb.deliver(nodes);
    }

    @Override
    public void saveProducts(CheckResultCallback cb) {
        List products = (List) owner;
        ProductQueries queries = (ProductQueries) ServiceLocator.getInstance().productQueries;
        AppDatabase database = (AppDatabase) queries.target;
        // If importCurveRecords throws, endTransaction runs without setTransactionSuccessful, the
        // writes are rolled back, and cb.complete is never reached.
        database.beginTransaction();
        try {
            ProductQueries.importCurveRecords(queries, products);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        cb.complete();
    }
}
