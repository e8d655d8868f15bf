/* Stand-in for the inuker BLE library's BluetoothStateListener (not served). */
package com.inuker.bluetooth.library.connect.listener;

public interface BluetoothStateListener {
    void onBluetoothStateChanged(boolean openOrClosed);
}
