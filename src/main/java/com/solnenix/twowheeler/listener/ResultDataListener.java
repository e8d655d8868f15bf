/*
 * Callback giving a boolean result together with a string.
 */
package com.solnenix.twowheeler.listener;

public interface ResultDataListener {
    void onResult(boolean result, String data);
}
