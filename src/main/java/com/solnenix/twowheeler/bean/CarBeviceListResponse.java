/*
 * Holds a status int and a list of device records, each a nested DataBean of string fields. The
 * outer object has only getters, so ret and data are filled from outside the class; until then ret
 * reads 0 and data reads null. Each DataBean has setters for most fields, but id and deviceState
 * have none and are read-only here.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class CarBeviceListResponse {

    private int ret;
    /**
     * Can be null when unset; getData() hands back this same list, so changes made through it
     * alter this object.
     */
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String deviceNumber;
        private String deviceTypeId;
        private String deviceTypeName;
        /**
         * The state is kept as text and has no setter, so only a writer outside the class fills
         * it.
         */
        private String deviceState;
        private String simNumber;
        private String storeId;
        private String storeName;
        private String departId;

        public String getId() {
            return id;
        }

        public String getDeviceNumber() {
            return deviceNumber;
        }

        public void setDeviceNumber(String deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public String getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public String getDeviceState() {
            return deviceState;
        }

        public String getSimNumber() {
            return simNumber;
        }

        public void setSimNumber(String simNumber) {
            this.simNumber = simNumber;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDepartId() {
            return departId;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }
    }
}
