/*
 * Runs a prepared query against the application database and turns its cursor into one of three
 * result shapes, chosen by kind: a list of strings from the first column, a list of entries each
 * paired with its detail rows, or only the first such pair. For the two detail shapes, call first
 * collects the distinct rid values and hands them to ResultRepository.loadDetails, which fills one
 * list per rid. It then rewinds the cursor to build the results. The query object is held by this
 * instance and released in finalize, and the repository's owner field must hold an AppDatabase.
 */
package app.dao;

import android.database.Cursor;

import app.model.FileEntry;
import app.model.SqlJoinClause;

import collection.ArraySearch;
import collection.ArraySetCompat;

import com.mz.ssreader.logic.db.AppDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import room.RoomSqlQuery;

import support.CheckResultFactory;
import support.CursorUtil;

/**
 * Implements Callable so the read can be submitted to an executor. The Object returned depends on
 * kind, and the caller must cast it to an ArrayList or a SqlJoinClause.
 */
public final class ResultQuery implements Callable<Object> {

    // 0: list of first-column strings, 1: all results with details, other: first result with details
    public final int kind;

    /**
     * The bound statement to run; it stays held across calls and is released only in finalize.
     */
    public final RoomSqlQuery query;

    /**
     * Supplies the database through its owner field and fills the detail lists through
     * loadDetails.
     */
    public final ResultRepository repository;

    public ResultQuery(ResultRepository resultRepository, RoomSqlQuery roomSqlQuery, int kind) {
        this.kind = kind;
        this.repository = resultRepository;
        this.query = roomSqlQuery;
    }

