package result;

import android.text.TextUtils;

import bledata.BleDevice;

/**
 * A message to show in a dialog: a title (for scan results the result code, "1" meaning success)
 * and a message. The factories title a message with the reader's display name.
 */
public final class CheckResult {
    public final String title;
    public final String message;

    public CheckResult(String title) {
        this(title, null);
    }

    public CheckResult(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * The reader's advertised name; a reader without one is shown as "SSR960-" plus its MAC
     * without colons, as DeviceCalibration names it.
     */
    public static String formatName(BleDevice device) {
        if (device == null) {
            return "";
        }
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            String mac = device.getMac();
            name = "SSR960-" + (mac == null ? "" : mac.replace(":", ""));
        }
        return name;
    }

    // A message about the given reader, titled with its name.
    public static CheckResult of(BleDevice device, String message) {
        return new CheckResult(formatName(device), message);
    }

    // A failed reader read or check step.
    public static CheckResult failure(BleDevice device, String message) {
        return of(device, message);
    }

    // A scan, calibration or verification error of the given reader.
    public static CheckResult evaluate(BleDevice device, String message) {
        return of(device, message);
    }
}
