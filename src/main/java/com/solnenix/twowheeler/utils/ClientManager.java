/*
 * Lazily creates one BluetoothClient on the application context and returns that same instance to
 * every caller.
 */
package com.solnenix.twowheeler.utils;

import com.solnenix.twowheeler.common.GlobalKt;
import com.inuker.bluetooth.library.BluetoothClient;

/**
 * The one BLE client of the app.
 */
public class ClientManager {
    private static BluetoothClient sClient;

    public static BluetoothClient getClient() {
        // The second null test inside the lock stops two threads that both saw null from each
        // creating a client.
        if (sClient == null) {
            synchronized (ClientManager.class) {
                if (sClient == null) sClient = new BluetoothClient(GlobalKt.getAppCtx());
            }
        }
        return sClient;
    }
}
