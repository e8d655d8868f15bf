package com.solnenix.twowheeler.utils;

/**
 * The conversions of CoordinateTransformUtil with latitude first, for the map apps' links.
 */
public class GPSConverterUtils {

    public static GPS bd09_To_Gcj02(double lat, double lon) {
        double[] p = CoordinateTransformUtil.bd09togcj02(lon, lat);
        return new GPS(p[1], p[0]);
    }

    public static GPS gps84_To_Gcj02(double lat, double lon) {
        double[] p = CoordinateTransformUtil.wgs84togcj02(lon, lat);
        return new GPS(p[1], p[0]);
    }
}
