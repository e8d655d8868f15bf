package com.solnenix.twowheeler;

import java.io.IOException;

import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part that Android does for the app: its process is named after the package (the
 * app reads /proc/<pid>/cmdline). Started once per JVM.
 */
public final class AppHost {
    private static Process appProcess;

    public static synchronized void start() {
        try {
            if (appProcess == null) {
                appProcess = new ProcessBuilder("bash", "-c", "exec -a com.solnenix.twowheeler cat").start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowProcess.setPid((int) appProcess.pid());
    }
}
