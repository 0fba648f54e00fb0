package storage;

import android.database.Cursor;

import app.model.DeviceCalibration;

import com.mz.ssreader.bean.CaliData;
import com.mz.ssreader.bean.CaliModel;

import java.util.List;

/**
 * Two helpers under one name: the column lookup the DAOs use on query cursors, and the choice of
 * the calibration data (CaliData) for a product type and T-line count from a reader's calibration.
 */
public final class CheckResultFactory {
    private CheckResultFactory() {
    }

    /**
     * Index of a column by name, also found when written `name`; a missing column throws
     * IllegalArgumentException.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return support.CheckResultFactory.getColumnIndexOrThrow(cursor, name);
    }

    /**
     * The entry of the calibration's DataList whose ProType and TNo both match. Without a match,
     * or without a DataList, a bare CaliData(proType, tNo) is returned, whose coefficients all
     * read as 1.0.
     */
    public static CaliData create(DeviceCalibration calibration, int proType, int tNo) {
        CaliModel model = calibration.getCalibration();
        List<CaliData> dataList = model == null ? null : model.getDataList();
        if (dataList != null) {
            for (CaliData data : dataList) {
                if (data != null && data.getProType() == proType && data.getTNo() == tNo) {
                    return data;
                }
            }
        }
        return new CaliData(proType, tNo);
    }
}
