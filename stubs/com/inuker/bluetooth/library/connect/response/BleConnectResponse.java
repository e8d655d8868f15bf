/* Stand-in for the inuker BLE library's BleConnectResponse (not served): the profile is null when the connect failed. */
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
