// Stand-in for com.huawei.hms.ml.scan.HmsScan (HMS ScanKit, not served): the decoded code the scanner hands over.
package com.huawei.hms.ml.scan;

/**
 * One decoded code: its text and its code type.
 */
public class HmsScan {
    public final String originalValue;
    public final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }
}
