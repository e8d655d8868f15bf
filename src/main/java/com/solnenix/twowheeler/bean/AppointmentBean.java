/*
 * Holds one appointment: the store with its contact number and address, the booked time, a numeric
 * state, the booking person, the car and the service advisor. Every field is private, with a
 * getter and no setter, so callers can only read it. Unset text fields read null and the state
 * reads 0. Being Serializable lets a screen pass the whole appointment through an Intent extra or
 * Bundle.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class AppointmentBean implements Serializable {

    private String id;
    private String storeId;
    private String storeName;
    private String storeLinkmanTel;
    private String address;
    /**
     * Kept as the raw time string; any formatting is up to the reader.
     */
    private String appointmentAt;
    /**
     * The only numeric field; a missing value reads 0, which looks the same as a real state 0.
     */
    private int appointmentStateForApp;
    private String appointmentName;
    private String appointmentTel;
    private String custRemark;
    private String carCustId;
    private String carBrandName;
    private String carSeriesName;
    private String carModelName;
    private String plateNumber;
    private String vinNumber;
    private String serviceAdvisorId;
    private String serviceAdvisorName;

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreLinkmanTel() {
        return storeLinkmanTel;
    }

    public String getAddress() {
        return address;
    }

    public String getAppointmentAt() {
        return appointmentAt;
    }

    public int getAppointmentStateForApp() {
        return appointmentStateForApp;
    }

    public String getAppointmentName() {
        return appointmentName;
    }

    public String getAppointmentTel() {
        return appointmentTel;
    }

    public String getCustRemark() {
        return custRemark;
    }

    public String getCarCustId() {
        return carCustId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getServiceAdvisorId() {
        return serviceAdvisorId;
    }

    public String getServiceAdvisorName() {
        return serviceAdvisorName;
    }
}
