/*
 * One fence alarm entry: car id, name and photo, an int alarm type, the alarm time, coordinates as
 * strings, an address and a uiTime text.
 */
package com.solnenix.twowheeler.bean;

public class FenceBean {

    private String carCustId;
    private String carName;
    private String carPhoto;
    private int fenceAlarmType;
    private String alarmTime;
    private String deviceLng;
    private String deviceLat;
    private String address;
    /**
     * Only carName, carPhoto and uiTime have setters, so they can be changed after the other
     * fields are set; the coordinates stay strings, so numeric use requires parsing.
     */
    private String uiTime;

    public String getCarCustId() {
        return carCustId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPhoto() {
        return carPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        this.carPhoto = carPhoto;
    }

    public int getFenceAlarmType() {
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

    public String getUiTime() {
        return uiTime;
    }

    public void setUiTime(String uiTime) {
        this.uiTime = uiTime;
    }
}
