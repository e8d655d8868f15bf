/*
 * Callback giving a single boolean result.
 */
package com.solnenix.twowheeler.listener;

public interface ResultListener {
    void onResult(boolean result);
}
