/*
 * Binds the test detail screen to LiveData updates, where the mode fixed at construction sets the
 * type of value received. Mode 0 shows an image from a FileEntry path, and mode 1 rebuilds the
 * detail rows from a list of BookmarkInfo entries. Every other mode starts an export once storage
 * permission is granted. All view changes go through the activity's binding.
 */
package records.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.mz.ssreader.R;
import com.mz.ssreader.ui.records.TestDetailActivity;
import com.mz.ssreader.ui.records.TestDetailViewModel;

import java.io.File;
import java.util.List;

import app.databinding.TestDetailBinding;
import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.utils.AppUtils;
import app.state.PermissionState;
import config.DebugConfig;

public final class TestDetailObserver implements Observer {
    public final int mode;
    public final TestDetailActivity activity;

    public TestDetailObserver(TestDetailActivity activity, int type) {
        mode = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        TestDetailActivity activity = this.activity;
        switch (mode) {
            case 0:
                FileEntry fileEntry = (FileEntry) o;
                // The icon is hidden (8, View.GONE) when the entry is null, its path is null or
                // empty, or the file does not exist. It is shown only when all three checks pass.
                String photoPath = fileEntry == null ? null : fileEntry.progressText;
                if (photoPath != null && !photoPath.isEmpty()) {
                    File file = new File(photoPath);
                    if (file.exists()) {
                        ((TestDetailBinding) activity.binding).leftIcon.setImageURI(AppUtils.getFileUri(file));
                        ((TestDetailBinding) activity.binding).leftIcon.setVisibility(0);
                        return;
                    }
                }

                ((TestDetailBinding) activity.binding).leftIcon.setVisibility(8);
                return;
            case 1:
                List entries = (List) o;
                ((TestDetailBinding) activity.binding).detailList.removeAllViews();
                // A null list hides the rows and the divider but still shows the scroll view. An
                // empty list shows both with no rows.
                if (entries == null) {
                    ((TestDetailBinding) activity.binding).detailList.setVisibility(8);
                    ((TestDetailBinding) activity.binding).divider.setVisibility(8);
                    ((TestDetailBinding) activity.binding).scrollView.setVisibility(0);
                    return;
                }

                ((TestDetailBinding) activity.binding).detailList.setVisibility(0);
                ((TestDetailBinding) activity.binding).divider.setVisibility(0);

                for (int i2 = 0; i2 < entries.size(); ++i2) {
                    // The row is inflated with attachToRoot set to false, so it can be filled
                    // before it is added below.
                    View view = activity.getLayoutInflater().inflate(R.layout.item_check_detail, ((TestDetailBinding) activity.binding).detailList, false);
                    ImageView iconView = view.findViewById(R.id.ico);
                    TextView nameView = view.findViewById(R.id.tv_index);
                    TextView authorView = view.findViewById(R.id.tv_artist);
                    TextView statusView = view.findViewById(R.id.tv_state);
                    ImageView statusIcon = view.findViewById(R.id.state_ico);
                    BookmarkInfo data = (BookmarkInfo) entries.get(i2);
                    // Icons are picked by row index, so the entries must not outnumber
                    // activity.iconIds or the lookup throws ArrayIndexOutOfBoundsException.
                    iconView.setImageResource(activity.iconIds[i2]);
                    nameView.setText(data.name);
                    authorView.setText(data.artist);
                    // Debug builds append the scaleY and scaleX values in parentheses under the
                    // artist.
                    if (DebugConfig.DEBUG) {
                        authorView.append("\n(" + data.scaleY + "~" + data.scaleX + ")");
                    }

                    // The status text is derived from the entry's sampleRate, and debug builds
                    // append the formatted pitch.
                    statusView.setText(AppUtils.getStatusText(data.sampleRate, false));
                    if (DebugConfig.DEBUG) {
                        statusView.append("\n(" + AppUtils.formatValue(activity.scoreFormat, data.pitch) + ")");
                    }

                    Integer iconRes = AppUtils.getIconRes(data.sampleRate);
                    // With no icon for this sampleRate, the view becomes INVISIBLE (4), which
                    // keeps its space in the row, unlike GONE.
                    if (iconRes == null) {
                        statusIcon.setVisibility(4);
                    } else {
                        statusIcon.setImageResource(iconRes);
                    }

                    ((TestDetailBinding) activity.binding).detailList.addView(view);
                }

                ((TestDetailBinding) activity.binding).scrollView.setVisibility(0);
                return;
            default:
                PermissionState status = (PermissionState) o;
                // The export runs only on GRANTED, with the activity's exportMode passed through.
                // Any other state does nothing.
                if (status == PermissionState.GRANTED) {
                    ((TestDetailViewModel) activity.viewModel).exportResult(activity.exportMode);
                } else {
                    activity.getClass();
                }
        }
    }
}
