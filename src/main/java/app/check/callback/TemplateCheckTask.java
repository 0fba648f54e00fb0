/*
 * Checks a stored CheckRecord against the product's current batches before the view model loads
 * its items. Both types query the batches for the record's productName and continue only when its
 * filePath is among them; otherwise the callback completes without loading. On that failed check,
 * the default type also removes the saved check_template. On success, it restores the record's
 * operator when the view model shows operators.
 */
package app.check.callback;

import app.dao.ProductQueries;
import app.model.CheckRecord;
import app.di.ServiceLocator;
import app.signal.CheckStartCallback;
import app.task.ValidateTask;

import com.mz.ssreader.ui.check.CheckViewModel;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

public final class TemplateCheckTask implements ValidateTask {
    public final CheckRecord record;
    public final CheckViewModel model;

    public final int type;

    public TemplateCheckTask(CheckViewModel checkViewModel, CheckRecord checkRecord, int loadFlag) {
        this.type = loadFlag;
        this.model = checkViewModel;
        this.record = checkRecord;
    }

    @Override
    public final void start(CheckStartCallback checkStartCallback) {
        CheckViewModel checkViewModel = this.model;
        // Type 0 only checks and loads; every other type also handles the saved template and the
        // operator.
        switch (this.type) {
            case 0:
                ProductQueries queries = (ProductQueries) ServiceLocator.getInstance().productQueries;
                CheckRecord checkRecord = this.record;
                ArrayList queryBatches = queries.queryBatches(checkRecord.productName);
                // An empty batch list, or a filePath missing from it, completes the callback at
                // once; loadItems receives the callback only on the other path.
                if (queryBatches.isEmpty() || !queryBatches.contains(checkRecord.filePath)) {
                    checkStartCallback.onComplete();
                    return;
                } else {
                    checkViewModel.loadItems(checkRecord, checkStartCallback);
                    return;
                }
            default:
                ProductQueries queries2 = (ProductQueries) ServiceLocator.getInstance().productQueries;
                CheckRecord checkRecord2 = this.record;
                ArrayList queryBatches2 = queries2.queryBatches(checkRecord2.productName);
                // A stored template whose batch no longer exists is dropped
                if (queryBatches2.isEmpty() || !queryBatches2.contains(checkRecord2.filePath)) {
                    // Removing the key means the same stale template is not offered again through
                    // this path.
                    MMKV.i().remove("check_template");
                    checkStartCallback.onComplete();
                    return;
                } else {
                    // The operator is restored only when showOperator is set; otherwise the view
                    // model keeps its current value.
                    if (checkViewModel.showOperator) {
                        checkViewModel.operatorLiveData.i(checkRecord2.operator);
                    }
                    checkViewModel.loadItems(checkRecord2, checkStartCallback);
                    return;
                }
        }
    }
}
