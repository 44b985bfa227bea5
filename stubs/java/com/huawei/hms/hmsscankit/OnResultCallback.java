// Stand-in for com.huawei.hms.hmsscankit.OnResultCallback (HMS ScanKit, not served).
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * Receives the codes decoded from one camera frame.
 */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
