// Stand-in for FastBle's com.clj.fastble.callback.BleScanCallback as an interface (the app names it
// bleevents.ScanEventCallback): setScanning = onScanStarted, addOrUpdateDevice = onLeScan (every
// advertisement), selectDevice = onScanning (each device once per scan), refreshState = onScanFinished.
package bleevents;

import bledata.BleDevice;

public interface ScanEventCallback {
    void setScanning(boolean success);

    void addOrUpdateDevice(BleDevice device);

    void selectDevice(BleDevice device);

    void refreshState();
}
