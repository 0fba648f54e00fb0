/*
 * Runs the self-check screen. It restores the saved level and count choices into two drop-downs
 * and feeds them to the view model. startSelfCheck then either checks the saved connected device
 * at once, or goes through a Bluetooth check and a permission request before opening a device
 * list. Results, messages and statistics come back through observers attached in observeViewModel
 * and initData. The activity-result launchers are field initializers because AndroidX requires
 * them to be registered before the activity reaches the started state.
 */
package com.mz.ssreader.ui.selfcheck;

import selfcheck.ItemClickHandler;
import selfcheck.ScoreObserver;
import selfcheck.SelfCheckObserver;
import selfcheck.SelfCheckResultHandler;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.activity.result.c_2;
import androidx.fragment.app.T_2;

import app.ble.BleConnectionManager;
import app.ble.BleDeviceListDialog;
import app.databinding.SelfCheckBinding;
import app.permission.PermissionViewModel;
import app.utils.AppUtils;

import com.mz.ssreader.R;
import com.tencent.mmkv.MMKV;

import java.text.DecimalFormat;

import bluetooth.BluetoothChecker;
import bledata.BleDevice;
import adapter.RluSpinnerAdapter;
import base.BaseActivity;
import config.DebugConfig;
import dialog.AlertDialogBuilder;

/**
 * 自检页面
 */
public class SelfCheckActivity extends BaseActivity<SelfCheckBinding, SelfCheckViewModel> {

    public boolean isChecking = false;

    public static final int REQUEST_NONE;

    public boolean isDialogShown = false;

    // 设备选择弹窗
    public BleDeviceListDialog loadingDialog;

    /**
     * Indexes 0, 2 and 3 of SelfCheckResultHandler go to the three launchers, 1 to the device list
     * dialog and 4 to the submit button, so one handler class serves all five.
     */
    public final c_2 permissionLauncher = registerForActivityResult(
            new T_2(2),
            new SelfCheckResultHandler(this, 0));

    static {
        REQUEST_NONE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_self_check;
    }

    @Override
    public final int getTitleResId() {
        return R.string.self_check_title;
    }

    @Override
    public final Class<SelfCheckViewModel> getViewModelClass() {
        return SelfCheckViewModel.class;
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // 仅调试版显示
        binding.topSection.setVisibility(DebugConfig.DEBUG ? View.VISIBLE : View.GONE);

        String[] levels = getResources().getStringArray(R.array.self_check_level);

        // 初始化下拉选择控件
        RluSpinnerAdapter levelAdapter = new RluSpinnerAdapter(this, levels);
        binding.searchInput.setAdapter(levelAdapter);
        binding.searchInput.setOnItemClickListener(new ItemClickHandler(this, 0));

        // 恢复已保存的选择
        int level = MMKV.i().c(1, DebugConfig.SELF_CHECK_LEVEL);
        // The restored number is used directly as an index into levels, so it must lie between 0
        // and levels.length - 1 or this line throws.
        binding.searchInput.setText(levels[level]);
        // updateLevel turns the index into the view model's level value; for example, index 2
        // becomes 5.
        viewModel.updateLevel(level);

        String[] types = {"1", "2", "3", "4", "5"};

        // 初始化下拉选择控件
        RluSpinnerAdapter modeAdapter = new RluSpinnerAdapter(this, types);
        binding.typeInput.setAdapter(modeAdapter);
        binding.typeInput.setOnItemClickListener(new ItemClickHandler(this, 1));

        // 恢复已保存的选择
        int mode = MMKV.i().c(2, DebugConfig.SELF_CHECK_MODE);
        // As with the level, mode must be 0 to 4 to index types.
        binding.typeInput.setText(types[mode]);
        // The count is one more than the index, so index 0 (shown as "1") sends 1 and index 4
        // sends 5.
        viewModel.detailLiveData.k(mode + 1);

        // 绑定防抖点击
        AppUtils.bindThrottledClick(binding.submitButton, new SelfCheckResultHandler(this, 4));
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        viewModel.resultLiveData.e(this, new SelfCheckObserver(this, 0));
        viewModel.messageLiveData.e(this, new SelfCheckObserver(this, 1));
    }

    /**
     * 观察自检结果
     */
    @Override
    public final void initData() {
        // df1 drops decimals and df2 keeps two, so 3.456 prints as "3" and "3.46". Both are handed
        // to ScoreObserver together with the theme's primary color.
        DecimalFormat df1 = new DecimalFormat("#0");
        DecimalFormat df2 = new DecimalFormat("#0.00");
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, a colorPrimary that points to a color resource is followed to its
        // final value, so typedValue.data holds the color integer.
        getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        int primaryColor = typedValue.data;
        viewModel.stateLiveData.e(this, new ScoreObserver(this, df2, df1, primaryColor));
    }

    @Override
    public final void setStateDirty() {
        stateDirty = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Both the loading indicator and the device list are closed when the activity stops, so no
        // dialog outlives the visible screen.
        dismissLoading();
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * 开始自检
     * 已就绪时直接检测已保存的设备,
     * 否则检查蓝牙是否开启并申请权限.
     */
    public final void startSelfCheck() {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        // A ready manager skips both the Bluetooth check and the permission request and goes
        // straight to the saved device.
        if (manager.isReady()) {
            connectSavedDevice();
            return;
        }
        if (!BluetoothChecker.controller.isEnabled()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.bluetooth_off);
            builder.setPositiveButton(R.string.confirm, null);
            builder.show();
            return;
        }

        // checkTask is created once and its observer attached once, so repeated taps only request
        // permissions again instead of stacking observers.
        if (checkTask == null) {
            checkTask = PermissionViewModel.create(this);
            checkTask.e(this, new SelfCheckObserver(this, 2));
        }

        checkTask.requestPermissions();
    }

    /**
     * 显示蓝牙设备列表
     */
    public final void showPermissionDialog() {
        // Built once and reused; SelfCheckResultHandler index 1 handles its callback.
        if (loadingDialog == null) {
            loadingDialog = new BleDeviceListDialog(this, new SelfCheckResultHandler(this, 1));
        }
        loadingDialog.showDialog();
    }

    public final void connectSavedDevice() {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        String macAddress = manager.targetAddress;
        // When no connected device matches targetAddress, the user picks one from the list.
        // Otherwise calibration is fetched at once, without going through startCheck.
        BleDevice device = manager.findConnectedDevice(macAddress);
        if (device == null) {
            showPermissionDialog();
        } else {
            viewModel.fetchCalibration(device);
        }
    }

    public PermissionViewModel checkTask;

    public final c_2 bluetoothLauncher = registerForActivityResult(
            new T_2(2),
            new SelfCheckResultHandler(this, 2));

    public final int[] levelResIds = {
            R.drawable.ic_level_50x0,
            R.drawable.ic_level_15x1,
            R.drawable.ic_level_10x2,
            R.drawable.ic_level_5x3,
            R.drawable.ic_level_2x4
    };

    public final c_2 settingsLauncher = registerForActivityResult(
            new T_2(2),
            new SelfCheckResultHandler(this, 3));
}
