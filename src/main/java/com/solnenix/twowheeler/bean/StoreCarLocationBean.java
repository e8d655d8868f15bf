/*
 * Holds a device position as two coordinate pairs, one in the gG fields and one in the baidu
 * fields, all as strings. It also holds two timestamps, an int status and an address that is set
 * from outside.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class StoreCarLocationBean implements Serializable {

    private String imei;
    private String gG_Lat;
    private String gG_Lng;
    private String baiduLat;
    private String baiduLng;
    private String gpsTimeStamp;
    private String lastTimeStamp;
    /**
     * An int, so it defaults to 0 when missing.
     */
    private int sbcStatus;
    private String address;

    public String getImei() {
        return imei;
    }

    public String getgG_Lat() {
        return gG_Lat;
    }

    public String getgG_Lng() {
        return gG_Lng;
    }

    public String getBaiduLat() {
        return baiduLat;
    }

    public String getBaiduLng() {
        return baiduLng;
    }

    public String getGpsTimeStamp() {
        return gpsTimeStamp;
    }

    public String getLastTimeStamp() {
        return lastTimeStamp;
    }

    public int getSbcStatus() {
        return sbcStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
