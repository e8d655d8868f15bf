/*
 * Pulls the resultStatus and result entries out of the raw map returned by the pay call.
 */
package com.solnenix.twowheeler.alipay;

import java.util.Map;

/**
 * Result of PayTask.payV2: the map's resultStatus ("9000" = paid) and result entries.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, and so does a map missing either key.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
