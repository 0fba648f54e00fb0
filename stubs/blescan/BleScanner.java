// Stand-in for com.clj.fastble.scan.BleScanner's singleton (BleScannerHolder.sBleScanner, read by the
// app as INSTANCE/instance): only the scan state is read by the app; the scan itself runs in
// blemanager.BleManager over the simulated radio. state: STATE_IDLE (1) or STATE_SCANNING (2).
package blescan;

public final class BleScanner {
    public static final int STATE_IDLE = 1;
    public static final int STATE_SCANNING = 2;

    public static final BleScanner INSTANCE = new BleScanner();
    public static final BleScanner instance = INSTANCE;

    public volatile int state = STATE_IDLE;

    private BleScanner() {
    }
}
