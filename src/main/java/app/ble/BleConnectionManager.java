/*
 * Keeps one process-wide connection helper over the shared BLE manager, and passes on only the
 * GATT callbacks whose MAC matches the address given to connect. connect first checks for a live
 * link to that address and replays its callbacks to the listener. Otherwise it resets the state,
 * stops scanning and posts a task 2000 ms later. onServicesDiscovered stores the device in
 * currentGatt and reports the milliseconds since connect was called. findConnectedDevice and the
 * other callbacks clear that state again.
 */
package app.ble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.text.TextUtils;


import ble.BleGattCallback;
import bleconnection.BleBluetooth;
import blecontrol.BluetoothController;
import bledata.BleDevice;
import app.ble.exception.BleError;
import blemanager.BleManager;
import bluetooth.BluetoothChecker;
import blescan.ScanRuleConfig;
import app.dispatch.CallbackTask;
import app.utils.AppUtils;
import app.utils.HandlerHolder;

public final class BleConnectionManager extends BleGattCallback {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile BleConnectionManager instance;
    /**
     * Receives the filtered callbacks; when it is null, matching events only update state here.
     */
    public BleGattCallback listener;
    /**
     * Set by connect and read in onServicesDiscovered; the elapsed time includes the fixed 2000 ms
     * delay before the posted task.
     */
    public long connectStartTime;
    /**
     * Every callback is compared to this MAC with TextUtils.equals; events for other devices
     * return before any state changes.
     */
    public String targetAddress;
    public String connectedDevice;
    /**
     * Only onServicesDiscovered sets this; connect, scan results, connection changes and a failed
     * findConnectedDevice all clear it.
     */
    public BleDevice currentGatt;
    public String deviceVersion;
    public final BleManager bluetoothState = BluetoothChecker.INSTANCE;

    public BleConnectionManager() {
        Application application = AppUtils.getApplication();
        // The shared manager is set up only once, on its first use with an Application available;
        // later instances skip this block.
        if (bluetoothState.context == null && application != null) {
            bluetoothState.context = application;
            if (bluetoothState.isSupportBle()) {
                bluetoothState.bluetoothManager = (BluetoothManager) bluetoothState.context.getSystemService("bluetooth");
            }
            bluetoothState.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothState.controller = new BluetoothController(5);
            bluetoothState.scanRuleConfig = new ScanRuleConfig();
        }
        // These settings are applied on every construction, even when the block above was skipped.
        ScanRuleConfig scanRuleConfig = new ScanRuleConfig();
        scanRuleConfig.serviceUuids = null;
        scanRuleConfig.deviceNames = null;
        scanRuleConfig.deviceMac = null;
        scanRuleConfig.autoConnect = false;
        scanRuleConfig.fuzzy = false;
        scanRuleConfig.scanTimeout = 10000L;
        bluetoothState.operateTimeout = 5000;
        bluetoothState.splitWriteNum = 512;
        // With these values a connect attempt times out after 10000 ms, and a dropped link is
        // retried twice, 5000 ms apart.
        bluetoothState.connectOverTime = 10000L;
        bluetoothState.maxConnectCount = 7;
        bluetoothState.reConnectCount = 2;
        bluetoothState.reConnectInterval = 5000L;
        bluetoothState.scanRuleConfig = scanRuleConfig;
    }

