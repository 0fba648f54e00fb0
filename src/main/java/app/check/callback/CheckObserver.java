/*
 * Handles values for the check screen in CheckActivity; the type fixed at construction chooses
 * which kind of value an instance expects and how it is cast. Permission results (types 0, 3 and
 * 4) act only on GRANTED. The result dialog (type 1) and the location prompt (type 2) wire
 * DialogClickListener and DismissListener instances back to the same activity. The remaining cases
 * update the menu item, copy icon, list adapter and footer directly through the activity's fields,
 * so those must be set up before any value arrives.
 */
package app.check.callback;

import com.mz.ssreader.R;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.D_2;

import bluetooth.BluetoothChecker;
import app.databinding.CheckListBindingBase;
import dialog.AlertDialogBuilder;
import app.model.FileEntry;
import result.CheckResult;
import app.state.PermissionState;
import alert.AlertParams;
import app.utils.AppUtils;

import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.CheckViewModel;

import java.io.File;
import java.util.List;

public final class CheckObserver implements D_2 {
    public final int type;
    public final CheckActivity activity;

    public CheckObserver(CheckActivity checkActivity, int i) {
        this.type = i;
        this.activity = checkActivity;
    }

    @Override
    public final void a(Object obj) {
        // Only GRANTED counts as granted in cases 0, 3 and 4; every other state leaves the screen
        // unchanged.
        PermissionState permissionState = PermissionState.GRANTED;
        boolean visible = true;
        // Visibility 0 shows the footer; the default case switches it to 8 (gone) for an empty
        // list.
        int visibility = 0;
        CheckActivity checkActivity = this.activity;
        switch (this.type) {
            case 0: {
                PermissionState permissionState2 = (PermissionState) obj;
                int flag = CheckActivity.INITIAL_FLAG;
                // The upload starts only once permission is granted, passing the activity's
                // scanAllFiles setting; a denial is ignored.
                if (permissionState2 == permissionState) {
                    ((CheckViewModel) checkActivity.viewModel).uploadCalibration(checkActivity.scanAllFiles);
                    return;
                } else {
                    return;
                }
            }
            case 1: {
                CheckResult checkResult = (CheckResult) obj;
                int flag = CheckActivity.INITIAL_FLAG;
                // A null result shows nothing. Otherwise a dialog offers cancel (no action), read
                // again (DialogClickListener type 1) and choose reader (type 2).
                if (checkResult != null) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(checkActivity);
                    AlertParams alertParams = alertDialogBuilder.params;
                    alertParams.title = checkResult.title;
                    alertParams.message = checkResult.message;
                    alertParams.neutralButtonText = alertParams.context.getText(R.string.cancel);
                    alertParams.neutralButtonListener = null;
                    alertDialogBuilder.setNegativeButton(R.string.action_read_again, new DialogClickListener(checkActivity, 1));
                    alertDialogBuilder.setPositiveButton(R.string.action_choose_reader, new DialogClickListener(checkActivity, 2));
                    alertDialogBuilder.show();
                }
                return;
            }
            case 2:
                Boolean bool = (Boolean) obj;
                // The prompt is shown only once, and only for an explicit false
                if (checkActivity.isCropPending || bool == null || bool.booleanValue()) {
                    checkActivity.loadLastRecord();
                } else {
                    // Set before the dialog appears, so any later value skips the prompt even
                    // while this dialog is still open.
                    checkActivity.isCropPending = true;
                    Intent locationSettingsIntent = AppUtils.getLocationSettingsIntent();
                    // Without a settings intent from AppUtils, the prompt is skipped and the last
                    // record loads at once.
                    if (locationSettingsIntent == null) {
                        checkActivity.loadLastRecord();
                    } else {
                        // Reset before showing, so dismissal by cancel or back makes
                        // DismissListener type 0 call loadLastRecord. Only the go-settings button
                        // (DialogClickListener type 0) sets it to true, so that dismissal launches
                        // the settings intent instead.
                        checkActivity.isFromGallery = false;
                        AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(checkActivity);
                        alertDialogBuilder3.setTitle(R.string.location_required_title);
                        alertDialogBuilder3.setMessage(R.string.location_required_message);
                        alertDialogBuilder3.setNegativeButton(R.string.cancel, null);
                        alertDialogBuilder3.setPositiveButton(R.string.go_settings, new DialogClickListener(checkActivity, 0));
                        AlertParams alertParams2 = alertDialogBuilder3.params;
                        alertParams2.onDismissListener = new DismissListener(0, checkActivity, locationSettingsIntent);
                        alertDialogBuilder3.show();
                    }
                }
                return;
            case 3: {
                PermissionState permissionState3 = (PermissionState) obj;
                int flag = CheckActivity.INITIAL_FLAG;
                checkActivity.getClass();
                // When granted and Bluetooth is on, the current location-enabled state goes to the
                // view model's finishEvent. When Bluetooth is off, the system Bluetooth enable
                // request is handed to exportLauncher.
                if (permissionState3 == permissionState) {
                    if (BluetoothChecker.checker.isEnabled()) {
                        ((CheckViewModel) checkActivity.viewModel).finishEvent.i(AppUtils.isLocationEnabled());
                        return;
                    } else {
                        checkActivity.exportLauncher.a(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"));
                        return;
                    }
                }
                return;
            }
            case 4: {
                PermissionState permissionState4 = (PermissionState) obj;
                int flag = CheckActivity.INITIAL_FLAG;
                // When granted, takePhoto starts with the activity's docLauncher; a denial does
                // nothing.
                if (permissionState4 == permissionState) {
                    ((CheckViewModel) checkActivity.viewModel).takePhoto(checkActivity.docLauncher);
                    return;
                } else {
                    checkActivity.getClass();
                    return;
                }
            }
            case 5: {
                Void ignored = (Void) obj;
                // The Void value carries nothing; only its arrival triggers the call on rvItemList
                // with 0.
                int flag = CheckActivity.INITIAL_FLAG;
                ((CheckListBindingBase) checkActivity.contentBinding).rvItemList.g0(0);
                return;
            }
            case 6:
                FileEntry fileEntry = (FileEntry) obj;
                // A lastReadTime of -1 hides the menu item; any other value, including 0, shows
                // it.
                if (fileEntry.lastReadTime == -1) {
                    visible = false;
                }
                checkActivity.menuItem.setVisible(visible);
                // A non-empty progressText is treated as a file path and shown in copyIcon through
                // its file Uri. A null or empty progressText leaves the icon as it was.
                if (!TextUtils.isEmpty(fileEntry.progressText)) {
                    File file = new File(fileEntry.progressText);
                    checkActivity.binding.copyIcon.setImageURI(AppUtils.getFileUri(file));
                    return;
                }
                return;
            default:
                // Any type other than 0 to 6 lands here and expects a List. The adapter's items
                // are replaced rather than merged before adapter.d() is called.
                List list = (List) obj;
                checkActivity.adapter.items.clear();
                checkActivity.adapter.items.addAll(list);
                checkActivity.adapter.d();
                // An empty list hides the footer with 8 (gone); a non-empty list shows it.
                if (list.isEmpty()) {
                    visibility = 8;
                }
                checkActivity.footerView.setVisibility(visibility);
                return;
        }
    }
}
