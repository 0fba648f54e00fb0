// Stand-in for com.clj.fastble.scan.BleScanRuleConfig (FastBle): the scan filters and timeout, written
// field by field by the app. scanTimeout <= 0 scans until cancelled.
package blescan;

import java.util.UUID;

public class ScanRuleConfig {
    public UUID[] serviceUuids;
    public String[] deviceNames;
    public String deviceMac;
    public boolean autoConnect;
    public boolean fuzzy;
    public long scanTimeout = 10000L;

    /** Whether an advertised name and MAC pass the name and MAC filters. */
    public boolean accepts(String name, String mac) {
        if (deviceMac != null && !deviceMac.isEmpty() && !deviceMac.equalsIgnoreCase(mac)) {
            return false;
        }
        if (deviceNames != null && deviceNames.length > 0) {
            if (name == null) {
                return false;
            }
            for (String n : deviceNames) {
                if (n != null && (fuzzy ? name.contains(n) : name.equals(n))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
