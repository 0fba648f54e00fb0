// Stand-in for com.clj.fastble.BleManager (FastBle), the one BLE manager of the app under its names
// blemanager.BleManager (also app.bluetooth.BleClient, bluetooth/ble.core/app.ble.controller.BleController,
// ble/bluetooth.BleScanner in the first commit). Instead of a radio it scans, connects to and talks
// with the blemanager.SimulatedReader devices that a test or try registered. The app writes its
// fields directly (as the real one after R8); every callback is delivered on the main looper.
// splitWriteNum is set from the negotiated MTU by the app (MtuCallback), bluetoothManager is the
// platform's (its GATT connection state follows the simulated links under Robolectric).
package blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ble.callback.BleCallback;
import app.ble.exception.BleError;
import bleconnection.BleBluetooth;
import blecontrol.BluetoothController;
import bledata.BleDevice;
import bleevents.GattEventCallback;
import bleevents.ScanEventCallback;
import blescan.BleScanner;
import blescan.ScanRuleConfig;

public class BleManager {
    /** The MTU the app asks for (FastBle's setMtu value; the reader answers what it supports). */
    public static final int REQUEST_MTU = 512;
    public static final int DEFAULT_SCAN_TIMEOUT = 10000;

    private static final BleManager SINGLETON = new BleManager();

    public Context context;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothController controller;
    public ScanRuleConfig scanRuleConfig = new ScanRuleConfig();
    public int maxConnectCount = 7;
    public int operateTimeout = 5000;
    public int splitWriteNum = 20;
    public long connectOverTime = 10000L;
    public int reConnectCount;
    public long reConnectInterval = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ScanEventCallback scanCallback;
    private final Set<String> seenThisScan = new HashSet<>();
    private final List<BleDevice> foundThisScan = new ArrayList<>();
    private final Runnable scanTimeoutTask = this::cancelScan;
    /** Connection attempts not yet answered (cancelled by reset). */
    private final List<Runnable> pendingConnects = new ArrayList<>();

    public static BleManager getInstance() {
        return SINGLETON;
    }

    /** Stops a running scan of the shared manager (FastBle's BleScanner.stopLeScan through the holder). */
    public static void stopScanning() {
        SINGLETON.cancelScan();
    }

    public boolean isSupportBle() {
        return true;
    }

    /** Bluetooth switched on: the simulated radio's switch, see SimulatedReader.setBluetoothEnabled. */
    public boolean isBlueEnable() {
        return SimulatedReader.isBluetoothEnabled();
    }

    public boolean isEnabled() {
        return isBlueEnable();
    }

    public boolean isSupported() {
        return isSupportBle();
    }

    private BluetoothController controller() {
        if (controller == null) {
            controller = new BluetoothController(maxConnectCount);
        }
        return controller;
    }

    // ---------------------------------------------------------------- scan

    /**
     * Scans the simulated radio: onScanStarted(true) (false if Bluetooth is off or a scan runs),
     * then every advertisement of every reader in range passing the rules (repeated every
     * SimulatedReader.ADVERTISE_INTERVAL ms), each device once per scan to selectDevice, and after
     * scanRuleConfig.scanTimeout (<= 0: until cancelScan) the scan finishes.
     */
    public void scan(ScanEventCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (!isBlueEnable() || BleScanner.INSTANCE.state == BleScanner.STATE_SCANNING) {
            main.post(() -> callback.setScanning(false));
            return;
        }
        scanCallback = callback;
        seenThisScan.clear();
        foundThisScan.clear();
        BleScanner.INSTANCE.state = BleScanner.STATE_SCANNING;
        main.post(() -> callback.setScanning(true));
        main.post(advertiseTick);
        long timeout = scanRuleConfig == null ? DEFAULT_SCAN_TIMEOUT : scanRuleConfig.scanTimeout;
        if (timeout > 0) {
            main.postDelayed(scanTimeoutTask, timeout);
        }
    }

