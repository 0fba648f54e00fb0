/*
 * Turns a scanned text payload into stored calibration products. apply reads the string's chars as
 * raw bytes, gunzips them to UTF-8 JSON, keeps the unescaped text in model.result, and maps a JSON
 * object or array to CurveBeans with Gson. The first bean decides the product kind, which must
 * appear in model.sessionId, and its name and batch must not already belong to a product with
 * another pid. Then every bean's product and samples are saved in one transaction, and the rows
 * stored under the first pid are counted against its tNum. apply returns the message to show and
 * sets model.finished and model.failed for ViewModelCallback; accept only clears model.busy.
 */
package app.curve;

import android.database.Cursor;

import com.google.gson.Gson;
import com.huawei.hms.framework.common.IoUtils;
import com.mz.ssreader.R;
import com.mz.ssreader.bean.CurveBean;
import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.curve.ScanViewModel;

import app.dao.ProductQueries;
import functions.ClickConsumer;
import io.reactivex.rxjava3.functions.Function;
import app.model.ProductRecord;
import app.permission.UnknownResponseException;
import room.RoomSqlQuery;
import app.di.ServiceLocator;
import support.CursorUtil;
import com.google.gson.reflect.TypeToken;
import app.utils.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Imports curve data from a scanned code: the gzip payload is unpacked, parsed as one or
 * more {@link CurveBean}s and stored; also clears the busy flag when used as a consumer.
 */
public final class CurveImportTask implements Function, ClickConsumer {

    /**
     * Shared view model that both methods read and write; apply stores the decoded text and
     * outcome flags here.
     */
    public final ScanViewModel model;

    public CurveImportTask(ScanViewModel vm) {
        model = vm;
    }

    /**
     * ViewModelCallback runs this through a ConsumerObserver on a 2500 ms timer after an import,
     * so busy is released only after that delay; the timer value is ignored.
     */
    @Override
    public void accept(Object input) {
        model.busy = false;
    }

