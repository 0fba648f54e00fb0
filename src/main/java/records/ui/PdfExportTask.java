/*
 * Deferred export step: when writeTo is called, it builds export data from the held items through
 * AppUtils.exportData, using the verbose flag, and passes the result to the callback.
 */
package records.ui;

import app.task.ResultCallback;
import app.records.RecordCallback;
import app.utils.AppUtils;

import com.lowagie.text.DocumentException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PdfExportTask implements ResultCallback {
    public final int mode;
    public final List items;
    public final boolean verbose;

    public PdfExportTask(int i, List arrayList, boolean z) {
        mode = i;
        items = arrayList;
        this.verbose = z;
    }

    @Override
    public final void writeTo(RecordCallback callback) throws DocumentException, IOException {
        switch (mode) {
            case 0:
                // The second argument is always false here; a DocumentException or IOException
                // propagates to the caller and the callback is then not invoked.
                callback.onResult(AppUtils.exportData(items, false, verbose));
                return;
            default:
                callback.onResult(AppUtils.exportData(items, false, verbose));
        }

    }
}
