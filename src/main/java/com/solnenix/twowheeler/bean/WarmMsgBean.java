/*
 * Describes one alarm message: type, time, device longitude and latitude, and address, all
 * read-only strings that callers parse as needed.
 */
package com.solnenix.twowheeler.bean;

public class WarmMsgBean {

    private String alarmType;
    private String alarmTime;
    private String deviceLng;
    private String deviceLat;
    private String address;

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getDeviceLng() {
        return deviceLng;
    }

    public String getDeviceLat() {
        return deviceLat;
    }

    public String getAddress() {
        return address;
    }
}