    /**
     * Input must be a String, or the cast throws ClassCastException. The returned String is the
     * user message; parse failures are thrown as UnknownResponseException rather than returned.
     */
    @Override
    public Object apply(Object input) throws Throwable {
        String str = (String) input;
        ByteArrayOutputStream out = null;
        String json = null;
        GZIPInputStream gzip = null;
        ByteArrayInputStream in = null;
        try {
            // ISO-8859-1 maps each char in 0x00–0xFF to exactly one byte, so the scanned text is
            // read back as the raw gzip bytes.
            byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
            in = new ByteArrayInputStream(bytes);
            gzip = new GZIPInputStream(in);
            out = new ByteArrayOutputStream();
            IoUtils.copy(gzip, out);
            json = out.toString("UTF-8");
        } catch (Exception ignored) {
            // not a gzip payload; reported below
        } finally {
            // Runs whether or not decompression succeeded, so the streams are closed on both
            // paths.
            IoUtils.closeSecure(out);
            IoUtils.closeSecure(gzip);
            IoUtils.closeSecure(in);
        }
        // json stays null whenever the gzip step threw, for example on text that does not start
        // with a gzip header.
        if (json == null) {
            throw new UnknownResponseException(
                    AppUtils.getString(R.string.error_invalid_file_format));
        }
        // Turns escaped quotes into plain ones, e.g. {\"a\":1} becomes {"a":1}. The result is kept
        // on the model before parsing so ViewModelCallback can show the decoded text in debug mode
        // even if parsing fails.
        model.result = json.replace("\\\"", "\"");
        // nextValue only peeks at the first JSON value to tell an object from an array; Gson then
        // parses the full text.
        Object obj = new JSONTokener(model.result).nextValue();
        ArrayList<CurveBean> beans = new ArrayList<>();
        if (obj instanceof JSONObject) {
            beans.add(new Gson().fromJson(model.result, CurveBean.class));
        } else {
            if (!(obj instanceof JSONArray)) {
                throw new UnknownResponseException(
                        AppUtils.getString(R.string.error_invalid_json_response));
            }
            TypeToken type = new CurveBeanListType();
            beans.addAll((Collection) new Gson().fromJson(model.result, type.getType()));
            // An empty array [] parses fine but yields no beans, so it is rejected here.
            if (beans.isEmpty()) {
                throw new UnknownResponseException(
                        AppUtils.getString(R.string.error_invalid_json_response));
            }
        }
        ProductQueries queries = (ProductQueries) ServiceLocator.getInstance().productQueries;
        ArrayList<ProductRecord> records = new ArrayList<>();
        ArrayList sampleLists = new ArrayList<>();
        // beans has at least one element here: the object branch adds one and the array branch
        // throws when empty. This bean alone decides the kind and the duplicate check.
        CurveBean first = beans.get(0);
        String message;
        // Any quant type other than 1 is reported as a product mismatch without touching the
        // database.
        if (first.resolveQuantType() != 1) {
            message = AppUtils.getString(R.string.error_product_not_match);
        } else {
            int productType = first.getBaseInfo().getProductType();
            int kind;
            if (productType == 0) {
                kind = 0;
            } else if (productType == 1) {
                kind = 1;
            } else {
                // Product types 0, 1 and 5 map to the same kind; any other value returns the
                // mismatch message directly, skipping the session check.
                kind = 5;
                if (productType != 5) {
                    return AppUtils.getString(R.string.error_product_not_match);
                }
            }
            // Substring test on the session id, e.g. a session id of "15" accepts kinds 1 and 5
            // but not 0.
            if (!model.sessionId.contains(String.valueOf(kind))) {
                message = AppUtils.getString(R.string.error_product_not_match);
            } else {
                ProductRecord product = first.buildCurveRecord(kind);
                // Selects 1 when another pid already uses the same product name and batch; no row
                // gives a count of 0 below.
                RoomSqlQuery query = RoomSqlQuery.acquire(3,
                        "SELECT 1 FROM product WHERE pid!=? AND product_name=? AND batch=? LIMIT 1");
                long pid = product.pid;
                query.bindLong(1, pid);
                String name = product.productName;
                if (name == null) {
                    query.bindNull(2);
                } else {
                    query.bindString(2, name);
                }
                String batch = product.batch;
                if (batch == null) {
                    query.bindNull(3);
                } else {
                    query.bindString(3, batch);
                }
                AppDatabase database = (AppDatabase) queries.target;
                // The cursor is read synchronously on the calling thread.
                database.assertNotSuspending();
                Cursor cursor = CursorUtil.query(database, query, false);
                int duplicate;
                try {
                    duplicate = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                // A name and batch already taken by another product stops the import before
                // anything is written.
                if (duplicate == 1) {
                    message = AppUtils.getString(R.string.calibration_data_exists);
                } else {
                    records.add(product);
                    sampleLists.add(first.buildSampleRecords());
                    // Later beans are stored under the first bean's kind; their quant type is
                    // resolved but not checked.
                    for (int i = 1; i < beans.size(); i++) {
                        CurveBean bean = beans.get(i);
                        bean.resolveQuantType();
                        records.add(bean.buildCurveRecord(kind));
                        sampleLists.add(bean.buildSampleRecords());
                    }
                    // Products and samples are written together; if saveProductBatch throws,
                    // endTransaction runs without setTransactionSuccessful and nothing is
                    // committed.
                    database.beginTransaction();
                    try {
                        ProductQueries.saveProductBatch(queries, records, sampleLists);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    // Counts only rows with the first product's pid, not every record just
                    // written.
                    RoomSqlQuery countQuery = RoomSqlQuery.acquire(1, "SELECT COUNT(*) FROM product WHERE pid = ?");
                    countQuery.bindLong(1, pid);
                    database.assertNotSuspending();
                    Cursor countCursor = CursorUtil.query(database, countQuery, false);
                    int savedCount;
                    try {
                        if (countCursor.moveToFirst()) {
                            savedCount = countCursor.getInt(0);
                        } else {
                            savedCount = 0;
                        }
                    } finally {
                        countCursor.close();
                        countQuery.release();
                    }
                    // finished tells ViewModelCallback the save path ran, so it shows the message
                    // as a toast instead of a dialog.
                    model.finished = true;
                    int expected = product.tNum;
                    // failed is true exactly when the stored count equals tNum; e.g. 3 rows with
                    // tNum 3 sets it true and formats the message with 3 and 3.
                    model.failed = savedCount == expected;
                    message = String.format(AppUtils.getString(R.string.database_import_success_message),
                            Integer.valueOf(savedCount), Integer.valueOf(expected));
                }
            }
        }
        return message;
    }
}
