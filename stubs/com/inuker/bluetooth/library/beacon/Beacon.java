/* Stand-in for the inuker BLE library's Beacon (not served): wraps a scan record (empty when there is none) and
 * shows it as hex. */
package com.inuker.bluetooth.library.beacon;

import com.inuker.bluetooth.library.utils.ByteUtils;

public class Beacon {
    public byte[] mBytes;

    public Beacon(byte[] scanRecord) {
        mBytes = scanRecord == null ? new byte[0] : scanRecord.clone();
    }

    @Override
    public String toString() {
        return ByteUtils.byteToString(mBytes);
    }
}
