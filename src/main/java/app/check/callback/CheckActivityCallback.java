/*
 * Routes the check screen's clicks, menu picks and activity results to actions on CheckActivity
 * and its CheckViewModel, with one class serving every role and the int type picking the branch.
 * Clicks mostly build Intents for OptionsActivity, OperatorActivity, ScanDeviceActivity or
 * CurveActivity and launch them through the activity's launchers. Results handed to
 * onActivityResult are read from their Intent extras and passed to the view model. State is shared
 * through the activity. pendingRequest links onItemClick to the sample-name result. The
 * "curve_data" MMKV key is cleared before CurveActivity starts, and the type-17 result reads and
 * removes it. Most result branches act only when the view model's isReady holds Boolean.TRUE.
 */
package app.check.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.d1_2;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import bluetooth.BluetoothChecker;
import androidx.core.content.ContextCompat;
import bledata.BleDevice;
import dialog.AlertDialogBuilder;
import app.dispatch.ActionDispatcher;
import functions.ClickConsumer;
import mainthread.MainSchedulers;
import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.model.ProductBatchItem;
import app.operator.SchedulingOperator;
import app.permission.PermissionViewModel;
import io.reactivex.rxjava3.core.Scheduler;
import schedulers.Schedulers;
import operators.CallableSingle;
import asyncsource.AsyncAction;
import app.utils.AppUtils;

import com.huawei.hms.framework.common.IoUtils;
import com.mz.ssreader.R;
import com.mz.ssreader.ui.check.CheckActivity;
import com.mz.ssreader.ui.check.CheckViewModel;
import com.mz.ssreader.ui.check.OptionsActivity;
import com.mz.ssreader.ui.common.PhotoActivity;
import com.mz.ssreader.ui.common.ScanDeviceActivity;
import com.mz.ssreader.ui.curve.CurveActivity;
import com.mz.ssreader.ui.setting.OperatorActivity;
import com.tencent.mmkv.MMKV;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

/**
 * type is fixed at construction and is the only thing that selects the branch in dispatchResult
 * and onActivityResult; onItemClick and onMenuItemClick ignore it.
 */
public final class CheckActivityCallback implements ActivityResultCallback, OnItemClickListener, ClickConsumer, d1_2 {
    public final int type;
    public final CheckActivity activity;

