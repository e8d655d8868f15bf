/*
 * One record's read-only figures: average speed, driving time and creation time as strings,
 * mileage as a double, and a trail picture address.
 */
package com.solnenix.twowheeler.bean;

public class CycleRecordDetailEntity {

    private String avgSpeed;
    private String drivingTime;
    private double mile;
    private String createdAt;
    private String trailPicture;

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public double getMile() {
        return mile;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTrailPicture() {
        return trailPicture;
    }
}
