/*
 * Shifts coordinates between the three datums. WGS84 to GCJ02 adds an offset built from two
 * polynomial-and-sine series around a reference point. GCJ02 and BD09 are linked by a small polar
 * perturbation plus a fixed shift. wgs84tobd09 chains the two steps.
 */
package com.solnenix.twowheeler.utils;

/**
 * Converts between WGS84 (GPS), GCJ02 (China's published maps) and BD09 (Baidu) with the usual
 * public formulas. Arguments and results are {longitude, latitude}. Points outside China are
 * not shifted between WGS84 and GCJ02.
 */
public class CoordinateTransformUtil {
    /**
     * X_PI scales degrees by 3000/180, so the sine and cosine nudges in the BD09 steps change
     * quickly with position.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * A is the ellipsoid's semi-major axis in metres and EE its eccentricity squared; together
     * they turn the raw series offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    public static double[] wgs84tobd09(double lng, double lat) {
        double[] gcj = wgs84togcj02(lng, lat);
        return gcj02tobd09(gcj[0], gcj[1]);
    }

    public static double[] gcj02tobd09(double lng, double lat) {
        // BD09 is formed in polar terms: the radius gets a sine nudge and the angle a cosine
        // nudge, then 0.0065 and 0.006 are added.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    public static double[] bd09togcj02(double lng, double lat) {
        // The inverse removes the fixed shift first, then subtracts the same nudges. It is
        // approximate, because the nudges are taken at the shifted point and not at the original
        // GCJ02 point.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    public static double[] wgs84togcj02(double lng, double lat) {
        // Outside the box no offset is applied and the input comes back as it is.
        if (outOfChina(lng, lat)) return new double[]{lng, lat};
        // Offsets are measured from 105E, 35N; the series give raw values that are scaled to
        // degrees below.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        // magic is 1 - e²sin²φ. Dividing by the meridian radius A(1-e²)/magic^1.5 gives degrees of
        // latitude, and dividing by the parallel radius A·cosφ/sqrt(magic) gives degrees of
        // longitude.
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * This is a plain longitude/latitude rectangle, so points in neighbouring countries that fall
     * inside it are shifted too.
     */
    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
