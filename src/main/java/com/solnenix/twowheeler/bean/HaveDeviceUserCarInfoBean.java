/*
 * Holds a list of cars, each with car and user ids, a remark, a VIN, a relation type, an isOften
 * flag and its own list of DevicesBean entries. Each DevicesBean carries only a device number.
 * Everything is read-only here.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class HaveDeviceUserCarInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String carId;
        private String carUserId;
        private String remark;
        private String vinNumber;
        private int carRelationType;
        private boolean isOften;
        /**
         * The per-car device list can be null when unset, so callers should check it before
         * iterating.
         */
        private List<DevicesBean> devices;

        public String getCarId() {
            return carId;
        }

        public String getCarUserId() {
            return carUserId;
        }

        public String getRemark() {
            return remark;
        }

        public String getVinNumber() {
            return vinNumber;
        }

        public int getCarRelationType() {
            return carRelationType;
        }

        public boolean isIsOften() {
            return isOften;
        }

        public List<DevicesBean> getDevices() {
            return devices;
        }
    }

    public static class DevicesBean {

        private String deviceNumber;

        public String getDeviceNumber() {
            return deviceNumber;
        }
    }
}
