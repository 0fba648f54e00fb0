/*
 * Shows a modal list of BLE devices and manages the loading that fills it. showDialog opens the
 * dialog, empties both lists and starts a Room query for saved devices, ordered by newest
 * update_time. The query runs on the IO scheduler and its result is delivered on the main thread
 * to a BleSubscriber. dismissDialog closes the dialog, cancels pending handler work, the held
 * subscription and an active scan, then empties the lists. The fields are typed Object and cast
 * where they are used, so each must hold the type its methods expect.
 */
package app.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mz.ssreader.R;
import com.mz.ssreader.widgets.QMUILoadingView;

import java.util.ArrayList;
import java.util.Objects;

import com.chad.library.adapter.base.BaseQuickAdapter;
import alert.AlertParams;
import alert.ModalDialog;
import blemanager.BleManager;
import bluetooth.BluetoothChecker;
import blescan.BleScanner;
import app.dao.DeviceHelper;
import app.dao.DeviceQueryTask;
import dialog.AlertDialogBuilder;
import app.dispatch.ActionDispatcher;
import functions.ClickConsumer;
import room.RoomSqlQuery;
import mainthread.MainSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Scheduler;
import app.operator.SchedulingOperator;
import schedulers.Schedulers;
import operators.CallableSingle;
import app.ui.handlers.DeviceStateUpdater;
import app.di.ServiceLocator;
import app.utils.AppUtils;

public final class BleDeviceListDialog {
    /**
     * Cast to a Disposable; stopScan disposes it if it is set and still live.
     */
    public Object loadingView;
    public Object lifecycleHolder;
    public Object deviceList;
    /**
     * Only this list is copied into the adapter by refreshList; deviceList is cleared alongside
     * it.
     */
    public Object scannedDevices;
    public Object refreshHandler;
    public Object refreshTask;
    public Object loadingIndicator;
    public Object adapter;
    public Object dialog;

    public BleDeviceListDialog(Context context, ClickConsumer clickConsumer) {
        lifecycleHolder = BluetoothChecker.INSTANCE;
        deviceList = new ArrayList<>();
        scannedDevices = new ArrayList<>();
        // A main-looper handler; stopScan removes all its pending callbacks and messages.
        refreshHandler = new BleRefreshHandler(this, Looper.getMainLooper());
        refreshTask = new DeviceStateUpdater(3, this);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_ble_device_list, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.action_btn);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.content_list);
        loadingIndicator = (QMUILoadingView) inflate.findViewById(R.id.loading_indicator);
        Button button = (Button) inflate.findViewById(R.id.btn_positive);
        Button button2 = (Button) inflate.findViewById(R.id.btn_negative);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter deviceAdapter = new BleDeviceAdapter(R.layout.item_ble_device, null);
        // Registering action_btn as a child click view sends taps on it to
        // onItemChildClickListener instead of the item click.
        deviceAdapter.addChildClickViewIds(R.id.action_btn);
        adapter = deviceAdapter;
        recyclerView.setAdapter(deviceAdapter);
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        AlertParams params = builder.params;
        params.view = inflate;
        // Back presses and outside touches do not close the dialog.
        params.cancelable = false;
        dialog = builder.create();
        // The three BleScanController instances differ only by the integer passed, 0, 1 or 2. The
        // negative button and item taps share a BleReadController built with the caller's
        // consumer.
        AppUtils.bindThrottledClick(imageView, new BleScanController(this, 0));
        AppUtils.bindThrottledClick(button, new BleScanController(this, 1));
        AppUtils.bindThrottledClick(button2, new BleReadController(this, clickConsumer));
        deviceAdapter.onItemClickListener = new BleReadController(this, clickConsumer);
        deviceAdapter.onItemChildClickListener = new BleScanController(this, 2);
    }

    /**
     * Calls refreshList after emptying the lists, which leaves the loading indicator visible.
     */
    public void clearDevices() {
        ((ArrayList) deviceList).clear();
        ((ArrayList) scannedDevices).clear();
        refreshList();
    }

    /**
     * Does nothing when the dialog is not showing, so a repeat call does not stop or clear
     * anything twice.
     */
    public void dismissDialog() {
        ModalDialog modalDialog = (ModalDialog) dialog;
        if (!modalDialog.isShowing()) {
            return;
        }
        modalDialog.dismiss();
        stopScan();
        clearDevices();
    }

    public void startScan() {
        DeviceHelper deviceHelper = (DeviceHelper) ServiceLocator.getInstance().deviceHelper;
        // The query takes 0 bind arguments.
        RoomSqlQuery query = RoomSqlQuery.acquire(0,
                "SELECT `device`.`mac` AS `mac`, `device`.`update_time` AS `update_time`, `device`.`data` AS `data`, `device`.`name` AS `name` FROM device ORDER BY update_time DESC");
        DeviceQueryTask queryTask = new DeviceQueryTask(deviceHelper, query, 1);
        ActionDispatcher callableTask = new ActionDispatcher(16, queryTask);
        CallableSingle flowable = new CallableSingle(1, callableTask);
        Scheduler ioScheduler = Schedulers.IO;
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        SchedulingOperator upstream = new SchedulingOperator(flowable, ioScheduler, 1);
        SchedulingOperator scheduled = new SchedulingOperator(upstream, ioScheduler, 2);
        Scheduler mainThread = MainSchedulers.mainThread();
        // The result comes back on the main thread, so the subscriber may update the adapter
        // directly.
        new SchedulingOperator(scheduled, mainThread, 0).subscribe(new BleSubscriber(this, 0));
    }

    public void refreshList() {
        BleDeviceAdapter deviceAdapter = (BleDeviceAdapter) this.adapter;
        deviceAdapter.items.clear();
        deviceAdapter.items.addAll((ArrayList) scannedDevices);
        deviceAdapter.notifyDataSetChanged();
        // 0 is View.VISIBLE and 8 is View.GONE, so the indicator shows only while the list is
        // empty.
        int visibility = deviceAdapter.items.isEmpty() ? 0 : 8;
        ((QMUILoadingView) loadingIndicator).setVisibility(visibility);
    }

    /**
     * Does nothing if already showing; otherwise it shows the dialog, then clears the lists, then
     * starts loading, so old rows never appear with new results.
     */
    public void showDialog() {
        Dialog modalDialog = (ModalDialog) dialog;
        if (modalDialog.isShowing()) {
            return;
        }
        modalDialog.show();
        clearDevices();
        startScan();
    }

    /**
     * Pending handler work is removed first, so no queued refresh runs after the stop. The global
     * scanner is stopped only when its state equals 2.
     */
    public void stopScan() {
        ((BleRefreshHandler) refreshHandler).removeCallbacksAndMessages(null);
        Disposable scanResult = (Disposable) this.loadingView;
        if (scanResult != null && !scanResult.isDisposed()) {
            ((Disposable) this.loadingView).dispose();
        }
        if (BleScanner.INSTANCE.state == 2) {
            BleManager.stopScanning();
        }
    }

    /**
     * Leaves every field null.
     */
    public BleDeviceListDialog() {
    }
}
