// Stand-in for com.clj.fastble.bluetooth.MultipleBluetoothController (FastBle): the live links by MAC,
// at most maxConnectCount of them (the oldest is dropped first).
package blecontrol;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import bleconnection.BleBluetooth;
import bledata.BleDevice;

public class BluetoothController {
    public final int maxConnectCount;
    private final LinkedHashMap<String, BleBluetooth> links = new LinkedHashMap<>();

    public BluetoothController(int maxConnectCount) {
        this.maxConnectCount = Math.max(1, maxConnectCount);
    }

    public synchronized void addBleBluetooth(BleBluetooth bleBluetooth) {
        String key = bleBluetooth.getDeviceKey();
        // A link whose key is already held replaces the old one, which is destroyed; FastBle
        // instead keeps the first link and ignores the new one.
        BleBluetooth old = links.remove(key);
        if (old != null && old != bleBluetooth) {
            old.destroy();
        }
        while (links.size() >= maxConnectCount) {
            String first = links.keySet().iterator().next();
            links.remove(first).destroy();
        }
        links.put(key, bleBluetooth);
    }

    public synchronized BleBluetooth getBleBluetooth(BleDevice device) {
        if (device == null || device.getMac() == null) {
            return null;
        }
        return links.get(device.getMac());
    }

    public synchronized void removeBleBluetooth(BleBluetooth bleBluetooth) {
        if (bleBluetooth != null) {
            links.remove(bleBluetooth.getDeviceKey());
        }
    }

    public synchronized List<BleBluetooth> getBleBluetoothList() {
        return new ArrayList<>(links.values());
    }

    public synchronized boolean isContainDevice(BleDevice device) {
        return getBleBluetooth(device) != null;
    }

    public void disconnectAllDevice() {
        for (BleBluetooth b : getBleBluetoothList()) {
            removeBleBluetooth(b);
            b.destroy();
        }
    }
}
