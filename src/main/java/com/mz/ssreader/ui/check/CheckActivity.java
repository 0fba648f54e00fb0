/*
 * Runs a check screen: a list whose header is a data-bound form and whose footer is a fixed row,
 * with every click, menu, editor and result event sent to callback objects picked by an integer
 * code. The screen watches CheckViewModel's live data to refresh itself. startCheck validates the
 * form held in the view model and resets each item's results. It then reads from a connected BLE
 * device, asks the user to enable Bluetooth, or requests permission first. onActivityResult
 * processes a UCrop result on the io scheduler and delivers it on the main thread, removing temp
 * files on every crop outcome.
 */
package com.mz.ssreader.ui.check;

import app.check.callback.CheckActivityCallback;
import app.check.callback.CheckItemAdapter;
import app.check.callback.CheckObserver;
import app.check.callback.CheckTaskRunner;
import app.check.callback.CheckViewModelObserver;
import app.check.callback.EditorActionHandler;
import app.databinding.CheckFormBindingBase;
import app.databinding.CheckListBindingBase;
import app.model.BookmarkInfo;
import app.model.FileEntry;
import app.permission.PermissionViewModel;
import app.ble.BleConnectionManager;
import app.ble.BleDeviceListDialog;
import app.utils.AppUtils;

import bluetooth.BluetoothChecker;
import androidx.core.content.ContextCompat;
import bledata.BleDevice;
import dialog.AlertDialogBuilder;
import display.DisplayUtils;
import mainthread.MainSchedulers;
import app.operator.SchedulingOperator;
import io.reactivex.rxjava3.core.Scheduler;
import schedulers.Schedulers;
import io.reactivex.rxjava3.core.Scheduler;
import operators.CallableSingle;
import transition.ScaleTransition;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.g_2;
import androidx.fragment.app.T_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDividerItemDecoration;
import com.mz.ssreader.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import base.BaseActivity;

/**
 * 品检页面
 */
public class CheckActivity extends BaseActivity {

    public static final int INITIAL_FLAG = 0;

    /**
     * Holds the header form and footer as extra rows around the check items; it is created in
     * initViews before the header and footer are added to it.
     */
    public CheckItemAdapter adapter;
    /**
     * Binding of the header form; created in addHeaderView and released in onDestroy.
     */
    public CheckFormBindingBase binding;
    public MenuItem menuItem;
    public View footerView;
    /**
     * Created on the first showPrompt call, then reused; onStop dismisses it if it exists.
     */
    public BleDeviceListDialog dialog;

    /**
     * When true on Android 11 and above, requestStoragePermission uploads without checking
     * all-files access and passes true to uploadCalibration.
     */
    public boolean scanAllFiles = false;

