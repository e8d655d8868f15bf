/* Stand-in for the inuker BLE library's BluetoothBondListener (not served). */
package com.inuker.bluetooth.library.receiver.listener;

public interface BluetoothBondListener {
    void onBondStateChanged(String mac, int bondState);
}
