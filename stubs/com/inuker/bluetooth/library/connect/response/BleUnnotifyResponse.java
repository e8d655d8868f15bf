/* Stand-in for the inuker BLE library's BleUnnotifyResponse (not served). */
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
