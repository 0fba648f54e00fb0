// Stand-in for com.huawei.hms.ml.scan.HmsScan (HMS Scan Kit): one decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {
    public HmsScan(String originalValue, int scanType) {
        super(originalValue, scanType);
    }

    @Override
    public String toString() {
        return "HmsScan{" + scanType + ": " + originalValue + "}";
    }
}
