package com.mz.ssreader.logic.db;

import android.app.ActivityThread;
import android.content.Context;

import androidx.room.RoomDatabase;

import app.dao.ResultDao;
import app.dao.SampleQueries;
import app.db.SupportDatabase;

/**
 * The app's Room database: the tables device, product, product_sample, result and result_detail,
 * as the SQL in app.dao reads and writes them. One instance per process, opened on the
 * application context. Each DAO is created once, on first use.
 */
public final class AppDatabase extends RoomDatabase {
    public static final String NAME = "ssreader.db";
    public static final int VERSION = 1;

    private static volatile AppDatabase instance;

    private SampleQueries sampleQueries;
    private ResultDao resultDao;

    /**
     * name null opens an in-memory database (used by tests through setInstance).
     */
    public AppDatabase(Context context, String name) {
        super(context, name, VERSION);
        // The screens read products and batches on the main thread, so main-thread queries are
        // allowed as the app's builder did.
        setAllowMainThreadQueries(true);
    }

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    Context context = ActivityThread.currentApplication();
                    instance = new AppDatabase(context, NAME);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the process instance, e.g. with an in-memory database; null makes the next
     * getInstance open the file again.
     */
    public static void setInstance(AppDatabase database) {
        synchronized (AppDatabase.class) {
            instance = database;
        }
    }

    /**
     * Column types follow the entity fields: text for strings, INTEGER for int/long, REAL for
     * float. rid and did are filled by SQLite when nullif(?, 0) gives NULL.
     */
    @Override
    protected void createAllTables(SupportDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`mac` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `data` TEXT, `name` TEXT, PRIMARY KEY(`mac`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`pid` INTEGER NOT NULL, `tid` INTEGER NOT NULL, `product_code` TEXT, `product_name` TEXT, `product_type` INTEGER NOT NULL, `batch` TEXT, `t_num` INTEGER NOT NULL, `c_loc` INTEGER NOT NULL, `ct_space` INTEGER NOT NULL, `item_name` TEXT, `ding_liang` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`tid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `product_sample` (`sid` INTEGER NOT NULL, `pid` INTEGER NOT NULL, `tid` INTEGER NOT NULL, `sample_name` TEXT, `unit` TEXT, `curve_range_max` REAL NOT NULL, `curve_range_min` REAL NOT NULL, `length` TEXT, `dilution_factor` INTEGER NOT NULL, `ding_liang` INTEGER NOT NULL, `version` INTEGER NOT NULL, `method` TEXT, `update_time` INTEGER NOT NULL, PRIMARY KEY(`sid`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `result` (`rid` INTEGER PRIMARY KEY AUTOINCREMENT, `product_type` INTEGER NOT NULL, `product_name` TEXT, `product_code` TEXT, `ding_liang` INTEGER NOT NULL, `batch` TEXT, `operator` TEXT, `mark_no` TEXT, `remark` TEXT, `image` TEXT, `upload` INTEGER NOT NULL, `result` INTEGER NOT NULL, `create_time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `result_detail` (`did` INTEGER PRIMARY KEY AUTOINCREMENT, `item_name` TEXT, `sample_name` TEXT, `unit` TEXT, `curve_range_max` REAL NOT NULL, `curve_range_min` REAL NOT NULL, `result` INTEGER NOT NULL, `rlu` REAL NOT NULL, `rid` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_result_detail_rid` ON `result_detail` (`rid`)");
    }

    /**
     * Only version 1 exists; any other change drops the tables and starts over.
     */
    @Override
    protected void migrate(SupportDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS `device`");
        db.execSQL("DROP TABLE IF EXISTS `product`");
        db.execSQL("DROP TABLE IF EXISTS `product_sample`");
        db.execSQL("DROP TABLE IF EXISTS `result`");
        db.execSQL("DROP TABLE IF EXISTS `result_detail`");
        createAllTables(db);
    }



    public synchronized SampleQueries sampleQueries() {
        if (sampleQueries == null) {
            sampleQueries = new SampleQueries(this);
        }
        return sampleQueries;
    }


    /**
     * The result_detail DAO.
     */
    public synchronized ResultDao daoHolder() {
        if (resultDao == null) {
            resultDao = new ResultDao(this);
        }
        return resultDao;
    }
}