    private final Runnable advertiseTick = new Runnable() {
        @Override
        public void run() {
            ScanEventCallback callback = scanCallback;
            if (callback == null || BleScanner.INSTANCE.state != BleScanner.STATE_SCANNING) {
                return;
            }
            for (SimulatedReader reader : SimulatedReader.inRange()) {
                String name = reader.getName();
                String mac = reader.getMac();
                if (scanRuleConfig != null && !scanRuleConfig.accepts(name, mac)) {
                    continue;
                }
                BleDevice device = new BleDevice(RobolectricLink.remoteDevice(mac), name, mac,
                        reader.getRssi(), System.currentTimeMillis());
                callback.addOrUpdateDevice(device);
                if (scanCallback != callback) {
                    return;
                }
                if (seenThisScan.add(mac)) {
                    foundThisScan.add(device);
                    callback.selectDevice(device);
                    if (scanCallback != callback) {
                        return;
                    }
                }
            }
            main.postDelayed(this, SimulatedReader.ADVERTISE_INTERVAL);
        }
    };

    public void cancelScan() {
        main.removeCallbacks(scanTimeoutTask);
        main.removeCallbacks(advertiseTick);
        ScanEventCallback callback = scanCallback;
        scanCallback = null;
        if (BleScanner.INSTANCE.state == BleScanner.STATE_SCANNING) {
            BleScanner.INSTANCE.state = BleScanner.STATE_IDLE;
            if (callback != null) {
                main.post(callback::refreshState);
            }
        }
    }

    public List<BleDevice> getScanResults() {
        return new ArrayList<>(foundThisScan);
    }

    // ---------------------------------------------------------------- connect

