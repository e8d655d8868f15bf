/* Stand-in for the Baidu Map SDK's internal worker (not served): b() is one shared background thread. */
package com.baidu.platform.comapi.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class i {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService b() {
        return EXECUTOR;
    }
}
