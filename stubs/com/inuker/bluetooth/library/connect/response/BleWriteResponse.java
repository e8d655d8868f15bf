/* Stand-in for the inuker BLE library's BleWriteResponse (not served). */
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
