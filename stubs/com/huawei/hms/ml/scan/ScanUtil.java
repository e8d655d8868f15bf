/* Stand-in for the HMS Scan Kit's ScanUtil (not served): there is no scanner. startScan only keeps the request; a
 * test answers it by handing the activity a result whose RESULT extra is an HmsScan. */
package com.huawei.hms.ml.scan;

import android.app.Activity;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    public static int lastRequestCode;
    public static HmsScanAnalyzerOptions lastOptions;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        lastRequestCode = requestCode;
        lastOptions = options;
        return SUCCESS;
    }
}
