package com.solnenix.twowheeler.listener;

import com.solnenix.twowheeler.common.GlobalKt;

import org.json.JSONException;

/**
 * Callback of {@link com.solnenix.twowheeler.utils.Http}. Every method runs on the main thread:
 * onBefore before the request, then onResponse or onError, then onAfter. id is the request id the
 * caller passed (0 when none).
 */
public class HttpCallback {

    public void onBefore(int id) {
    }

    public void onAfter(int id) {
    }

    /**
     * @param msg    the server's first error message, or a fixed text when the request failed
     * @param detail the raw error body, or the exception text
     */
    public void onError(String msg, String detail, int id) {
        GlobalKt.log("HttpCallback", "onError id=" + id + " " + msg + " " + detail);
    }

    /**
     * Gets the body of a 2xx answer as it came.
     */
    public void onResponse(String response, int id) throws JSONException {
    }
}
