/*
 * Stand-in for the Baidu Map SDK's engine message proxy (not served): there is no native engine,
 * so dispatchMessage(int, int, int) sends a message to the handlers registered for it.
 */
package com.baidu.platform.comjni.engine;

import android.os.Message;

import com.baidu.platform.comapi.util.h;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageProxy {

    private static final Map<Integer, List<h>> HANDLERS = new ConcurrentHashMap<>();

    public static void registerMessageHandler(int what, h handler) {
        HANDLERS.computeIfAbsent(what, k -> new CopyOnWriteArrayList<>()).add(handler);
    }

    public static void unRegisterMessageHandler(int what, h handler) {
        List<h> handlers = HANDLERS.get(what);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }

    public static void dispatchMessage(int what, int arg1, int arg2) {
        List<h> handlers = HANDLERS.get(what);
        if (handlers != null) {
            for (h handler : handlers) {
                Message.obtain(handler, what, arg1, arg2).sendToTarget();
            }
        }
    }
}
