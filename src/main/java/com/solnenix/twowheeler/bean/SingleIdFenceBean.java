/*
 * Describes one fence alarm: its type, time, device longitude and latitude, and address, all as
 * read-only strings.
 */
package com.solnenix.twowheeler.bean;

public class SingleIdFenceBean {

    private String fenceAlarmType;
    private String alarmTime;
    /**
     * Coordinates stay as text, with longitude declared first; callers parse them before any
     * numeric use.
     */
    private String deviceLng;
    private String deviceLat;
    private String address;

    public String getFenceAlarmType() {
        return fenceAlarmType;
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
