/*
 * Read-only aggregate fields: average speed, driving time and count as strings, mileage as a
 * double; because count is a string, arithmetic on it needs parsing.
 */
package com.solnenix.twowheeler.bean;

public class CycleRecordTotalBean {

    private String avgSpeed;
    private double mile;
    private String count;
    private String drivingTime;

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public double getMile() {
        return mile;
    }

    public String getCount() {
        return count;
    }

    public String getDrivingTime() {
        return drivingTime;
    }
}