    /**
     * Every kind falls through to the same release call, so the query is released whatever shape
     * was requested; this runs only when the object is collected.
     */
    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                this.query.release();
                return;
        }
    }

    @Override
    public final Object call() {
        // Shared by all three branches; each branch opens it and closes it before returning or
        // rethrowing.
        Cursor cursor;
        switch (this.kind) {
            case 0: {
                AppDatabase appDatabase = (AppDatabase) this.repository.owner;
                RoomSqlQuery roomSqlQuery = this.query;
                // Unlike the two detail branches, this read is not wrapped in the c(), s() and n()
                // calls on the database.
                cursor = CursorUtil.query(appDatabase, roomSqlQuery, false);
                ArrayList arrayList;
                try {
                    // Sized to the row count so the list does not grow while reading; a query with
                    // no rows returns an empty list, not null.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL in the first column is kept as a null element, so the list has
                        // exactly one element per row.
                        String string = cursor.isNull(0) ? null : cursor.getString(0);
                        arrayList.add(string);
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }
            case 1: {
                ResultRepository resultRepository = this.repository;
                AppDatabase appDatabase2 = (AppDatabase) resultRepository.owner;
                // c() is paired with n() on both the normal and the throwing path below. s() runs
                // only after every row has been read, so an exception from a column lookup or from
                // loadDetails skips s().
                appDatabase2.c();
                ArrayList arrayList2;
                try {
                    cursor = CursorUtil.query(appDatabase2, this.query, true);
                    try {
                        // Each lookup throws if its column is missing from the result, so a query
                        // lacking any of these thirteen columns fails before any row is read.
                        int productTypeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_type");
                        int productNameIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_name");
                        int productCodeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_code");
                        int dingLiangIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "ding_liang");
                        int batchIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "batch");
                        int operatorIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "operator");
                        int markNoIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "mark_no");
                        int remarkIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "remark");
                        int imageIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "image");
                        int uploadIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "upload");
                        int resultIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "result");
                        int createTimeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "create_time");
                        int ridIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "rid");
                        // Maps each rid to a list that loadDetails will fill; this first pass over
                        // the cursor only gathers the keys.
                        ArraySetCompat arraySetCompat = new ArraySetCompat();
                        while (cursor.moveToNext()) {
                            long rid = cursor.getLong(ridIndex);
                            // Compacts first because the binary search below reads keys and count
                            // directly.
                            if (arraySetCompat.hasGarbage) {
                                arraySetCompat.compact();
                            }
                            // add an empty detail list for each rid not present yet
                            if (ArraySearch.binarySearch(arraySetCompat.keys, arraySetCompat.count, rid) < 0) {
                                arraySetCompat.put(rid, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so the moveToNext loop below starts
                        // again from row one; without this, the second pass would see no rows.
                        cursor.moveToPosition(-1);
                        // Fills the lists already stored under each rid in place, so these same
                        // list objects end up in the results.
                        resultRepository.loadDetails(arraySetCompat);
                        arrayList2 = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Columns are copied into the FileEntry fields by the fixed mapping
                            // below, not by matching names; the rid value is stored in
                            // totalReadTime.
                            FileEntry fileEntry = new FileEntry();
                            fileEntry.bookId = cursor.getInt(productTypeIndex);
                            fileEntry.title = cursor.isNull(productNameIndex) ? null : cursor.getString(productNameIndex);
                            fileEntry.author = cursor.isNull(productCodeIndex) ? null : cursor.getString(productCodeIndex);
                            fileEntry.fileType = cursor.getInt(dingLiangIndex);
                            fileEntry.filePath = cursor.isNull(batchIndex) ? null : cursor.getString(batchIndex);
                            fileEntry.thumbnailPath = cursor.isNull(operatorIndex) ? null : cursor.getString(operatorIndex);
                            fileEntry.publisher = cursor.isNull(markNoIndex) ? null : cursor.getString(markNoIndex);
                            fileEntry.isbn = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
                            fileEntry.progressText = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                            fileEntry.progressPercent = cursor.getInt(uploadIndex);
                            fileEntry.chapterIndex = cursor.getInt(resultIndex);
                            fileEntry.lastReadTime = cursor.getLong(createTimeIndex);
                            fileEntry.totalReadTime = cursor.getLong(ridIndex);
                            // Rows that share a rid receive the same list object; for example, two
                            // rows with rid 7 both point to the single list created for 7 in the
                            // first pass.
                            arrayList2.add(new SqlJoinClause(fileEntry, (ArrayList) arraySetCompat.get(null, cursor.getLong(ridIndex))));
                        }
                        appDatabase2.s();
                    } catch (Throwable inner) {
                        // Closes the cursor on failure before rethrowing; the outer handler then
                        // still calls n().
                        cursor.close();
                        throw inner;
                    }
                    cursor.close();
                } catch (Throwable outer) {
                    appDatabase2.n();
                    throw outer;
                }
                appDatabase2.n();
                return arrayList2;
            }
            default: {
                ResultRepository resultRepository2 = this.repository;
                AppDatabase appDatabase3 = (AppDatabase) resultRepository2.owner;
                appDatabase3.c();
                SqlJoinClause sqlJoinClause;
                try {
                    cursor = CursorUtil.query(appDatabase3, this.query, true);
                    try {
                        int productTypeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_type");
                        int productNameIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_name");
                        int productCodeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "product_code");
                        int dingLiangIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "ding_liang");
                        int batchIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "batch");
                        int operatorIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "operator");
                        int markNoIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "mark_no");
                        int remarkIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "remark");
                        int imageIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "image");
                        int uploadIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "upload");
                        int resultIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "result");
                        int createTimeIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "create_time");
                        int ridIndex = CheckResultFactory.getColumnIndexOrThrow(cursor, "rid");
                        ArraySetCompat arraySetCompat2 = new ArraySetCompat();
                        while (cursor.moveToNext()) {
                            long rid = cursor.getLong(ridIndex);
                            if (arraySetCompat2.hasGarbage) {
                                arraySetCompat2.compact();
                            }
                            // add an empty detail list for each rid not present yet
                            if (ArraySearch.binarySearch(arraySetCompat2.keys, arraySetCompat2.count, rid) < 0) {
                                arraySetCompat2.put(rid, new ArrayList());
                            }
                        }
                        cursor.moveToPosition(-1);
                        resultRepository2.loadDetails(arraySetCompat2);
                        // Stays null when the query returns no rows, so the caller receives null
                        // rather than an empty pair.
                        sqlJoinClause = null;
                        // Only the first row becomes a result, although details were loaded for
                        // every rid in the cursor.
                        if (cursor.moveToFirst()) {
                            FileEntry fileEntry2 = new FileEntry();
                            fileEntry2.bookId = cursor.getInt(productTypeIndex);
                            fileEntry2.title = cursor.isNull(productNameIndex) ? null : cursor.getString(productNameIndex);
                            fileEntry2.author = cursor.isNull(productCodeIndex) ? null : cursor.getString(productCodeIndex);
                            fileEntry2.fileType = cursor.getInt(dingLiangIndex);
                            fileEntry2.filePath = cursor.isNull(batchIndex) ? null : cursor.getString(batchIndex);
                            fileEntry2.thumbnailPath = cursor.isNull(operatorIndex) ? null : cursor.getString(operatorIndex);
                            fileEntry2.publisher = cursor.isNull(markNoIndex) ? null : cursor.getString(markNoIndex);
                            fileEntry2.isbn = cursor.isNull(remarkIndex) ? null : cursor.getString(remarkIndex);
                            fileEntry2.progressText = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                            fileEntry2.progressPercent = cursor.getInt(uploadIndex);
                            fileEntry2.chapterIndex = cursor.getInt(resultIndex);
                            fileEntry2.lastReadTime = cursor.getLong(createTimeIndex);
                            fileEntry2.totalReadTime = cursor.getLong(ridIndex);
                            sqlJoinClause = new SqlJoinClause(fileEntry2, (ArrayList) arraySetCompat2.get(null, cursor.getLong(ridIndex)));
                        }
                        appDatabase3.s();
                    } catch (Throwable inner) {
                        cursor.close();
                        throw inner;
                    }
                    cursor.close();
                } catch (Throwable outer) {
                    appDatabase3.n();
                    throw outer;
                }
                appDatabase3.n();
                return sqlJoinClause;
            }
        }
    }
}
