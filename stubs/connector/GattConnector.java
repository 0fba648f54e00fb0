// Stand-in for com.clj.fastble.bluetooth.BleConnector (FastBle): one operation on one characteristic
// of a link. withUuid picks the characteristic of the simulated reader's GATT table; the app reads its
// fields directly (characteristic, connection, gatt, handler).
package connector;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.UUID;

import bleconnection.BleBluetooth;

public class GattConnector {
    public final BleBluetooth connection;
    public final Object gatt;
    public final Object handler;
    public BluetoothGattService service;
    public Object characteristic;

    public GattConnector(BleBluetooth connection) {
        this.connection = connection;
        this.gatt = connection.gatt;
        this.handler = connection.handler;
    }

    public GattConnector withUuid(String serviceUuid, String characteristicUuid) {
        service = null;
        characteristic = null;
        if (serviceUuid != null && connection.reader != null) {
            service = connection.reader.getService(UUID.fromString(serviceUuid));
        }
        if (service != null && characteristicUuid != null) {
            BluetoothGattCharacteristic c = service.getCharacteristic(UUID.fromString(characteristicUuid));
            characteristic = c;
        }
        return this;
    }
}
