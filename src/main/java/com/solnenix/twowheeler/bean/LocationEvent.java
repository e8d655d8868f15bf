/*
 * Carries a latitude and longitude pair set once in the constructor and then only read through its
 * getters.
 */
package com.solnenix.twowheeler.bean;

public class LocationEvent {

    private double latitude;
    private double longitude;

    public LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
