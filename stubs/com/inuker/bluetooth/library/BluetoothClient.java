/* Stand-in for the inuker BLE library's BluetoothClient (not served): talks to no device. It keeps every request
 * (connects, notify registrations, writes, searches, listeners) for tests to read back and answers each on the main
 * thread as the library would. A device is in reach only when a test puts it in `found` (searches report it) and its
 * services in `profiles` (connects to it succeed); otherwise requests fail and searches find nothing. While a device
 * is connected, notifies and writes to it succeed and `deliver` hands its notify data to the registered responses. */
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
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BluetoothClient {
    public final Map<String, BleConnectOptions> connectRequests = new HashMap<>();
    /** Keyed by mac; the library keeps each listener registered for a device once. */
    public final Map<String, List<BleConnectStatusListener>> connectStatusListeners = new HashMap<>();
    /** Keyed by mac + "/" + service + "/" + character; each response registered there (once) gets the notify data. */
    public final Map<String, List<BleNotifyResponse>> notifyResponses = new HashMap<>();
    public final List<byte[]> writes = new ArrayList<>();
    public final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    public final List<BluetoothBondListener> bondListeners = new ArrayList<>();
    public SearchRequest searchRequest;
    /** Devices in reach, as a test sets them: what searches find, and each device's services (by mac). */
    public final List<SearchResult> found = new ArrayList<>();
    public final Map<String, BleGattProfile> profiles = new HashMap<>();
    public final Set<String> connected = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BluetoothClient(Context context) {
    }

    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        connectRequests.put(mac, options);
        BleGattProfile profile = profiles.get(mac);
        if (profile != null) {
            connected.add(mac);
        }
        handler.post(() -> response.onResponse(profile != null ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, profile));
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = connectStatusListeners.computeIfAbsent(mac, k -> new ArrayList<>());
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        connectStatusListeners.getOrDefault(mac, new ArrayList<>()).remove(listener);
    }

    public int getConnectStatus(String mac) {
        return connected.contains(mac) ? Constants.STATUS_DEVICE_CONNECTED : Constants.STATUS_DEVICE_DISCONNECTED;
    }

    public int getBondState(String mac) {
        return BluetoothDevice.BOND_NONE;
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        List<BleNotifyResponse> responses = notifyResponses.computeIfAbsent(mac + "/" + service + "/" + character, k -> new ArrayList<>());
        if (!responses.contains(response)) responses.add(response);
        handler.post(() -> response.onResponse(code(mac)));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        notifyResponses.remove(mac + "/" + service + "/" + character);
        handler.post(() -> response.onResponse(code(mac)));
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        writes.add(value);
        handler.post(() -> response.onResponse(code(mac)));
    }

    /** The device's notify data, as the library hands it on from a connected device. */
    public void deliver(String mac, UUID service, UUID character, byte[] value) {
        if (connected.contains(mac)) {
            for (BleNotifyResponse response : new ArrayList<>(notifyResponses.getOrDefault(mac + "/" + service + "/" + character, new ArrayList<>()))) {
                response.onNotify(service, character, value);
            }
        }
    }

    /** The device dropped the link: the library tells each status listener. */
    public void disconnected(String mac) {
        connected.remove(mac);
        for (BleConnectStatusListener listener : new ArrayList<>(connectStatusListeners.getOrDefault(mac, new ArrayList<>()))) {
            listener.onConnectStatusChanged(mac, Constants.STATUS_DISCONNECTED);
        }
    }

    private int code(String mac) {
        return connected.contains(mac) ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED;
    }

    public void search(SearchRequest request, SearchResponse response) {
        searchRequest = request;
        handler.post(() -> {
            response.onSearchStarted();
            for (SearchResult result : new ArrayList<>(found)) {
                response.onDeviceFounded(result);
            }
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

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    public void unregisterBluetoothBondListener(BluetoothBondListener listener) {
        bondListeners.remove(listener);
    }
}
