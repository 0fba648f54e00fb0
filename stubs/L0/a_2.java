// Stand-in for FastBle's com.clj.fastble.callback.BleGattCallback under its obfuscated name and members:
// a = onConnectFail, b = onConnectSuccess, c = onDisConnected, d = onStartConnect. It is the same
// callback as the app's ble.BleGattCallback, whose named methods hand on to these.
package L0;

import android.bluetooth.BluetoothGatt;

import app.ble.exception.BleError;
import bledata.BleDevice;

public abstract class a_2 extends ble.BleGattCallback {
    public abstract void a(BleDevice device, BleError error);

    public abstract void b(BleDevice device, BluetoothGatt gatt, int status);

    public abstract void c(boolean isActive, BleDevice device, BluetoothGatt gatt, int status);

    public abstract void d(BleDevice device);

    @Override
    public void onScanResult(BleDevice device, BleError error) {
        a(device, error);
    }

    @Override
    public void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status) {
        b(device, gatt, status);
    }

    @Override
    public void onConnectionChanged(boolean isActive, BleDevice device, BluetoothGatt gatt, int status) {
        c(isActive, device, gatt, status);
    }

    @Override
    public void onDeviceDisconnected(BleDevice device) {
        d(device);
    }
}
