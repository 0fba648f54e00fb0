/*
 * Shows the Bluetooth device list, with a header that holds a second list of calibration
 * parameters. initView builds both RecyclerViews, nests the parameter list inside the device
 * list's header and wires click handlers. The click handlers are DeviceActivityCallback instances
 * told apart by an integer index, and checkBluetoothAndScan is called last. That method scans at
 * once when the BLE manager is ready, warns when Bluetooth is off, and otherwise asks for
 * permissions through a lazily built PermissionViewModel. DeviceObserver instances, also indexed,
 * are attached to the view model's fields in observeDeviceState and observeEvents.
 */
package com.mz.ssreader.ui.device;

import com.mz.ssreader.R;
import app.curve.InfoAdapter;


import app.device.callback.DeviceActivityCallback;
import app.device.callback.DeviceObserver;

import app.databinding.AbstractDeviceBinding;
import app.databinding.DeviceListBinding;

import app.ui.handlers.DismissHandler;

import app.utils.AppUtils;

import app.ble.BleConnectionManager;

import bluetooth.BluetoothChecker;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.result.ActivityResultLauncher;
import androidx.databinding.g_2;
import androidx.fragment.app.T_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDividerItemDecoration;

import base.BaseActivity;

import app.permission.PermissionViewModel;

import dialog.AlertDialogBuilder;

public class DeviceActivity extends BaseActivity {
    public AbstractDeviceBinding binding;
    public InfoAdapter devicesAdapter;
    public InfoAdapter paramAdapter;
    public MaterialDividerItemDecoration divider;
    /**
     * Created on the first checkBluetoothAndScan call that gets past the ready and Bluetooth
     * checks, then reused.
     */
    public PermissionViewModel bleScanner;
    public boolean scanRequested = false;
    public boolean permissionGranted = false;

    /**
     * Both launchers are registered during field initialisation because AndroidX only accepts
     * registerForActivityResult before the activity is started; callbacks 4 and 5 receive their
     * results.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(
                    new T_2(2),
                    new DeviceActivityCallback(this, 4));

    public final ActivityResultLauncher bluetoothLauncher =
            registerForActivityResult(
                    new T_2(2),
                    new DeviceActivityCallback(this, 5));

    @Override
    public final Class getViewModelClass() {
        return DeviceViewModel.class;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_device;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = ((DeviceListBinding) viewBinding).recyclerView;
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        recyclerView.setLayoutManager(layoutManager);
        divider = new MaterialDividerItemDecoration(this, null, layoutManager.p);
        divider.d(ContextCompat.getColor(this, R.color.divider_color));
        recyclerView.i(divider);

        // Device rows use item_device; callback 0 handles their taps.
        devicesAdapter = new InfoAdapter(R.layout.item_device, 1, null);
        recyclerView.setAdapter(devicesAdapter);
        devicesAdapter.onItemClickListener = new DeviceActivityCallback(this, 0);

        LayoutInflater inflater = getLayoutInflater();
        // The header binding comes from header_device with the outer recyclerView passed in. Its
        // nested recyclerView gets its own layout manager and decoration below, because a layout
        // manager cannot serve two RecyclerViews.
        binding = (AbstractDeviceBinding) g_2.m0(inflater, R.layout.header_device, ((DeviceListBinding) viewBinding).recyclerView);
        binding.s0(this);
        binding.setViewModel((DeviceViewModel) viewModel);

        layoutManager = new LinearLayoutManager(1);
        binding.recyclerView.setLayoutManager(layoutManager);
        MaterialDividerItemDecoration decoration = new MaterialDividerItemDecoration(this, null, layoutManager.p);
        decoration.d(ContextCompat.getColor(this, R.color.divider_color));
        binding.recyclerView.i(decoration);

        // Parameter rows use item_device_calibration; callback 1 handles taps and callback 2 long
        // presses.
        paramAdapter = new InfoAdapter(R.layout.item_device_calibration, 2, null);
        binding.recyclerView.setAdapter(paramAdapter);
        paramAdapter.onItemClickListener = new DeviceActivityCallback(this, 1);
        paramAdapter.onItemLongClickListener = new DeviceActivityCallback(this, 2);

        // emptyText gets callback 3 through AppUtils.bindThrottledClick rather than a plain click
        // listener.
        AppUtils.bindThrottledClick(binding.emptyText, new DeviceActivityCallback(this, 3));

        devicesAdapter.setHeaderView(binding.l);
        // Runs last, so every adapter and listener exists before a scan can deliver results.
        checkBluetoothAndScan();
    }

    @Override
    public final void observeDeviceState() {
        super.observeDeviceState();
        ((DeviceViewModel) viewModel).messageEvent.e(this, new DeviceObserver(this, 0));
        ((DeviceViewModel) viewModel).scanResult.e(this, new DeviceObserver(this, 1));
    }

    @Override
    public final void observeEvents() {
        ((DeviceViewModel) viewModel).connected.e(this, new DeviceObserver(this, 2));
        ((DeviceViewModel) viewModel).deviceListData.e(this, new DeviceObserver(this, 3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding.v0();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any loading indicator is dismissed whenever the activity stops, so it cannot outlive the
        // page.
        dismissLoading();
    }

    public final void checkBluetoothAndScan() {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        // A ready manager skips both the Bluetooth check and the permission request.
        if (manager.isReady()) {
            ((DeviceViewModel) viewModel).startScan();
            return;
        }

        // With Bluetooth off, only the warning dialog appears and no scan starts; DismissHandler 2
        // is its dismiss listener.
        if (!BluetoothChecker.instance.isEnabled()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.dialog_title_attention);
            builder.setMessage(R.string.bluetooth_off_message);
            builder.setPositiveButton(R.string.ok, null);
            DismissHandler dismissHandler = new DismissHandler(this, 2);
            builder.params.onDismissListener = dismissHandler;
            builder.show();
            return;
        }

        // Built once, so only one DeviceObserver with index 4 is ever attached; later calls only
        // repeat the permission request.
        if (bleScanner == null) {
            bleScanner = PermissionViewModel.create(this);
            bleScanner.e(this, new DeviceObserver(this, 4));
        }
        bleScanner.requestPermissions();
    }
}
