/*
 * Builds an export file for a view model and hands it to the callback. Kind 0 copies the check
 * model's operator and remark into its check info and exports that info with its items through
 * AppUtils.exportData. Any other kind writes the RLU model's records to a timestamped CSV file and
 * passes null when the file could not be made or written. external is passed through unchanged to
 * both export calls.
 */
package app.check.callback;

import com.lowagie.text.DocumentException;
import com.mz.ssreader.ble.BleViewModel;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.rlu.RluViewModel;

import app.model.FileEntry;
import app.model.SqlJoinClause;
import app.utils.AppUtils;
import app.records.RecordCallback;
import app.task.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ExportTask implements ResultCallback {
    public final int kind;
    public final BleViewModel model;
    public final boolean external;

    public ExportTask(BleViewModel model, boolean external, int kind) {
        this.kind = kind;
        this.model = model;
        this.external = external;
    }

    @Override
    public final void produce(RecordCallback callback) throws DocumentException, IOException {
        switch (kind) {
            case 0:
                {
                    CheckViewModel model = (CheckViewModel) this.model;
                    String operator = AppUtils.getValueOrEmpty(model.operatorLiveData);
                    FileEntry info = model.checkInfo;
                    // The operator lands in thumbnailPath and the remark in isbn;
                    // MultiCallback.perform later reads thumbnailPath back as the operator.
                    info.thumbnailPath = operator;
                    info.isbn = AppUtils.getValueOrEmpty(model.remarkLiveData);
                    SqlJoinClause entry = new SqlJoinClause(info, model.checkItems);
                    ArrayList list = new ArrayList<>();
                    list.add(entry);
                    callback.onResult(AppUtils.exportData(list, true, this.external));
                    return;
                }
            default:
                {
                    boolean external = this.external;
                    RluViewModel model = (RluViewModel) this.model;
                    String remark = model.remarkLiveData.d();
                    // Example: a remark of " A1 " gives "_A1"; a null, empty or blank remark gives
                    // no suffix.
                    String suffix = remark != null && remark.trim().length() != 0 ? "_" + remark.trim() : "";
                    ArrayList records = model.records;
                    File file = null;
                    try {
                        Date date = new Date();
                        // The name is the fixed prefix, 14 timestamp digits formatted in the
                        // device's default locale, the suffix and ".csv".
                        File exportFile = AppUtils.createExportFile("SSR960_rlu_data_"
                                + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date) + suffix + ".csv",
                                external);
                        // file is assigned only after writeReport returns. A null from
                        // createExportFile, or any exception while writing, therefore reaches the
                        // callback as null.
                        if (exportFile != null) {
                            AppUtils.writeReport(exportFile, records);
                            file = exportFile;
                        }
                    } catch (Exception e) {
                        // 导出失败时回调 null
                    }
                    callback.onResult(file);
                    return;
                }
        }
    }
}
