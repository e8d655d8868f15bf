/*
 * Five private strings with no getters, setters or constructor.
 */
package com.solnenix.twowheeler.bean;

public class MsgDeviceRemindBean {

    private String fenceAlarmType;
    private String alarmTime;
    private String deviceLng;
    private String deviceLat;
    private String address;
}
