/*
 * Carries a name and a CheckViewModel into two kinds of deferred work. execute writes the name
 * against the view model's current file entry through a shared prepared statement and reports the
 * update count. start either selects a product or refreshes the items with that name, depending on
 * the type.
 */
package app.check.callback;

import app.dao.ResultRepository;
import app.dao.SharedDeviceStatement;
import app.db.Statement;
import app.model.FileEntry;
import app.records.RecordCallback;
import app.di.ServiceLocator;
import app.signal.CheckStartCallback;
import app.task.ResultCallback;
import app.task.ValidateTask;

import com.mz.ssreader.logic.db.AppDatabase;
import com.mz.ssreader.ui.check.CheckViewModel;

public final class CheckTaskRunner implements ResultCallback, ValidateTask {
    public final String name;
    public final CheckViewModel model;

    public final int type;

    public CheckTaskRunner(CheckViewModel checkViewModel, String str, int loadFlag) {
        this.type = loadFlag;
        this.model = checkViewModel;
        this.name = str;
    }

    // Stores the name on the current record and reports the number of updated rows
    @Override
    public void execute(RecordCallback recordCallback) {
        CheckViewModel checkViewModel = this.model;
        ResultRepository resultRepository = (ResultRepository) ServiceLocator.getInstance().resultRepository;
        // Throws at once if ServiceLocator has no repository, before deleteImage runs.
        resultRepository.getClass();
        FileEntry fileEntry = checkViewModel.checkInfo;
        // deleteImage runs before the update, so its effect stays even if the update later fails.
        ResultRepository.deleteImage(fileEntry);
        long readTime = fileEntry.totalReadTime;
        AppDatabase appDatabase = (AppDatabase) resultRepository.owner;
        appDatabase.b();
        SharedDeviceStatement sharedDeviceStatement = (SharedDeviceStatement) resultRepository.details;
        Statement statement = sharedDeviceStatement.acquire();
        String str = this.name;
        // A null name is bound with bindNull instead of bindString. The entry's total read time
        // fills the second parameter.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        statement.bindLong(2, readTime);
        int executeUpdateDelete;
        try {
            appDatabase.c();
            try {
                // s() runs only when the update returns normally; n() runs either way.
                executeUpdateDelete = statement.executeUpdateDelete();
                appDatabase.s();
            } finally {
                appDatabase.n();
            }
        } finally {
            // The statement goes back to sharedDeviceStatement even when the update throws; in
            // that case onResult is never called.
            sharedDeviceStatement.release(statement);
        }
        recordCallback.onResult(executeUpdateDelete);
    }

    @Override
    public void start(CheckStartCallback checkStartCallback) {
        CheckViewModel checkViewModel = this.model;
        // Type 1 selects a product by name. Every other type refreshes items for the current title
        // with the name and false.
        switch (this.type) {
            case 1:
                checkViewModel.selectProduct(this.name, checkStartCallback);
                return;
            default:
                checkViewModel.refreshItems(checkViewModel.checkInfo.title, this.name, false, checkStartCallback);
                return;
        }
    }
}
