/*
 * An immutable latitude/longitude pair, which GPSConverterUtils returns with latitude first.
 */
package com.solnenix.twowheeler.utils;

/**
 * A point in degrees.
 */
public class GPS {
    private final double lat;
    private final double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
