/*
 * Runs the firmware transfer and GATT steps of the BLE upgrade against a shared
 * BleUpgradeViewModel. runFirmwareWrite streams a bundled firmware asset to the module in chunks.
 * After each packet it blocks on the view model's lock until notified, and it reports progress,
 * success or error through the CheckStartCallback. Because it blocks, it belongs on a worker
 * thread. accept, chosen by kind, reads a characteristic, disconnects, connects, or enables
 * notifications, and takes the characteristic UUID from upgradeState.
 */
package app.ble.upgrade;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.res.AssetManager;
import android.os.Handler;

import com.huawei.hms.framework.common.IoUtils;
import com.mz.ssreader.ui.setting.BleUpgradeViewModel;

import java.io.BufferedInputStream;
import java.io.InputStream;

import app.utils.AppUtils;
import bleconnection.BleBluetooth;
import blemanager.BleManager;
import bluetooth.BluetoothChecker;
import bledata.BleDevice;
import bleexception.BleException;
import connector.GattConnector;
import app.signal.CheckStartCallback;
import functions.ClickConsumer;
import app.task.ValidateTask;

public final class BleUpgradeTask implements ClickConsumer, ValidateTask {
    public final int kind;
    public final BleUpgradeViewModel viewModel;

    public BleUpgradeTask(BleUpgradeViewModel bleUpgradeViewModel, int kind) {
        this.kind = kind;
        this.viewModel = bleUpgradeViewModel;
    }