    public CheckActivityCallback(CheckActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Types 7 to 14 have their own branches and any other type falls to the camera branch at the
     * end; obj is read only for type 9, where it must be a BleDevice or null.
     */
    @Override
    public void dispatchResult(Object obj) {
        CheckActivity activity = this.activity;
        switch (type) {
            case 7: {
                activity.startCheck();
                break;
            }
            case 8: {
                // Same call as the scan-all menu item except that scanAllFiles is false, so the
                // storage permission request is made with the flag cleared.
                activity.scanAllFiles = false;
                activity.requestStoragePermission();
                break;
            }
            case 9: {
                BleDevice device = (BleDevice) obj;
                // A known device starts the check at once; with null the user is sent to
                // ScanDeviceActivity to pick one instead.
                if (device != null) {
                    CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                    viewModel_.startCheck(device);
                } else {
                    Intent intent = new Intent(activity, ScanDeviceActivity.class);
                    activity.importLauncher.launch(intent);
                }
                break;
            }
            case 10: {
                Intent intent = new Intent(activity, OptionsActivity.class);
                // OptionsActivity gets extra_type 0 here, 1 from case 11 and 2 from onItemClick,
                // each through its own launcher.
                intent.putExtra("extra_type", 0);
                activity.galleryLauncher.launch(intent);
                break;
            }
            case 11: {
                Editable editable = activity.binding.textInput.getText();
                // A null Editable counts as empty text, so both reach the toast; e.g. "" shows
                // toast_input_product_name, while "milk" launches OptionsActivity with extra_type
                // 1 and extra_product_name "milk".
                String input = editable == null ? "" : editable.toString();
                if (TextUtils.isEmpty(input)) {
                    AppUtils.showToastResId(R.string.toast_input_product_name, 0);
                } else {
                    Intent intent = new Intent(activity, OptionsActivity.class);
                    intent.putExtra("extra_type", 1);
                    intent.putExtra("extra_product_name", input);
                    activity.contactLauncher.launch(intent);
                }
                break;
            }
            case 12: {
                ActivityResultLauncher<Intent> launcher =
                        activity.fileLauncher;
                Intent intent = new Intent(activity, OperatorActivity.class);
                // With fileLauncher null, extra_type is 0 and the activity starts without a
                // result; otherwise extra_type is 1 and it goes through fileLauncher.
                intent.putExtra("extra_type", launcher == null ? 0 : 1);
                if (launcher == null) {
                    activity.startActivity(intent);
                } else {
                    launcher.launch(intent);
                }
                break;
            }
            case 13: {
                CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                FileEntry entry = (FileEntry) viewModel_.checkInfoLiveData.d();
                // progressText of the current FileEntry serves as the photo path; nothing opens
                // when there is no entry or the path is null or empty.
                String checkedPhotoPath = entry == null ? null : entry.progressText;
                if (!TextUtils.isEmpty(checkedPhotoPath)) {
                    PhotoActivity.start(activity, checkedPhotoPath);
                }
                break;
            }
            case 14: {
                // The copy and paste icons are hidden and the submit button shown before the
                // background work starts.
                activity.binding.copyIcon.setVisibility(View.GONE);
                activity.binding.pasteIcon.setVisibility(View.GONE);
                activity.binding.submitButton.setVisibility(View.VISIBLE);
                CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                // The ActionDispatcher built around the view model runs as a CallableSingle,
                // wrapped twice with the BACKGROUND scheduler and then with MainSchedulers.get(),
                // and is subscribed with a NoOpObserver.
                CallableSingle source = new CallableSingle(1, new ActionDispatcher(1, viewModel_));
                Scheduler scheduler = Schedulers.BACKGROUND;
                // Fails with "scheduler is null" before any operator is built.
                Objects.requireNonNull(scheduler, "scheduler is null");
                new SchedulingOperator(new SchedulingOperator(new SchedulingOperator(source,
                        scheduler, 1), scheduler, 2), MainSchedulers.get(), 0)
                        .subscribe(new NoOpObserver());
                break;
            }
            default: {
                // Devices with no camera of any kind get an explanatory dialog and nothing else.
                if (!activity.getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle(R.string.dialog_title_attention);
                    builder.setMessage(R.string.no_camera_message);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();
                } else if (AppUtils.hasPermissions(new String[]{"android.permission.CAMERA"})) {
                    CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                    viewModel_.takePhoto(activity.docLauncher);
                } else {
                    // The PermissionViewModel, with a CheckObserver of type 4 attached, is created
                    // only on the first request; later taps reuse it and just call
                    // requestPermissions again.
                    if (activity.permissionRequest == null) {
                        String[] permissions = {"android.permission.CAMERA"};
                        activity.permissionRequest = new PermissionViewModel(activity, permissions, R.string.permission_camera_rationale);
                        activity.permissionRequest.e(activity, new CheckObserver(activity, 4));
                    }
                    activity.permissionRequest.requestPermissions();
                }
                break;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        CheckActivity activity = this.activity;
        BookmarkInfo bookmark = (BookmarkInfo) activity.adapter.getItem(position);
        if (bookmark != null) {
            activity.pendingRequest = position;
            // The row's loopCount is what goes out as extra_t_id.
            int tId = bookmark.loopCount;
            Intent intent = new Intent(activity, OptionsActivity.class);
            intent.putExtra("extra_type", 2);
            intent.putExtra("extra_t_id", tId);
            activity.zipLauncher.launch(intent);
        }
    }

    @Override
    public void onActivityResult(Object o) {
        CheckActivity activity = this.activity;
        switch (type) {
            case 0: { //activityResult
                ActivityResult result = (ActivityResult) o;
                // Proceeds only when result.a is -1 and the data carries extra_batch_no; the task
                // also needs isReady to be TRUE, otherwise the result is dropped.
                if (result.a == -1) {
                    Intent data = result.b;
                    if (data != null) {
                        String tag = data.getStringExtra("extra_batch_no");
                        if (tag != null) {
                            CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                            if (Boolean.TRUE.equals(viewModel_.isReady.d())) {
                                // A batch number runs CheckTaskRunner with 2, while a product name
                                // in the default branch runs it with 1.
                                viewModel_.runAsync(new AsyncAction(1, new CheckTaskRunner(viewModel_, tag, 2)));
                            }
                        }
                    }
                }
                break;
            }
            case 1: { //activityResult
                ActivityResult result = (ActivityResult) o;
                if (result.a == -1) {
                    Intent data = result.b;
                    if (data != null) {
                        String operatorName = data.getStringExtra("extra_operator");
                        if (operatorName != null) {
                            CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                            viewModel_.operatorLiveData.k(operatorName);
                        }
                    }
                }
                // A result.a of -1 with an operator name sets that name, a result.a of 0 clears
                // operatorLiveData to null, and any other value leaves it unchanged.
                if (result.a == 0) {
                    CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                    viewModel_.operatorLiveData.k(null);
                }
                break;
            }
            case 2: { //activityResult
                ActivityResult result = (ActivityResult) o;
                // A pendingRequest of -1 means no row was tapped, so the result is ignored.
                if (activity.pendingRequest != -1 && result.a == -1) {
                    Intent data = result.b;
                    if (data != null) {
                        ProductBatchItem item = data.getParcelableExtra("extra_sample_name");
                        if (item != null) {
                            CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                            int position = activity.pendingRequest;
                            if (Boolean.TRUE.equals(viewModel_.isReady.d())) {
                                // Progress and every row's sampleRate, pitch and time fields are
                                // cleared, not just the tapped row, before the tapped row gets the
                                // new sample.
                                viewModel_.checkInfo.resetProgress();
                                ArrayList<BookmarkInfo> checkItems = viewModel_.checkItems;
                                for (BookmarkInfo bookmarkInfo : checkItems) {
                                    bookmarkInfo.sampleRate = -1;
                                    bookmarkInfo.pitch = -1.0F;
                                    bookmarkInfo.startTime = 0L;
                                    bookmarkInfo.endTime = 0L;
                                }
                                // position comes from pendingRequest and must still be a valid
                                // index into checkItems; curveRangeMax goes to scaleX and
                                // curveRangeMin to scaleY.
                                BookmarkInfo target = checkItems.get(position);
                                target.artist = item.sampleName;
                                target.album = item.unit;
                                target.scaleX = item.curveRangeMax;
                                target.scaleY = item.curveRangeMin;
                                viewModel_.publishResult();
                            }
                        }
                    }
                }
                break;
            }
            case 3: { //activityResult
                // o is a Boolean here and is unboxed directly.
                boolean photoTaken = (Boolean) o;
                CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                File file = viewModel_.photoFile;
                Uri sourceUri = file != null ? AppUtils.getFileUri(file) : null;
                // Unless isReady is TRUE, the photo was taken and the file maps to a Uri, the temp
                // files are deleted and nothing else happens.
                if (Boolean.TRUE.equals(viewModel_.isReady.d()) && photoTaken && sourceUri != null) {
                    int size_ = 0;
                    InputStream inputStream = null;
                    try {
                        inputStream = activity.getContentResolver().openInputStream(sourceUri);
                        if (inputStream != null) {
                            // available() is taken as the image size; an exception leaves size_ at
                            // 0, and the stream is still closed in finally.
                            size_ = inputStream.available();
                        }
                    } catch (Exception ignored) {
                    } finally {
                        IoUtils.closeSecure(inputStream);
                    }
                    // An empty or unreadable image deletes the temp files and shows image_empty.
                    if (size_ == 0) {
                        viewModel_.deleteTempFiles();
                        AppUtils.showToastResId(R.string.image_empty, 1);
                    } else {
                        String fileName;
                        File pictureDir = new File(activity.getExternalFilesDir(null), "CheckPictures");
                        // A lastReadTime of -1 gives no file name, which leads to the error toast
                        // below. Otherwise the name is 14 digits from yyyyMMddHHmmss plus ".jpg",
                        // so two captures in the same second get the same name.
                        fileName = viewModel_.checkInfo.lastReadTime == -1L ? null : AppUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpg";
                        File destinationFile = null;
                        if (fileName != null) {
                            // The CheckPictures folder under the app's external files directory is
                            // created on demand; if mkdirs fails, destinationFile stays null.
                            if (pictureDir.exists()) {
                                destinationFile = new File(pictureDir, fileName);
                            } else if (pictureDir.mkdirs()) {
                                destinationFile = new File(pictureDir, fileName);
                            }
                        }
                        // tempFile is set even when it is null, so it always reflects this
                        // attempt.
                        viewModel_.tempFile = destinationFile;
                        if (destinationFile == null) {
                            viewModel_.deleteTempFiles();
                            AppUtils.showToastResId(R.string.crop_file_create_failed, 1);
                        } else {
                            //裁剪
                            UCrop.Options options = new UCrop.Options();
                            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                            options.setToolbarColor(ContextCompat.getColor(AppUtils.getApplication(), R.color.toolbar_color));
                            options.setStatusBarColor(ContextCompat.getColor(AppUtils.getApplication(), R.color.toolbar_color));
                            options.setToolbarWidgetColor(-1);
                            options.setShowCropGrid(false);
                            // Crops the source image to a 4:1 frame and writes the JPEG to
                            // destinationFile; UCrop delivers its result to the activity.
                            UCrop.of(sourceUri, Uri.fromFile(destinationFile)).withAspectRatio(4,1)
                                    .withOptions(options).start(activity);
                        }
                    }
                } else {
                    viewModel_.deleteTempFiles();
                }
                break;
            }
            case 4: { //activityResult
                // With Bluetooth on, finishEvent gets the current location-enabled state; with
                // Bluetooth off, only a toast is shown.
                if (BluetoothChecker.INSTANCE.isEnabled()) {
                    CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                    viewModel_.finishEvent.i(AppUtils.isLocationEnabled());
                } else {
                    AppUtils.showToastResId(R.string.toast_bluetooth_off, 0);
                }
                break;
            }
            case 5: { //activityResult
                ActivityResult result = (ActivityResult) o;
                if (result.a == -1) {
                    Intent data = result.b;
                    if (data != null) {
                        BleDevice device = data.getParcelableExtra("extra_device");
                        if (device != null) {
                            CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                            viewModel_.startCheck(device);
                        } else  if(activity.dialog != null) {
                            activity.showPrompt();
                        }
                    }
                }
                break;
            }
            case 17: { //activityResult
                CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                // The stored set is read and the key is removed at once, so each curve result is
                // used at most once, even when the task below does not run.
                Set<String> curveData = MMKV.defaultMMKV().decodeStringSet("curve_data", null);
                MMKV.defaultMMKV().remove("curve_data");
                // Nothing runs unless isReady is TRUE and a product name (title) is set.
                if (Boolean.TRUE.equals(viewModel_.isReady.d()) && !viewModel_.checkInfo.title.isEmpty()) {
                    viewModel_.runAsync(new AsyncAction(1, new MultiCallback(0,viewModel_, curveData)));
                }
                break;
            }
            case 18: { //activityResult
                // The toast is only a warning; finishEvent fires with null either way.
                if (!AppUtils.isLocationEnabled()) {
                    AppUtils.showToastResId(R.string.toast_location_off, 0);
                }
                CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                viewModel_.finishEvent.i(null);
                break;
            }
            default: { //activityResult
                // Every type not listed above lands here and expects an ActivityResult carrying
                // extra_product_name.
                ActivityResult result = (ActivityResult) o;
                if (result.a == -1) {
                    Intent data = result.b;
                    if (data != null) {
                        String productName = data.getStringExtra("extra_product_name");
                        if (productName != null) {
                            CheckViewModel viewModel_ = (CheckViewModel) activity.viewModel;
                            if (Boolean.TRUE.equals(viewModel_.isReady.d())) {
                                viewModel_.runAsync(new AsyncAction(1, new CheckTaskRunner(viewModel_, productName, 1)));
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        CheckActivity activity = this.activity;
        int id = item.getItemId();
        if (id == R.id.action_test_curve) {
            // curve_data is cleared before CurveActivity starts, so the type-17 result cannot pick
            // up a set left from an earlier run.
            MMKV.defaultMMKV().remove("curve_data");
            Intent intent = new Intent(activity, CurveActivity.class);
            intent.putExtra("curve_tag", 1);
            activity.pickImageLauncher.launch(intent);
        } else if(id == R.id.action_scan_all){
            //扫描文件
            activity.scanAllFiles = true;
            activity.requestStoragePermission();
        }
        // Returns true for every item, including ids it does not handle.
        return true;
    }
}
