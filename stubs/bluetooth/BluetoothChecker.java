// Stand-in for FastBle's com.clj.fastble.BleManager$BleManagerHolder: the holder of the one
// blemanager.BleManager, whose getInstance() R8 inlined into a read of this field. The first commit
// reads it under several names (INSTANCE, instance, adapter, controller, checker): all are the manager.
package bluetooth;

import blemanager.BleManager;

public final class BluetoothChecker {
    public static final BleManager INSTANCE = BleManager.getInstance();
    public static final BleManager instance = INSTANCE;
    public static final BleManager adapter = INSTANCE;
    public static final BleManager controller = INSTANCE;
    public static final BleManager checker = INSTANCE;

    private BluetoothChecker() {
    }
}
