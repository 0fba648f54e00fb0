/*
 * Gives a q0.d_2 base the DELETE statement and the key to bind for one of two tables: variant 0
 * deletes from result by rid, and any other variant deletes from result_detail by did.
 */
package app.dao;

import com.mz.ssreader.logic.db.AppDatabase;

import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.db.Statement;

public final class ResultDeleteAdapter extends q0.d_2 {
    public final int variant;

    public ResultDeleteAdapter(AppDatabase database, int variant) {
        super(database, 0);
        this.variant = variant;
    }

    @Override
    public final String k() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM `result` WHERE `rid` = ?";
            default:
                return "DELETE FROM `result_detail` WHERE `did` = ?";
        }
    }

    @Override
    public final void p(Statement stmt, Object obj) {
        switch (this.variant) {
            case 0:
                stmt.bindLong(1, ((FileEntry) obj).totalReadTime);
                return;
            default:
                stmt.bindLong(1, ((BookmarkInfo) obj).endTime);
                return;
        }
    }
}