    /**
     * The three permission models are created on first use and kept, so each registers its
     * observer only once however often permission is requested.
     */
    public PermissionViewModel storagePermission;
    public PermissionViewModel permissionRequest;
    public PermissionViewModel backupPermission;

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity is started. Each passes a distinct code to CheckActivityCallback
     * so one callback class can dispatch every result.
     */
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 17)
    );

    public boolean isCropPending = false;

    public boolean isFromGallery = false;

    public final ActivityResultLauncher cameraLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 18)
    );

    public int pendingRequest = -1;

    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 19)
    );

    public final ActivityResultLauncher contactLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 0)
    );

    public final ActivityResultLauncher fileLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 1)
    );

    public final ActivityResultLauncher zipLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 2)
    );

    public final ActivityResultLauncher docLauncher = registerForActivityResult(
            new T_2(3),
            new CheckActivityCallback(this, 3)
    );

    public final ActivityResultLauncher exportLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 4)
    );

    public final ActivityResultLauncher importLauncher = registerForActivityResult(
            new T_2(2),
            new CheckActivityCallback(this, 5)
    );

    /// 基础配置
    @Override
    public final void setupWindow() {
        // Lets the base class drop the keyboard when a touch lands outside the focused input.
        // Window.requestFeature only takes effect before the window's content is set, so this
        // method must run before the layout is attached.
        stateDirty = true;
        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(AppUtils.getApplication(), R.color.colorContentBackground)));
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // The exit transition targets the list and both system bar backgrounds when another
        // activity opens over this one.
        Transition exitTr = new ScaleTransition(true);
        exitTr.addTarget(R.id.rv_item_list);
        exitTr.addTarget(android.R.id.statusBarBackground);
        exitTr.addTarget(android.R.id.navigationBarBackground);
        getWindow().setExitTransition(exitTr);

        // The reenter transition targets only the list, so the status and navigation bar
        // backgrounds do not animate on return.
        Transition reenTr = new ScaleTransition(false);
        reenTr.addTarget(R.id.rv_item_list);
        getWindow().setReenterTransition(reenTr);
    }

    /// 顶部工具栏配置
    @Override
    public final void setupToolbar() {
        super.setupToolbar();
        // findItem returns null if the toolbar menu has no action_show_code entry, in which case
        // the setVisible call below would throw.
        menuItem = ((CheckListBindingBase) contentBinding).toolbar.getMenu().findItem(R.id.action_show_code);
        menuItem.setVisible(false);
        ((CheckListBindingBase) contentBinding).toolbar.setOnMenuItemClickListener(new CheckActivityCallback(this, 16));
    }

    /// 页面基础配置
    @Override
    public final void initViews(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        ((CheckListBindingBase) contentBinding).rvItemList.setLayoutManager(layoutManager);

        // The decoration reads a field of layoutManager, so the manager must be created first.
        MaterialDividerItemDecoration decoration = new MaterialDividerItemDecoration(this, null, layoutManager.p);
        decoration.d(0);
        // 20 dp is converted for the current display density; at density 3.0 this is 60 px.
        decoration.b = DisplayUtils.dpToPx(this, 20);
        ((CheckListBindingBase) contentBinding).rvItemList.i(decoration);

        // The adapter must exist before addHeaderView and addFooterView run, because both add
        // their views to it.
        adapter = new CheckItemAdapter();
        ((CheckListBindingBase) contentBinding).rvItemList.setAdapter(adapter);
        // Item clicks, and the start and stop buttons below, each use their own
        // CheckActivityCallback code.
        adapter.onItemClickListener = new CheckActivityCallback(this, 6);

        AppUtils.bindThrottledClick(((CheckListBindingBase) contentBinding).startButton, new CheckActivityCallback(this, 7));
        AppUtils.bindThrottledClick(((CheckListBindingBase) contentBinding).stopButton, new CheckActivityCallback(this, 8));

        // The header is added before the footer, so the form sits above the items and the footer
        // below them.
        addHeaderView();
        addFooterView();
    }

    /// 可变头部视图
    private void addHeaderView() {
        LayoutInflater inflater = getLayoutInflater();
        RecyclerView parent = ((CheckListBindingBase) contentBinding).rvItemList;
        DataBinderMapperImpl mapper = androidx.databinding.c_2.a;
        // The header layout is inflated against the list as parent so the list's layout parameters
        // apply to it.
        binding = (CheckFormBindingBase) g_2.m0(inflater, R.layout.header_check, parent);
        binding.s0(this);
        // The form binds straight to CheckViewModel, so this cast relies on getViewModelClass
        // returning that class.
        binding.setViewModel((CheckViewModel) viewModel);

        AppUtils.bindThrottledClick(binding.textInput, new CheckActivityCallback(this, 10));
        AppUtils.bindThrottledClick(binding.titleText, new CheckActivityCallback(this, 11));
        AppUtils.bindThrottledClick(binding.fifthText, new CheckActivityCallback(this, 12));

        // IME actions on the two inputs go to one handler class, told apart by codes 0 and 1.
        binding.codeInput.setOnEditorActionListener(new EditorActionHandler(this, 0));
        binding.listInput.setOnEditorActionListener(new EditorActionHandler(this, 1));

        AppUtils.bindThrottledClick(binding.copyIcon, new CheckActivityCallback(this, 13));
        AppUtils.bindThrottledClick(binding.pasteIcon, new CheckActivityCallback(this, 14));
        AppUtils.bindThrottledClick(binding.submitButton, new CheckActivityCallback(this, 15));

        // The inflated header view becomes the adapter's first row.
        adapter.addHeaderView(binding.l);
    }

    /// 可变尾部视图
    private void addFooterView() {
        // Inflating with the list as parent but without attaching lets the adapter, not the
        // inflater, add the footer while keeping RecyclerView layout parameters.
        footerView = getLayoutInflater().inflate(R.layout.item_check_footer, ((CheckListBindingBase) contentBinding).rvItemList, false);
        adapter.addFooterView(footerView);
    }

    /// 状态机监听器
    @Override
    public final void observeViewModel() {
        // The base class observers are set up first; this screen then adds its message and finish
        // event observers.
        super.observeViewModel();
        ((CheckViewModel) viewModel).messageEvent.e(this, new CheckObserver(this, 1));
        ((CheckViewModel) viewModel).finishEvent.e(this, new CheckObserver(this, 2));
    }

    /// 组件数据监听器
    @Override
    public final void observeData() {
        ((CheckViewModel) viewModel).refreshEvent.e(this, new CheckObserver(this, 5));
        // 基础信息
        ((CheckViewModel) viewModel).checkInfoLiveData.e(this, new CheckObserver(this, 6));
        // 可变条目
        ((CheckViewModel) viewModel).itemListLiveData.e(this, new CheckObserver(this, 7));
    }

    /// 布局文件ID
    @Override
    public final int getLayoutId() {
        return R.layout.activity_check;
    }

    /// 标题栏名称ID
    @Override
    public final int getTitleRes() {
        return R.string.title_main;
    }

    /// 获取页面的状态机类
    @Override
    public final Class getViewModelClass() {
        // Every cast of viewModel to CheckViewModel in this class depends on this returning
        // CheckViewModel.class.
        return CheckViewModel.class;
    }

    /// 页面事件自定义回调（ForResult()）
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理裁剪完成
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // This branch handles only a successful crop with request code UCrop.REQUEST_CROP.
            CheckViewModel checkViewModel = (CheckViewModel) viewModel;
            // 裁剪成功
            if (!Boolean.TRUE.equals(checkViewModel.isReady.d())) {
                // If the view model is not ready, the result is dropped with no toast, but temp
                // files are still removed.
                checkViewModel.deleteTempFiles();
                return;
            }
            // Each failure check below removes temp files, shows crop_fail, and returns.
            if (data == null) {
                checkViewModel.deleteTempFiles();
                AppUtils.showToastResId(R.string.crop_fail, 1);
                return;
            }
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null || resultUri.getScheme() == null
                    || !TextUtils.equals(resultUri.getScheme(), "file")) {
                checkViewModel.deleteTempFiles();
                AppUtils.showToastResId(R.string.crop_fail, 1);
                return;
            }
            // The work reads the view model's tempFile path rather than the UCrop output URI, so
            // that file must exist.
            File tempFile = checkViewModel.tempFile;
            if (tempFile == null || !tempFile.exists()) {
                checkViewModel.deleteTempFiles();
                AppUtils.showToastResId(R.string.crop_fail, 1);
                return;
            }
            String path = checkViewModel.tempFile.getAbsolutePath();
            // 在工作线程处理裁剪结果，主线程回调
            CheckTaskRunner task = new CheckTaskRunner(checkViewModel, path, 0);
            CallableSingle source = new CallableSingle(1, task);
            Scheduler ioScheduler = Schedulers.io;
            // Throws NullPointerException with this message if the io scheduler has not been set.
            Objects.requireNonNull(ioScheduler, "scheduler is null");
            // The task is wrapped twice on the io scheduler and once on the main thread. The work
            // runs off the main thread and CheckViewModelObserver receives the outcome on the main
            // thread.
            SchedulingOperator ioSource = new SchedulingOperator(source, ioScheduler, 1);
            SchedulingOperator ioSourceChained = new SchedulingOperator(ioSource, ioScheduler, 2);
            Scheduler mainScheduler = MainSchedulers.mainThread();
            new SchedulingOperator(ioSourceChained, mainScheduler, 0)
                    .subscribe(new CheckViewModelObserver(checkViewModel, path, 1));
            // The path was already passed to the task and the observer as a string, so clearing
            // the field does not change what they use.
            checkViewModel.tempFile = null;
            checkViewModel.deleteTempFiles();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // 裁剪失败
            CheckViewModel checkViewModel = (CheckViewModel) viewModel;
            // On a crop error, temp files are removed whether or not the view model is ready; the
            // toast is shown only when it is ready.
            checkViewModel.deleteTempFiles();
            if (Boolean.TRUE.equals(checkViewModel.isReady.d())) {
                // 尝试从 UCrop 返回的 Throwable 获取详细错误信息
                String errorMsg = null;
                // The message comes from UCrop's Throwable when data, the Throwable and its
                // message are all non-null. Otherwise unknown_error is shown, for example when
                // data is null.
                if (data != null) {
                    Throwable throwable = UCrop.getError(data);
                    if (throwable != null) {
                        String message = throwable.getMessage();
                        if (message != null) {
                            errorMsg = message;
                        }
                    }
                }
                if (errorMsg != null) {
                    AppUtils.showToast(1, errorMsg);
                } else {
                    AppUtils.showToastResId(R.string.unknown_error, 1);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == UCrop.REQUEST_CROP) {
            // 裁剪取消
            ((CheckViewModel) viewModel).deleteTempFiles();
        } else {
            // Every other result goes to the base class, including RESULT_CANCELED for request
            // codes other than REQUEST_CROP.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /// 页面销毁
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; binding is non-null only if initViews ran and inflated the
        // header.
        binding.v0();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The loading indicator and the device dialog are closed whenever the activity stops;
        // dialog stays null until showPrompt has run.
        dismissLoading();
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }

    /**
     * 执行品检流程
     */
    public final void startCheck() {
        CheckViewModel checkViewModel = (CheckViewModel) viewModel;
        // Nothing happens, and no toast is shown, unless the view model reports ready.
        if (!Boolean.TRUE.equals(checkViewModel.isReady.d())) {
            return;
        }
        FileEntry checkInfoItem = checkViewModel.checkInfo;
        // 未填写文章名称
        if (checkInfoItem.title.isEmpty()) {
            AppUtils.showToastResId(R.string.err_no_title, 0);
            return;
        }
        // 文章未选择
        if (checkInfoItem.filePath.isEmpty()) {
            AppUtils.showToastResId(R.string.toast_contact_file, 0);
            return;
        }
        ArrayList<BookmarkInfo> itemList = checkViewModel.checkItems;
        // 设置参数为空
        if (itemList.isEmpty()) {
            // An empty item list blocks the start, and so does any single item with an empty
            // artist.
            AppUtils.showToastResId(R.string.err_no_item, 0);
            return;
        }
        // 设置参数未选择
        for (BookmarkInfo item : itemList) {
            if (item.artist.isEmpty()) {
                AppUtils.showToastResId(R.string.err_no_sense, 0);
                return;
            }
        }
        String operator = AppUtils.getValueOrEmpty(checkViewModel.operatorLiveData);
        String markNo = AppUtils.getValueOrEmpty(checkViewModel.markNoLiveData);
        String remark = AppUtils.getValueOrEmpty(checkViewModel.remarkLiveData);
        // The operator, mark number and remark values are stored on the entry in thumbnailPath,
        // publisher and isbn.
        checkInfoItem.thumbnailPath = operator;
        checkInfoItem.publisher = markNo;
        checkInfoItem.isbn = remark;
        checkInfoItem.resetProgress();
        checkInfoItem.resetProgress();
        // 重置所有条目
        for (BookmarkInfo item : itemList) {
            // Each item's results are reset to -1, -1.0f, 0 and 0 before the run, so values from
            // an earlier run are not shown.
            item.sampleRate = -1;
            item.pitch = -1.0f;
            item.startTime = 0L;
            item.endTime = 0L;
        }
        // The reset entry and items are published before the refresh event fires.
        checkViewModel.publishResult();
        checkViewModel.refreshEvent.i(null);

        // 判断设备是否准备就绪
        BleConnectionManager connector = BleConnectionManager.getInstance();
        // A ready connection goes straight to the device read. With Bluetooth off, only an
        // informational dialog is shown and the check is not retried. Otherwise permission is
        // requested first, and observer code 3 handles the outcome.
        if (connector.isReady()) {
            loadLastRecord();
        } else if (!BluetoothChecker.instance.isEnabled()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.dialog_title_tips);
            builder.setMessage(R.string.err_ble_enable);
            // A null listener means the OK button just closes the dialog.
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        } else {
            if (backupPermission == null) {
                backupPermission = PermissionViewModel.create(this);
                backupPermission.e(this, new CheckObserver(this, 3));
            }
            backupPermission.requestPermissions();
        }
    }

    /**
     * 权限验证
     */
    public final void requestStoragePermission() {
        // Android 11 and above use all-files access; older versions use the runtime read and write
        // storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (scanAllFiles) {
                ((CheckViewModel) viewModel).uploadCalibration(true);
            } else {
                // Here scanAllFiles is false, so the upload receives false.
                if (Environment.isExternalStorageManager()) {
                    ((CheckViewModel) viewModel).uploadCalibration(scanAllFiles);
                } else {
                    // Without all-files access, the request is delegated to AppUtils and nothing
                    // is uploaded in this call.
                    AppUtils.requestAllFilesAccess(this);
                }
            }
        } else {
            boolean isGranted = AppUtils.hasPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
            );
            if (isGranted) {
                ((CheckViewModel) viewModel).uploadCalibration(scanAllFiles);
            } else {
                // The model is built once with the deny-message resource, and its observer uses
                // code 0.
                if (storagePermission == null) {
                    storagePermission = new PermissionViewModel(
                            this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            R.string.dialog_perm_deny_storage
                    );
                    storagePermission.e(this, new CheckObserver(this, 0));
                }
                // A request is made on each call while the permissions are still missing.
                storagePermission.requestPermissions();
            }
        }
    }

    /**
     * 显示设备连接提示
     */
    public final void showPrompt() {
        // The dialog's device selections go to callback code 9.
        if (dialog == null) {
            dialog = new BleDeviceListDialog(this, new CheckActivityCallback(this, 9));
        }
        dialog.showDialog();
    }

    public final void loadLastRecord() {
        BleConnectionManager connector = BleConnectionManager.getInstance();
        // Looks for a connected device at the manager's target address. If none is connected, the
        // device dialog is shown; otherwise the barcode is read from that device.
        BleDevice bleDevice = connector.findConnectedDevice(connector.targetAddress);
        if (bleDevice == null) {
            showPrompt();
        } else {
            ((CheckViewModel) viewModel).readBarcode(bleDevice);
        }
    }

}