    @Override
    public void runFirmwareWrite(CheckStartCallback checkStartCallback) {
        BleUpgradeViewModel bleUpgradeViewModel = this.viewModel;
        AssetManager assets = AppUtils.getApplication().getAssets();
        InputStream inputStream = null;
        BufferedInputStream bufferedStream = null;
        try {
            // The asset name is fixed, so every run sends the same bundled image.
            inputStream = assets.open("HLK_B40 V2.04(23030313).bin");
            bufferedStream = new BufferedInputStream(inputStream);
            int offset = bleUpgradeViewModel.writeOffset;
            // A resumed upgrade sends the image from the resume offset on: the bytes the module
            // already holds are skipped.
            for (long skip = offset; skip > 0 && bufferedStream.available() > 0; ) {
                // skip can move fewer bytes than requested, so the remainder is tried again until
                // the offset is used up or nothing is left available.
                skip -= bufferedStream.skip(skip);
            }
            // 12 bytes of each packet are held back from the data. For example, packetSize 244
            // gives 232 data bytes per chunk. A packetSize below 12 gives a negative array size,
            // which throws and ends in onError.
            int chunkLength = bleUpgradeViewModel.packetSize - 12;
            byte[] buffer = new byte[chunkLength];
            int written = 0;
            int lastPercent = 0;
            // Cancellation is checked once per chunk, before reading; a read of -1 marks the end
            // of the image.
            while (!checkStartCallback.isCancelled()) {
                int read = bufferedStream.read(buffer, 0, chunkLength);
                if (read == -1) {
                    break;
                }
                // Wait until the device has acknowledged the packet; sent while holding the lock,
                // so the acknowledgement cannot come before the wait.
                synchronized (bleUpgradeViewModel.lock) {
                    // Each command carries the absolute image offset of its chunk and the count
                    // actually read, which may be short on the last chunk.
                    bleUpgradeViewModel.sendPacketDelayed(0L, AppUtils.buildCommand(5, offset, read, buffer));
                    bleUpgradeViewModel.lock.wait();
                }
                // offset tracks the absolute position for the next command, while written counts
                // only this run's bytes.
                offset += read;
                written += read;
                // Percent compares this run's bytes with packetIndex, the image's byte length, using
                // integer division; 5000 of 20000 gives 25. A length of 0 throws and ends in onError.
                int percent = written * 100 / bleUpgradeViewModel.packetIndex;
                // Progress is reported only when the percent rises, so onProgress is called at
                // most once per whole percent.
                if (percent > lastPercent) {
                    if (!checkStartCallback.isCancelled()) {
                        checkStartCallback.onProgress(percent);
                    }
                    lastPercent = percent;
                }
            }
            // A cancelled run reports nothing, either here or in the catch.
            if (!checkStartCallback.isCancelled()) {
                checkStartCallback.onSuccess();
            }
        } catch (Exception e) {
            if (!checkStartCallback.isCancelled()) {
                checkStartCallback.onError(e);
            }
        } finally {
            // Both streams are closed on every path, including cancellation and errors.
            IoUtils.closeSecure(bufferedStream);
            IoUtils.closeSecure(inputStream);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                BleUpgradeViewModel bleUpgradeViewModel = this.viewModel;
                Long tick = (Long) obj;
                String uuid;
                // Only state 1 has a characteristic to read; in any other state this tick does
                // nothing.
                if (bleUpgradeViewModel.upgradeState == 1) {
                    uuid = "02f00000-0000-0000-0000-00000000ff05";
                } else {
                    uuid = null;
                }
                if (uuid != null) {
                    BleManager controller = bleUpgradeViewModel.bleController;
                    BleDevice device = bleUpgradeViewModel.device;
                    ReadFailureCallback callback = bleUpgradeViewModel.writeHandler;
                    // A missing writeHandler throws instead of failing softly, while a device with
                    // no open connection fails through onReadFailure.
                    if (callback == null) {
                        controller.getClass();
                        throw new IllegalArgumentException("BleReadCallback can not be Null!");
                    }
                    BleBluetooth connection = controller.controller.getBleBluetooth(device);
                    if (connection == null) {
                        callback.onReadFailure(new BleException("This device is not connected!"));
                    } else {
                        GattConnector connector = connection.newConnector();
                        connector.withUuid("02f00000-0000-0000-0000-00000000fe00", uuid);
                        BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) connector.characteristic;
                        // Property bit 2 means the characteristic is readable; message 65 is the read timeout
                        if (characteristic != null && (characteristic.getProperties() & 2) != 0) {
                            ((Handler) connector.handler).removeMessages(65);
                            // Any pending timeout is cleared first. The callback is then stored in
                            // readCallbacks under its uuid, while holding the connection's lock,
                            // before the read is issued.
                            callback.key = uuid;
                            callback.handler = (Handler) connector.handler;
                            BleBluetooth owner = connector.connection;
                            synchronized (owner) {
                                owner.readCallbacks.put(uuid, callback);
                            }
                            Handler handler = (Handler) connector.handler;
                            // The timeout is armed with operateTimeout before readCharacteristic
                            // is called. If the read cannot start, the timeout is cancelled and
                            // the failure is reported at once.
                            handler.sendMessageDelayed(handler.obtainMessage(65, callback), BluetoothChecker.INSTANCE.operateTimeout);
                            if (!((BluetoothGatt) connector.gatt).readCharacteristic((BluetoothGattCharacteristic) connector.characteristic)) {
                                ((Handler) connector.handler).removeMessages(65);
                                callback.onReadFailure(new BleException("gatt readCharacteristic fail"));
                            }
                        } else {
                            callback.onReadFailure(new BleException("this characteristic not support read!"));
                        }
                    }
                }
                return;
            }
            case 1: {
                Long tick = (Long) obj;
                // Kinds 1 and 4 both just drop the device connection.
                this.viewModel.disconnectDevice();
                return;
            }
            case 2: {
                Long tick = (Long) obj;
                BleUpgradeViewModel bleUpgradeViewModel = this.viewModel;
                // filePath is passed to getRemoteDevice as the Bluetooth address, which throws
                // IllegalArgumentException if the address is malformed; connection events go to
                // connectionHandler.
                String macAddress = bleUpgradeViewModel.filePath;
                BleManager controller = bleUpgradeViewModel.bleController;
                BluetoothDevice remoteDevice = controller.bluetoothAdapter.getRemoteDevice(macAddress);
                controller.connect(new BleDevice(remoteDevice, 0, null, 0L), bleUpgradeViewModel.connectionHandler);
                return;
            }
            case 4: {
                Long tick = (Long) obj;
                this.viewModel.disconnectDevice();
                return;
            }
            default: {
                Long tick = (Long) obj;
                BleUpgradeViewModel bleUpgradeViewModel = this.viewModel;
                // Kind 3 and any unlisted kind come here: states 2 and 7 enable notifications on
                // ff04, state 3 on ff02, and any other state does nothing.
                int step = bleUpgradeViewModel.upgradeState;
                String uuid;
                if (step != 2 && step != 7) {
                    if (step == 3) {
                        uuid = "02f00000-0000-0000-0000-00000000ff02";
                    } else {
                        uuid = null;
                    }
                } else {
                    uuid = "02f00000-0000-0000-0000-00000000ff04";
                }
                if (uuid != null) {
                    BleDevice device = bleUpgradeViewModel.device;
                    bleUpgradeViewModel.bleController.enableNotify(device, "02f00000-0000-0000-0000-00000000fe00", uuid, bleUpgradeViewModel.timeoutHandler);
                }
                return;
            }
        }
    }
}
