/*
 * Handles actions on the test detail screen. Mode 0 opens the photo of the current primary detail.
 * Any other mode, and the menu click, requests storage permission with exportMode false and true
 * respectively; TestDetailObserver runs the export once permission is granted.
 */
package records.ui;

import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.d1_2;

import com.mz.ssreader.ui.common.PhotoActivity;
import com.mz.ssreader.ui.records.TestDetailActivity;
import com.mz.ssreader.ui.records.TestDetailViewModel;

import functions.ClickConsumer;
import app.settings.CheckSettings;
import app.model.FileEntry;

public final class TestDetailActionHandler implements ClickConsumer, d1_2 {
    public final int mode;
    public final TestDetailActivity activity;

    public TestDetailActionHandler(TestDetailActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void handleResult(Object o) {
        TestDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                CheckSettings settings = (CheckSettings) o;
                int i = TestDetailActivity.defaultTab;
                // The current entry may be null, and then nothing opens.
                FileEntry fileEntry = (FileEntry) ((TestDetailViewModel) activity.viewModel).primaryDetail.d();
                if (fileEntry != null) {
                    String path = fileEntry.progressText;
                    // A null or empty path also opens nothing.
                    if (!TextUtils.isEmpty(path)) {
                        PhotoActivity.start(activity, path);
                    }
                }
                return;
            default:
                CheckSettings settings2 = (CheckSettings) o;
                // The menu path sets exportMode to true instead; the permission observer reads it
                // when exporting.
                activity.exportMode = false;
                activity.requestStoragePermission();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        TestDetailActivity activity = this.activity;
        activity.exportMode = true;
        activity.requestStoragePermission();
        return true;
    }
}
