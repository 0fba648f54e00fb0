// Stand-in for com.clj.fastble.bluetooth.BleBluetooth (FastBle): one live link to a device, here to a
// blemanager.SimulatedReader. Keeps the per-characteristic callbacks (readCallbacks, notifyCallbacks,
// callbacks = write callbacks), the main-looper handler that fires operation timeouts (messages
// MSG_NOTIFY_TIMEOUT 17, MSG_WRITE_TIMEOUT 49, MSG_READ_TIMEOUT 65, obj = the callback), and the
// BluetoothGatt handed to the app (Robolectric's, from BluetoothDevice.connectGatt; null elsewhere).
package bleconnection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

import app.ble.callback.BleCallback;
import app.ble.exception.BleError;
import bledata.BleDevice;
import blemanager.SimulatedReader;
import connector.GattConnector;

public class BleBluetooth {
    public static final int MSG_NOTIFY_TIMEOUT = 17;
    public static final int MSG_WRITE_TIMEOUT = 49;
    public static final int MSG_READ_TIMEOUT = 65;

    public final BleDevice device;
    public final SimulatedReader reader;
    public BluetoothGatt gatt;
    public boolean connected;
    public final HashMap<String, BleCallback> notifyCallbacks = new HashMap<>();
    public final HashMap<String, BleCallback> readCallbacks = new HashMap<>();
    public final HashMap<String, BleCallback> callbacks = new HashMap<>();
    public BleCallback mtuCallback;
    /** The app's connect callback: told when the link drops. */
    public bleevents.GattEventCallback connectCallback;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!(msg.obj instanceof BleCallback)) {
                return;
            }
            BleCallback callback = (BleCallback) msg.obj;
            BleError timeout = new BleError(BleError.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
            switch (msg.what) {
                case MSG_NOTIFY_TIMEOUT:
                    callback.onNotifyFailure(timeout);
                    break;
                case MSG_WRITE_TIMEOUT:
                    callback.onWriteFailure(timeout);
                    break;
                case MSG_READ_TIMEOUT:
                    synchronized (BleBluetooth.this) {
                        readCallbacks.values().remove(callback);
                    }
                    callback.onReadFailure(timeout);
                    break;
                default:
                    break;
            }
        }
    };

    /** Receives what the platform gatt reports (Robolectric answers readCharacteristic through it). */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            deliverRead(characteristic, value, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            deliverRead(characteristic, characteristic.getValue(), status);
        }
    };

    public BleBluetooth(BleDevice device, SimulatedReader reader) {
        this.device = device;
        this.reader = reader;
    }

    public BleDevice getDevice() {
        return device;
    }

    public String getDeviceKey() {
        return device.getMac();
    }

    public GattConnector newConnector() {
        return new GattConnector(this);
    }

    /** A read answered by the platform gatt: the callback registered under the UUID gets the value on the main looper. */
    public void deliverRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        String uuid = characteristic.getUuid().toString();
        BleCallback callback;
        synchronized (this) {
            callback = readCallbacks.remove(uuid);
        }
        if (callback == null) {
            return;
        }
        handler.removeMessages(MSG_READ_TIMEOUT, callback);
        handler.removeMessages(MSG_READ_TIMEOUT);
        final byte[] data = value == null ? new byte[0] : value.clone();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            handler.post(() -> callback.onReadSuccess(data));
        } else {
            handler.post(() -> callback.onReadFailure(new BleError(BleError.ERROR_CODE_GATT, "gatt status " + status)));
        }
    }

    /** A notification from the reader: handed to the callback enabled on that characteristic. */
    public void deliverNotification(String characteristicUuid, byte[] data) {
        BleCallback callback;
        synchronized (this) {
            callback = notifyCallbacks.get(characteristicUuid.toLowerCase());
        }
        if (callback != null && connected) {
            callback.onReceive(data);
        }
    }

    public synchronized void destroy() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
        notifyCallbacks.clear();
        readCallbacks.clear();
        callbacks.clear();
        mtuCallback = null;
        if (reader != null) {
            reader.detach(this);
        }
        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (RuntimeException ignored) {
            }
        }
    }
}
