/*
 * Carries coordinates and a hasCurStore flag from the constructor; only the flag has a getter, so
 * lat and lng cannot be read back.
 */
package com.solnenix.twowheeler.bean;

public class LocationStoreEvent {

    private double lat;
    private double lng;
    private boolean hasCurStore;

    public LocationStoreEvent(double lat, double lng, boolean hasCurStore) {
        this.lat = lat;
        this.lng = lng;
        this.hasCurStore = hasCurStore;
    }

    public boolean isHasCurStore() {
        return hasCurStore;
    }
}
