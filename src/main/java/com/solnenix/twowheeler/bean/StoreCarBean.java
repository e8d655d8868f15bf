/*
 * Describes a car in a store with its ids, vin, remark, relation type and devices, plus a selected
 * flag that is the only field changeable from outside.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;
import java.util.List;

public class StoreCarBean implements Serializable {

    private String carId;
    private String carUserId;
    private String vinNumber;
    private String remark;
    private int carRelationType;
    /**
     * Defaults to false, so every car starts unselected.
     */
    private boolean selected;
    private List<DevicesBean> devices;

    public String getCarId() {
        return carId;
    }

    public String getCarUserId() {
        return carUserId;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public String getRemark() {
        return remark;
    }

    public int getCarRelationType() {
        return carRelationType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<DevicesBean> getDevices() {
        return devices;
    }

    /**
     * Must stay Serializable: the car is serializable and holds a list of these, and serializing a
     * car fails on any element that is not serializable.
     */
    public static class DevicesBean implements Serializable {

        private String deviceId;
        private String deviceNumber;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }
    }
}
