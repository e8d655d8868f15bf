/* Stand-in for the inuker BLE library's BluetoothClient (not served): talks to no device. It keeps every request
 * (connects, notify registrations, writes, searches, listeners) for tests to read back and answers each on the main
 * thread as the library would for a device that is out of reach: requests fail and searches find nothing. */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {
    public final Map<String, BleConnectOptions> connectRequests = new HashMap<>();
    public final Map<String, BleConnectStatusListener> connectStatusListeners = new HashMap<>();
    /** Keyed by mac + "/" + service + "/" + character. */
    public final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
    public final List<byte[]> writes = new ArrayList<>();
    public final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    public final List<BluetoothBondListener> bondListeners = new ArrayList<>();
    public SearchRequest searchRequest;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothClient(Context context) {
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        connectRequests.put(mac, options);
        handler.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        connectStatusListeners.put(mac, listener);
    }

    public int getConnectStatus(String mac) {
        return Constants.STATUS_DEVICE_DISCONNECTED;
    }

    public int getBondState(String mac) {
        return BluetoothDevice.BOND_NONE;
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        notifyResponses.put(mac + "/" + service + "/" + character, response);
        handler.post(() -> response.onResponse(Constants.REQUEST_FAILED));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        notifyResponses.remove(mac + "/" + service + "/" + character);
        handler.post(() -> response.onResponse(Constants.REQUEST_FAILED));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        writes.add(value);
        handler.post(() -> response.onResponse(Constants.REQUEST_FAILED));
    }

    public void search(SearchRequest request, SearchResponse response) {
        searchRequest = request;
        handler.post(() -> {
            response.onSearchStarted();
            response.onSearchStopped();
        });
    }

    public void stopSearch() {
        searchRequest = null;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
    }

    public void registerBluetoothBondListener(BluetoothBondListener listener) {
        bondListeners.add(listener);
    }
}
