/*
 * Callback that passes a success flag together with a string value.
 */
package com.solnenix.twowheeler.utils.bluetooth;

public interface BlueResultListener {
    void onResult(boolean result, String value);
}
