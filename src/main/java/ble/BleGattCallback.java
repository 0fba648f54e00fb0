package ble;

import bledata.BleDevice;
import app.ble.exception.BleError;
import bleevents.GattEventCallback;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

/**
 * Adds scan, connection, service-discovery and disconnect callbacks on top of the platform GATT
 * callback; subclasses implement all four and receive the status values as plain ints.
 */
public abstract class BleGattCallback extends BluetoothGattCallback implements GattEventCallback {

    /**
     * 当扫描到设备时回调
     *
     * @param device 扫描到的设备
     */
    public abstract void onScanResult(BleDevice device, BleError error);

    /**
     * 当判定是否连接上设备时回调
     *
     * @param connected       是否连接上
     * @param device          连接的设备
     * @param gatt            连接的Gatt
     */
    public abstract void onConnectionChanged(boolean connected, BleDevice device, BluetoothGatt gatt, int status);

    /**
     * 当设置服务时回调
     *
     * @param device          连接的设备
     * @param gatt            连接的Gatt
     */
    public abstract void onServicesDiscovered(BleDevice device, BluetoothGatt gatt, int status);

    /**
     * 当设备断开连接时回调
     */
    public abstract void onDeviceDisconnected(BleDevice device);

}
