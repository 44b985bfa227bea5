// Stand-in for com.huawei.hms.ml.scan.HmsScan (HMS ScanKit, not served): a decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public final String originalValue;
    public final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }
}
