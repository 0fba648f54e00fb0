/*
 * Holds one device's stored calibration record, decoding its JSON into a CaliModel on first
 * request and deriving a fallback display name from the MAC address.
 */
package app.model;

import com.google.gson.Gson;
import com.mz.ssreader.bean.CaliModel;

import config.DebugConfig;

public final class DeviceCalibration {
    public final String macAddress;
    public final long timestamp;
    public final String calibrationJson;
    public final String deviceName;
    /**
     * Not final because the constructor leaves it null and getCalibration fills it on first use.
     */
    public CaliModel calibration;

    public DeviceCalibration(String mac, long timestamp, String cali, String name) {
        macAddress = mac;
        this.timestamp = timestamp;
        calibrationJson = cali;
        deviceName = name;
    }

    // Parses the calibration JSON once and caches the result
    public final CaliModel getCalibration() {
        DeviceCalibration details = this;
        CaliModel model = calibration;
        if (model == null) {
            boolean debugEnabled = DebugConfig.enabled;
            Gson gson = new Gson();
            String calibrationJson = details.calibrationJson;
            // If Gson yields null, nothing is cached, and the next call parses again.
            model = gson.fromJson(calibrationJson, CaliModel.class);
            calibration = model;
        }
        return model;
    }

    public final String getDisplayName() {
        String name = deviceName;
        // Null or empty names fall back to the fixed prefix plus the MAC without colons, so
        // "AA:BB:CC" gives the prefix followed by "AABBCC"; a null MAC throws here.
        if (name == null || name.length() == 0) {
            String deviceName = "SSR960-";
            String macAddress = this.macAddress;
            String fmtArgs = ":";
            name = deviceName + macAddress.replace(fmtArgs, "");
        }

        return name;
    }
}
