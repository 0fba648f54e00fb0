/*
 * Runs the device firmware upgrade screen. startUpgrade opens a device list, and the chosen device
 * is handled through BleUpgradeCallback. Progress, status, errors and completion come back through
 * four observers, and a step dialog walks the user through stepTitles one currentIndex at a time.
 * The launchers for permissions, file picking and enabling Bluetooth are field initializers, so
 * they are registered before the activity starts, as AndroidX requires.
 */
package com.mz.ssreader.ui.setting;

import blemanager.BleManager;
import bluetooth.BluetoothChecker;

import app.ble.upgrade.BleUpgradeCallback;
import app.ble.upgrade.BleUpgradeObserver;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.fragment.app.T_2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.mz.ssreader.R;

import alert.AppAlertDialog;
import alert.DialogController;

import java.util.ArrayList;

import base.BaseActivity;

import app.ble.BleDeviceListDialog;

import app.permission.PermissionViewModel;

import app.databinding.UpgradeBindingBase;

import app.ui.handlers.ClickDispatcher;

import app.utils.AppUtils;

import dialog.AlertDialogBuilder;

/**
 * 设备升级
 */
public class BleUpgradeActivity extends BaseActivity<UpgradeBindingBase, BleUpgradeViewModel> {
    public static final int REQUEST_NONE;
    public boolean isUpgrading = false;

    public boolean isConnected = false;

    public BleDeviceListDialog loadingDialog;

    public PermissionViewModel bleTask;

    public final c_2 permissionLauncher = registerForActivityResult(
            new T_2(2),
            new BleUpgradeCallback(this, 2));

    static {
        REQUEST_NONE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_ble_upgrade;
    }

    @Override
    public final int getTitleResId() {
        return R.string.ble_upgrade_title;
    }

    @Override
    public final Class<BleUpgradeViewModel> getViewModelClass() {
        return BleUpgradeViewModel.class;
    }

    @Override
    public final void setupViews(Bundle savedInstanceState) {
        // The status text is filled with a fixed version string passed into
        // upgrade_cancel_message.
        binding.statusText.setText(getString(R.string.upgrade_cancel_message, "V2.04(23030313)"));

        // The shared controller is reset before any button can start a new upgrade.
        bleController.reset();

        // 绑定防抖点击
        AppUtils.bindThrottledClick(binding.upgradeButton, new BleUpgradeCallback(this, 0));

        AppUtils.bindThrottledClick(binding.cancelButton, new BleUpgradeCallback(this, 1));
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        viewModel.errorLiveData.e(this, new BleUpgradeObserver(this, 1));
        viewModel.statusLiveData.e(this, new BleUpgradeObserver(this, 2));
        viewModel.doneLiveData.e(this, new BleUpgradeObserver(this, 3));
        viewModel.progressLiveData.e(this, new BleUpgradeObserver(this, 4));
    }

    @Override
    public final void onStop() {
        super.onStop();
        dismissLoading();
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }

    /**
     * This is the same object as BluetoothChecker.controller, which BleUpgradeViewModel also
     * holds, so a reset through either affects both.
     */
    public final BleManager bleController = BluetoothChecker.controller;

    /**
     * 开始升级,显示设备列表
     */
    public final void startUpgrade() {
        // Built once and reused; BleUpgradeCallback index 5 handles its callback.
        if (loadingDialog == null) {
            loadingDialog = new BleDeviceListDialog(this, new BleUpgradeCallback(this, 5));
        }
        loadingDialog.showDialog();
    }

    public AppAlertDialog upgradeDialog;

    /**
     * 显示升级步骤对话框
     */
    public final void showStepDialog() {
        // The dialog is built only once; later calls change just its message and its positive
        // button.
        if (confirmDialog == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.tips);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm, null);
            confirmDialog = builder.create();
        }
        // currentIndex must be a valid index into stepTitles, or get throws.
        String message = this.getString(this.stepTitles.get(currentIndex));
        DialogController controller = confirmDialog.controller;
        // Both the stored message and an existing message view are updated, so the text is right
        // whether or not the view has been created yet.
        controller.message = message;
        TextView messageView = controller.messageView;
        if (messageView != null) {
            messageView.setText(message);
        }

        confirmDialog.show();

        Button nextButton = confirmDialog.controller.positiveButton;
        // On the last step the button reads finish, otherwise next. With three titles, index 2
        // shows finish and indexes 0 and 1 show next.
        nextButton.setText(this.getString(currentIndex == this.stepTitles.size() - 1 ? R.string.finish : R.string.next));

        // The button is read only after show(), and on every call it is given ClickDispatcher
        // index 1 as its listener.
        nextButton.setOnClickListener(new ClickDispatcher(1, this));
    }

    public final ArrayList<Integer> stepTitles = new ArrayList<>();

    // 当前步骤
    public int currentIndex;
    public AppAlertDialog confirmDialog;

    public final c_2 pickFileLauncher = registerForActivityResult(
            new T_2(2),
            new BleUpgradeCallback(this, 3));

    public CircularProgressIndicator progressIndicator;
    public final c_2 enableBtLauncher = registerForActivityResult(
            new T_2(2),
            new BleUpgradeCallback(this, 4));
}
