// Stand-in for FastBle's com.clj.fastble.callback.BleGattCallback as an interface (the app names it
// bleevents.GattEventCallback): onDeviceDisconnected = onStartConnect, onScanResult = onConnectFail,
// onServicesDiscovered = onConnectSuccess, onConnectionChanged = onDisConnected.
package bleevents;

import android.bluetooth.BluetoothGatt;

import app.ble.exception.BleError;
import bledata.BleDevice;

public interface GattEventCallback {
    void onScanResult(BleDevice device, BleError error);

    void onConnectionChanged(boolean isActive, BleDevice device, BluetoothGatt gatt, int status);

    void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status);

    void onDeviceDisconnected(BleDevice device);
}
