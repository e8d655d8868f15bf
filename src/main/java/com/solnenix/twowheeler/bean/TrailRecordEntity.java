/*
 * Holds one trip summary: driving time and max speed as strings, and mileage as a double.
 */
package com.solnenix.twowheeler.bean;

public class TrailRecordEntity {

    private String drivingTime;
    private double mile;
    private String maxSpeed;

    public String getDrivingTime() {
        return drivingTime;
    }

    public double getMile() {
        return mile;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }
}
