/* Stand-in for the inuker BLE library's BluetoothContext (not served): keeps the application context. */
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothContext {
    private static Context context;

    public static void set(Context ctx) {
        context = ctx;
    }

    public static Context get() {
        return context;
    }
}