    /**
     * Connects to the simulated reader with this MAC: onDeviceDisconnected (FastBle onStartConnect)
     * at once, then onServicesDiscovered with the gatt, or onScanResult (onConnectFail) with a
     * timeout after connectOverTime if no reader answers. A dropped link reports
     * onConnectionChanged(false, ...), a disconnect by the app onConnectionChanged(true, ...).
     */
    public BluetoothDevice connect(BleDevice device, GattEventCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (device.device == null) {
            device.device = RobolectricLink.remoteDevice(device.getMac());
        }
        main.post(() -> callback.onDeviceDisconnected(device));
        SimulatedReader reader = isBlueEnable() ? SimulatedReader.find(device.getMac()) : null;
        if (reader == null || !reader.isConnectable()) {
            Runnable[] timeout = new Runnable[1];
            timeout[0] = () -> {
                pendingConnects.remove(timeout[0]);
                callback.onScanResult(device, new BleError(BleError.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
            };
            pendingConnects.add(timeout[0]);
            main.postDelayed(timeout[0], connectOverTime);
            return device.device;
        }
        if (device.name == null) {
            device.name = reader.getName();
        }
        BleBluetooth link = new BleBluetooth(device, reader);
        link.connectCallback = callback;
        Runnable[] attempt = new Runnable[1];
        attempt[0] = () -> {
            pendingConnects.remove(attempt[0]);
            if (SimulatedReader.find(device.getMac()) != reader || !reader.isConnectable() || !isBlueEnable()) {
                callback.onScanResult(device, new BleError(BleError.ERROR_CODE_GATT, "Gatt Exception Occurred! status 133"));
                return;
            }
            link.gatt = RobolectricLink.openGatt(context, device.device, link.gattCallback);
            controller().addBleBluetooth(link);
            link.connected = true;
            reader.attach(link);
            RobolectricLink.setConnected(bluetoothManager, device.device, true);
            callback.onServicesDiscovered(device, link.gatt, 0);
        };
        pendingConnects.add(attempt[0]);
        main.postDelayed(attempt[0], reader.getConnectDelayMillis());
        return device.device;
    }

    /** Ends a link: from the app (active) or because the reader went away. */
    void linkLost(BleBluetooth link, boolean active) {
        if (controller != null) {
            controller.removeBleBluetooth(link);
        }
        boolean wasConnected = link.connected;
        GattEventCallback callback = link.connectCallback;
        link.destroy();
        RobolectricLink.setConnected(bluetoothManager, link.device.device, false);
        if (wasConnected && callback != null) {
            main.post(() -> callback.onConnectionChanged(active, link.device, link.gatt, active ? 0 : 8));
        }
    }

    public BleBluetooth getBleBluetooth(BleDevice device) {
        return controller == null ? null : controller.getBleBluetooth(device);
    }

    public boolean isConnected(BleDevice device) {
        BleBluetooth link = getBleBluetooth(device);
        return link != null && link.connected;
    }

    public void disconnect(BleDevice device) {
        BleBluetooth link = getBleBluetooth(device);
        if (link != null) {
            linkLost(link, true);
        }
    }

    /** Disconnects every device (FastBle disconnectAllDevice). */
    public void disconnect() {
        if (controller == null) {
            return;
        }
        for (BleBluetooth link : controller.getBleBluetoothList()) {
            linkLost(link, true);
        }
    }

    /** Gives up every running operation by closing all links. */
    public void cancelAll() {
        disconnect();
    }

    /**
     * Stops scanning and closes all links and connection attempts (FastBle destroy): the links'
     * callbacks are removed first, so nothing is reported to the app. As gatt.disconnect() is
     * asynchronous, the platform reports the link as disconnected only from the next message on.
     */
    public void reset() {
        cancelScan();
        for (Runnable attempt : pendingConnects) {
            main.removeCallbacks(attempt);
        }
        pendingConnects.clear();
        if (controller == null) {
            return;
        }
        for (BleBluetooth link : controller.getBleBluetoothList()) {
            controller.removeBleBluetooth(link);
            link.connectCallback = null;
            link.destroy();
            main.post(() -> {
                if (!isConnected(link.device)) {
                    RobolectricLink.setConnected(bluetoothManager, link.device.device, false);
                }
            });
        }
    }

    // ---------------------------------------------------------------- operations

    private BleBluetooth linkOf(BleDevice device) {
        BleBluetooth link = getBleBluetooth(device);
        return link != null && link.connected ? link : null;
    }

    /** Enables notifications; success is reported by sendNextCommand (FastBle onNotifySuccess). */
    public void enableNotify(BleDevice device, String serviceUuid, String notifyUuid, BleCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        BleBluetooth link = linkOf(device);
        if (link == null) {
            callback.onNotifyFailure(new BleError("This device not connect!"));
            return;
        }
        if (!link.reader.canNotify(serviceUuid, notifyUuid)) {
            main.post(() -> callback.onNotifyFailure(new BleError("this characteristic not support notify!")));
            return;
        }
        callback.key = notifyUuid.toLowerCase();
        callback.handler = link.handler;
        synchronized (link) {
            link.notifyCallbacks.put(notifyUuid.toLowerCase(), callback);
        }
        link.handler.post(() -> {
            if (link.connected) {
                callback.sendNextCommand();
            }
        });
    }

    /** Asks for an MTU of REQUEST_MTU; the reader answers the MTU it supports. */
    public void setMtu(BleDevice device, BleCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleMtuChangedCallback can not be Null!");
        }
        BleBluetooth link = linkOf(device);
        if (link == null) {
            callback.onMtuFailure(new BleError("This device not connect!"));
            return;
        }
        link.mtuCallback = callback;
        int mtu = link.reader.negotiateMtu(REQUEST_MTU);
        link.handler.post(() -> {
            if (link.connected) {
                callback.onMtuChanged(mtu);
            }
        });
    }

    /**
     * Writes data to a characteristic of the reader, split into packets of splitWriteNum bytes
     * (as FastBle does with split on); onWriteSuccess per packet.
     */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleCallback callback) {
        if (data == null) {
            if (callback != null) {
                callback.onWriteFailure(new BleError("the data to be written is empty"));
            }
            return;
        }
        BleBluetooth link = linkOf(device);
        if (link == null) {
            if (callback != null) {
                callback.onWriteFailure(new BleError("This device not connect!"));
            }
            return;
        }
        if (!link.reader.canWrite(serviceUuid, writeUuid)) {
            if (callback != null) {
                main.post(() -> callback.onWriteFailure(new BleError("this characteristic not support write!")));
            }
            return;
        }
        int packet = splitWriteNum > 0 ? splitWriteNum : 20;
        int total = Math.max(1, (data.length + packet - 1) / packet);
        byte[] whole = data.clone();
        link.handler.post(() -> {
            if (!link.connected) {
                return;
            }
            for (int i = 0; i < total; i++) {
                int from = i * packet;
                int len = Math.min(packet, whole.length - from);
                byte[] part = new byte[Math.max(0, len)];
                System.arraycopy(whole, from, part, 0, part.length);
                if (callback != null) {
                    callback.onWriteSuccess(i + 1, total, part);
                }
            }
            link.reader.onWrite(link, serviceUuid, writeUuid, whole);
        });
    }

    /** Obfuscated name of write. */
    public void j(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleCallback callback) {
        write(device, serviceUuid, writeUuid, data, callback);
    }
}
