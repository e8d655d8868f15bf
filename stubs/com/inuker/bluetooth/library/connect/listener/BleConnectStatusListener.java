/* Stand-in for the inuker BLE library's BleConnectStatusListener (not served). */
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {
    void onConnectStatusChanged(String mac, int status);
}
