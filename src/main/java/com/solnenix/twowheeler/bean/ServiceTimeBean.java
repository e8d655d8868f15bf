/*
 * Holds one appointment time with a max number and a current number; nothing here keeps nowNumber
 * within maxNumber.
 */
package com.solnenix.twowheeler.bean;

public class ServiceTimeBean {

    private String appointmentAt;
    private int maxNumber;
    private int nowNumber;

    public String getAppointmentAt() {
        return appointmentAt;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public int getNowNumber() {
        return nowNumber;
    }
}
