/*
 * Read-only driving statistics: mileage as a double and driver count as an int, with driving time,
 * average speed, two check dates and three percentages as strings. No setter or constructor
 * exists, so each field keeps its default (0, 0.0 or null) unless written from outside the class.
 * The percentages are text, so any calculation on them has to parse them first.
 */
package com.solnenix.twowheeler.bean;

public class DrivingDataBean {

    private double mile;
    private int driverCount;
    private String drivingTime;
    private String avgSpeed;
    private String checkDate;
    private String strCheckDate;
    private String similarityRoutePercent;
    private String peakDriverPercent;
    private String nightDriverPercent;

    public double getMile() {
        return mile;
    }

    public int getDriverCount() {
        return driverCount;
    }

    public String getDrivingTime() {
        return drivingTime;
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getStrCheckDate() {
        return strCheckDate;
    }

    public String getSimilarityRoutePercent() {
        return similarityRoutePercent;
    }

    public String getPeakDriverPercent() {
        return peakDriverPercent;
    }

    public String getNightDriverPercent() {
        return nightDriverPercent;
    }
}
