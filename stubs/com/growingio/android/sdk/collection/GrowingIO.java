/* Stand-in for the GrowingIO analytics SDK (not served): collects nothing, keeps the configuration it was started with. */
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {
    private static Configuration configuration;

    public static void startWithConfiguration(Application application, Configuration config) {
        configuration = config;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }
}
