/*
 * Event holding one float radius, set by the constructor and replaced by setSatelliteNumber.
 */
package com.solnenix.twowheeler.bean.event;

public class GpsStatusEvent{

    private float radius;

    public GpsStatusEvent(float radius) {
        this.radius = radius;
    }

    public float getRadius() {
        return radius;
    }

    public void setSatelliteNumber(float radius) {
        this.radius = radius;
    }
}
