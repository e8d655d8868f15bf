/*
 * Stand-in for the Baidu Location SDK's LocationClient (not served): it does no positioning. It
 * keeps its listeners and option, start()/restart() mark it started, stop() not, and
 * deliver(BDLocation) hands a fix to the listeners of every started client.
 */
package com.baidu.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final List<LocationClient> STARTED = new CopyOnWriteArrayList<>();

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    /** Feeds a fix to the listeners of every started client, on the calling thread. */
    public static void deliver(BDLocation location) {
        for (LocationClient client : STARTED) {
            for (BDAbstractLocationListener listener : client.listeners) {
                listener.onReceiveLocation(location);
            }
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return STARTED.contains(this);
    }

    public void start() {
        if (!isStarted()) {
            STARTED.add(this);
        }
    }

    public void restart() {
        start();
    }

    public void stop() {
        STARTED.remove(this);
    }

    public void requestLocation() {
    }

    public void disableLocInForeground(boolean removeNotification) {
    }
}