    public static BleConnectionManager getInstance() {
        if (instance == null) {
            synchronized (BleConnectionManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new BleConnectionManager();
                }
            }
        }
        return instance;
    }

    public final void connect(String str) {
        // When the target is already connected, the listener gets a disconnect and then a
        // services-discovered event with a null GATT and an elapsed time of 0, and no new
        // connection starts.
        BleDevice findConnectedDevice = findConnectedDevice(str);
        if (findConnectedDevice != null) {
            BleGattCallback bleGattCallback = this.listener;
            if (bleGattCallback != null) {
                bleGattCallback.onDeviceDisconnected(findConnectedDevice);
                bleGattCallback.onServicesDiscovered(findConnectedDevice, null, 0);
            }
            return;
        }
        // The timestamp is taken before the reset, so the elapsed time later sent to the listener
        // covers the whole attempt, delay included.
        this.connectStartTime = System.currentTimeMillis();
        this.targetAddress = str;
        this.connectedDevice = null;
        this.currentGatt = null;
        this.deviceVersion = null;
        // Any scan in progress is cancelled before the delayed task is queued.
        this.bluetoothState.cancelScan();
        CallbackTask callbackTask = new CallbackTask(17, this);
        HandlerHolder.handler.postDelayed(callbackTask, 2000L);
    }

    /**
     * Returns currentGatt only when its MAC equals the argument and the system reports it
     * connected. In every other case, including a different MAC, it destroys the controller's
     * connection for the stored device, removes it and clears currentGatt.
     */
    public final BleDevice findConnectedDevice(String str) {
        BleDevice bleDevice = this.currentGatt;
        if (bleDevice == null) {
            return null;
        }
        if (TextUtils.equals(bleDevice.getMac(), str)) {
            // 7: GATT profile, 2: connected
            if (this.bluetoothState.bluetoothManager.getConnectionState(bleDevice.device, 7) == 2) {
                return bleDevice;
            }
        }
        BluetoothController controller = this.bluetoothState.controller;
        BleBluetooth bleBluetooth;
        if (controller != null) {
            bleBluetooth = controller.getBleBluetooth(bleDevice);
        } else {
            bleBluetooth = null;
        }
        if (bleBluetooth != null) {
            bleBluetooth.destroy();
            BleManager manager = this.bluetoothState;
            // Removing the entry locks on the shared manager.
            synchronized (manager) {
                BluetoothController controller2 = manager.controller;
                if (controller2 != null) {
                    controller2.removeBleBluetooth(bleBluetooth);
                }
            }
        }
        this.currentGatt = null;
        return null;
    }

    /**
     * All checks must pass, in order: BLE support, location permissions, Bluetooth on, then
     * location services on. An empty permission list skips the permission check.
     */
    public final boolean isReady() {
        BleManager manager = this.bluetoothState;
        if (!manager.isSupportBle()) {
            return false;
        }
        String[] locationPermissions = AppUtils.getLocationPermissions();
        if (locationPermissions.length != 0 && !AppUtils.hasPermissions(locationPermissions)) {
            return false;
        }
        if (!manager.isBlueEnable()) {
            return false;
        }
        return AppUtils.isLocationEnabled();
    }

    @Override
    public final void onScanResult(BleDevice bleDevice, BleError bleError) {
        bleDevice.getMac();
        if (!TextUtils.equals(bleDevice.getMac(), this.targetAddress)) {
            return;
        }
        this.connectedDevice = null;
        this.currentGatt = null;
        BleGattCallback bleGattCallback = this.listener;
        if (bleGattCallback != null) {
            bleGattCallback.onScanResult(bleDevice, bleError);
        }
    }

    @Override
    public final void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
        bleDevice.getMac();
        if (!TextUtils.equals(bleDevice.getMac(), this.targetAddress)) {
            return;
        }
        this.connectedDevice = null;
        this.currentGatt = bleDevice;
        BleGattCallback bleGattCallback = this.listener;
        if (bleGattCallback != null) {
            // For example, if services are found 3500 ms after connect was called, the listener
            // receives 3500 in place of the platform status code.
            bleGattCallback.onServicesDiscovered(bleDevice, bluetoothGatt, (int) (System.currentTimeMillis() - this.connectStartTime));
        }
    }

    @Override
    public final void onConnectionChanged(boolean z, BleDevice bleDevice, BluetoothGatt bluetoothGatt, int i) {
        bleDevice.getMac();
        if (!TextUtils.equals(bleDevice.getMac(), this.targetAddress)) {
            return;
        }
        this.connectedDevice = null;
        this.currentGatt = null;
        // A true flag ends here once the state is reset; only false events reach the listener, and
        // they are always passed on as false.
        if (z) {
            return;
        }
        BleGattCallback bleGattCallback = this.listener;
        if (bleGattCallback != null) {
            bleGattCallback.onConnectionChanged(false, bleDevice, bluetoothGatt, i);
        }
    }

    @Override
    public final void onDeviceDisconnected(BleDevice bleDevice) {
        // Unlike the other callbacks, this keeps currentGatt and only clears connectedDevice.
        if (!TextUtils.equals(bleDevice.getMac(), this.targetAddress)) {
            return;
        }
        this.connectedDevice = null;
        BleGattCallback bleGattCallback = this.listener;
        if (bleGattCallback != null) {
            bleGattCallback.onDeviceDisconnected(bleDevice);
        }
    }
}
