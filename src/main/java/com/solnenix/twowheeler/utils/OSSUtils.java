package com.solnenix.twowheeler.utils;

/**
 * Holder of the H5 page's OSS upload state; one per process.
 */
public class OSSUtils {
    private static OSSUtils instance;

    public static OSSUtils getInstance() {
        if (instance == null) instance = new OSSUtils();
        return instance;
    }
}
