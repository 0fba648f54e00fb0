package record;

import java.util.ArrayList;

/**
 * The outcome of a self-check read: per level the computed value and its percentage. A level
 * passes when its value lies within 0.2 of 1. values and percents hold at least count entries.
 */
public final class SelfCheckRecord {
    public final int count;
    public final int peakPosition;
    public final String deviceName;
    public final ArrayList values;
    public final ArrayList percents;

    public SelfCheckRecord(int count, int peakPosition, String deviceName, ArrayList values, ArrayList percents) {
        this.count = count;
        this.peakPosition = peakPosition;
        this.deviceName = deviceName;
        this.values = values;
        this.percents = percents;
    }
}
