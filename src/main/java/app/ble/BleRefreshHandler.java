/*
 * Runs on the main looper as the dialog's list refresher. Each message prunes and reorders the
 * dialog's scanned devices, then posts the next tick 1500 ms later, until stopScan removes its
 * messages. The three scratch lists are reused for every message, which works because messages are
 * handled one at a time on the looper thread.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import bledata.BleDevice;

public final class BleRefreshHandler extends Handler {
    public final BleDeviceListDialog owner;
    public final ArrayList devicesBuffer = new ArrayList();
    public final ArrayList newDevices = new ArrayList();
    public final ArrayList keptDevices = new ArrayList();

    public BleRefreshHandler(BleDeviceListDialog bleDeviceListDialog, Looper looper) {
        super(looper);
        this.owner = bleDeviceListDialog;
    }

    // Drops devices unseen for 3 s and lists saved devices first, in their saved order.
    @Override
    public final void handleMessage(Message message) {
        boolean z = false;
        // One null slot per saved MAC, so each matching device lands in its saved position.
        this.devicesBuffer.clear();
        for (int i = 0; i < ((ArrayList) this.owner.deviceList).size(); i++) {
            this.devicesBuffer.add(null);
        }
        this.newDevices.clear();
        this.keptDevices.clear();
        // what == 1 forces an adapter refresh. The self-posted ticks (what 0) refresh only when
        // some device has expired.
        if (message.what == 1) {
            z = true;
        }
        boolean z2 = z;
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList scanned = (ArrayList) this.owner.scannedDevices;
        int size = scanned.size();
        for (int i2 = 0; i2 < size; i2++) {
            BleDevice bleDevice = (BleDevice) scanned.get(i2);
            if (currentTimeMillis - bleDevice.timestamp > 3000) {
                z2 = true;
            } else {
                // Saved devices fill their slots, and the others keep their scan order in
                // newDevices. Saved [A,B] with scanned [C,B,A] becomes [A,B,C], with deviceCount
                // 2.
                int indexOf = ((ArrayList) this.owner.deviceList).indexOf(bleDevice.getMac());
                if (indexOf != -1) {
                    this.devicesBuffer.set(indexOf, bleDevice);
                } else {
                    this.newDevices.add(bleDevice);
                }
            }
        }
        ArrayList buffer = this.devicesBuffer;
        int size2 = buffer.size();
        for (int i3 = 0; i3 < size2; i3++) {
            Object obj = buffer.get(i3);
            if (obj != null) {
                this.keptDevices.add((BleDevice) obj);
            }
        }
        scanned.clear();
        scanned.addAll(this.keptDevices);
        scanned.addAll(this.newDevices);
        // The adapter is told how many leading rows are saved devices, even when no refresh
        // follows.
        int size3 = this.keptDevices.size();
        ((BleDeviceAdapter) this.owner.adapter).deviceCount = size3;
        if (z2) {
            this.owner.refreshList();
        }
        sendEmptyMessageDelayed(0, 1500L);
    }
}
