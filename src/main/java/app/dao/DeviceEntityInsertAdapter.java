/*
 * Supplies insert SQL for five tables (device, product, product_sample, result and result_detail)
 * and binds one object's fields into it, the table chosen by the Type fixed at construction. k()
 * returns the SQL text and p() fills its placeholders, so both switches must keep the same Type
 * numbering and the same column order. Text fields bind with B when null and with m otherwise, and
 * the other fields go through n or D, always starting at index 1.
 */
package app.dao;

import com.mz.ssreader.logic.db.AppDatabase;

import app.model.BookmarkInfo;
import app.model.DeviceCalibration;
import app.model.FileEntry;
import app.model.ProductBatchItem;
import app.model.ProductRecord;

public final class DeviceEntityInsertAdapter extends q0.d_2 {
    /**
     * Selects both the SQL in k() and the bind layout in p(); because it is final, one instance
     * serves only one table.
     */
    public final int Type;

    public DeviceEntityInsertAdapter(final AppDatabase __db,int type) {
        super(__db, 1);
        Type = type;
    }

    @Override
    public final String k() {
        // Any Type outside 0 to 3 takes the default branch in both switches, so k() and p() stay
        // paired for every value.
        switch (Type) {
            case 0:
                // With OR REPLACE, a row that clashes on a unique or primary key is replaced
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `device` (`mac`,`update_time`,`data`,`name`) VALUES (?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `product` (`pid`,`tid`,`product_code`,`product_name`,`product_type`,`batch`,`t_num`,`c_loc`,`ct_space`,`item_name`,`ding_liang`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `product_sample` (`sid`,`pid`,`tid`,`sample_name`,`unit`,`curve_range_max`,`curve_range_min`,`length`,`dilution_factor`,`ding_liang`,`version`,`method`,`update_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                // OR ABORT makes a key clash fail the statement instead. nullif(?, 0) turns a
                // bound 0 into NULL for rid, so an object whose last bound field is 0 inserts NULL
                // there.
                return "INSERT OR ABORT INTO `result` (`product_type`,`product_name`,`product_code`,`ding_liang`,`batch`,`operator`,`mark_no`,`remark`,`image`,`upload`,`result`,`create_time`,`rid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            default:
                // The same nullif rule applies to did, which is fed by bind index 9.
                return   "INSERT OR ABORT INTO `result_detail` (`item_name`,`sample_name`,`unit`,`curve_range_max`,`curve_range_min`,`result`,`rlu`,`rid`,`did`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
        }
    }

    @Override
    public final void p(final u0.f statement, final Object o) {
        switch (Type) {
            case 0:
                // Binds four values in column order (mac, update_time, data, name); macAddress,
                // calibrationJson and deviceName may each be null.
                final DeviceCalibration _tmp = (DeviceCalibration) o;
                if (_tmp.macAddress == null) {
                    statement.B(1);
                } else {
                    statement.m(1, _tmp.macAddress);
                }
                statement.n(2, _tmp.timestamp);
                if (_tmp.calibrationJson == null) {
                    statement.B(3);
                } else {
                    statement.m(3, _tmp.calibrationJson);
                }
                if (_tmp.deviceName == null) {
                    statement.B(4);
                } else {
                    statement.m(4, _tmp.deviceName);
                }
                break;
            case 1:
                // Twelve binds match the twelve product columns; productCode, productName, batch
                // and itemName are the only ones checked for null.
                final ProductRecord em = (ProductRecord)o;
                statement.n(1, em.pid);
                statement.n(2, em.tid);
                if (em.productCode == null) {
                    statement.B(3);
                } else {
                    statement.m(3, em.productCode);
                }
                if (em.productName == null) {
                    statement.B(4);
                } else {
                    statement.m(4, em.productName);
                }
                statement.n(5, em.productType);
                if (em.batch == null) {
                    statement.B(6);
                } else {
                    statement.m(6, em.batch);
                }
                statement.n(7, em.tNum);
                statement.n(8, em.cLoc);
                statement.n(9, em.ctSpace);
                if (em.itemName == null) {
                    statement.B(10);
                } else {
                    statement.m(10, em.itemName);
                }
                statement.n(11, em.dingLiang);
                statement.n(12, em.updateTime);
                break;
            case 2:
                // Thirteen binds in product_sample column order; the two curve range limits go
                // through D, and the four text fields may be null.
                final ProductBatchItem em2 = (ProductBatchItem)o;
                statement.n(1, em2.sid);
                statement.n(2, em2.pid);
                statement.n(3, em2.tid);
                if (em2.sampleName == null) {
                    statement.B(4);
                } else {
                    statement.m(4, em2.sampleName);
                }
                if (em2.unit == null) {
                    statement.B(5);
                } else {
                    statement.m(5, em2.unit);
                }
                statement.D(6, em2.curveRangeMax);
                statement.D(7, em2.curveRangeMin);
                if (em2.length == null) {
                    statement.B(8);
                } else {
                    statement.m(8, em2.length);
                }
                statement.n(9, em2.dilutionFactor);
                statement.n(10, em2.dingLiang);
                statement.n(11, em2.version);
                if (em2.method == null) {
                    statement.B(12);
                } else {
                    statement.m(12, em2.method);
                }
                statement.n(13, em2.updateTime);
                break;
            case 3:
                // Binds the 13 result placeholders by position: bookId at 1, text at 2, 3 and 5 to
                // 9, and totalReadTime at 13. The nullif in k() maps index 13 to rid, so a
                // totalReadTime of 0 leaves rid NULL.
                final FileEntry em3 = (FileEntry)o;
                statement.n(1, em3.bookId);
                if (em3.title == null) {
                    statement.B(2);
                } else {
                    statement.m(2, em3.title);
                }
                if (em3.author == null) {
                    statement.B(3);
                } else {
                    statement.m(3, em3.author);
                }
                statement.n(4, em3.fileType);
                if (em3.filePath == null) {
                    statement.B(5);
                } else {
                    statement.m(5, em3.filePath);
                }
                if (em3.thumbnailPath == null) {
                    statement.B(6);
                } else {
                    statement.m(6, em3.thumbnailPath);
                }
                if (em3.publisher == null) {
                    statement.B(7);
                } else {
                    statement.m(7, em3.publisher);
                }
                if (em3.isbn == null) {
                    statement.B(8);
                } else {
                    statement.m(8, em3.isbn);
                }
                if (em3.progressText == null) {
                    statement.B(9);
                } else {
                    statement.m(9, em3.progressText);
                }
                statement.n(10, em3.progressPercent);
                statement.n(11, em3.chapterIndex);
                statement.n(12, em3.lastReadTime);
                statement.n(13, em3.totalReadTime);
                break;
            default:
                // Binds the 9 result_detail placeholders: three nullable texts, then D at 4, 5 and
                // 7 and n at 6, 8 and 9. An endTime of 0 at index 9 becomes NULL for did.
                final BookmarkInfo em4 = (BookmarkInfo)o;
                if (em4.name == null) {
                    statement.B(1);
                } else {
                    statement.m(1, em4.name);
                }
                if (em4.artist == null) {
                    statement.B(2);
                } else {
                    statement.m(2, em4.artist);
                }
                if (em4.album == null) {
                    statement.B(3);
                } else {
                    statement.m(3, em4.album);
                }
                statement.D(4, em4.scaleX);
                statement.D(5, em4.scaleY);
                statement.n(6, em4.sampleRate);
                statement.D(7, em4.pitch);
                statement.n(8, em4.startTime);
                statement.n(9, em4.endTime);
                break;
        }
    }
}
