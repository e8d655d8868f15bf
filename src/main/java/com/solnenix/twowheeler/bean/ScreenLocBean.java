/*
 * Holds one position as latitude and longitude strings plus a GPS timestamp string; callers parse
 * them.
 */
package com.solnenix.twowheeler.bean;

public class ScreenLocBean {

    private String gG_Lat;
    private String gG_Lng;
    private String gpsTimeStamp;

    public String getgG_Lat() {
        return gG_Lat;
    }

    public String getgG_Lng() {
        return gG_Lng;
    }

    public String getGpsTimeStamp() {
        return gpsTimeStamp;
    }
}
